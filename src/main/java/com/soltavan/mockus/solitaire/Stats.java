/*
 * Fills a ten-row table from the "set" preferences and, when no player name is stored, asks for
 * one. onCreate reads each row's name, score, country and day from keys ending in the row index,
 * walking the five id arrays in step, and sets the chosen table as the background. The name dialog
 * shares the editor and its edit field with onClickListener, which can only fire once onCreate has
 * built that dialog.
 */
package com.soltavan.mockus.solitaire;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The ten marathon records as GameMarathon.SaveHighScore keeps them, and the box in which the
 * player enters the name that new records carry.
 */
public class Stats extends Activity {
	/**
	 * Index i in each of these five arrays is row i, which is shown with the number i + 1.
	 */
	private final int[] noIds = {R.id.no0, R.id.no1, R.id.no2, R.id.no3, R.id.no4, R.id.no5, R.id.no6, R.id.no7, R.id.no8, R.id.no9};
	private final int[] nameIds = {R.id.name0, R.id.name1, R.id.name2, R.id.name3, R.id.name4, R.id.name5, R.id.name6, R.id.name7, R.id.name8, R.id.name9};
	private final int[] scoresIds = {R.id.scores0, R.id.scores1, R.id.scores2, R.id.scores3, R.id.scores4, R.id.scores5, R.id.scores6, R.id.scores7, R.id.scores8, R.id.scores9};
	private final int[] countryIds = {R.id.country0, R.id.country1, R.id.country2, R.id.country3, R.id.country4, R.id.country5, R.id.country6, R.id.country7, R.id.country8, R.id.country9};
	private final int[] dateIds = {R.id.date0, R.id.date1, R.id.date2, R.id.date3, R.id.date4, R.id.date5, R.id.date6, R.id.date7, R.id.date8, R.id.date9};
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	private LinearLayout ll;
	/**
	 * Both stay null unless no name is stored; the listener is attached only in that case, so it
	 * never meets them null.
	 */
	private Dialog userNameBox;
	private EditText userNameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stats);
		// This is the file that also holds the records and the chosen table read below.
		settings = getSharedPreferences("set", MODE_PRIVATE);
		editor = settings.edit();
		ll = findViewById(R.id.statslayout);
		// When no table has been chosen yet, the green table is shown.
		ll.setBackgroundResource(settings.getInt("background", R.drawable.greentable));

		// Absent values show as SaveHighScore would store them: an empty slot's day is today.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		for (int i = 0; i <= 9; i++) {
			((TextView) findViewById(noIds[i])).setText(Integer.toString(i + 1) + ".");
			((TextView) findViewById(nameIds[i])).setText(settings.getString("marathonname" + Integer.toString(i), "NoName"));
			((TextView) findViewById(scoresIds[i])).setText(Integer.toString(settings.getInt("marathonscore" + Integer.toString(i), 0)));
			((TextView) findViewById(countryIds[i])).setText(settings.getString("marathoncountry" + Integer.toString(i), "--"));
			((TextView) findViewById(dateIds[i])).setText(Integer.toString(settings.getInt("marathondate" + Integer.toString(i), today)));
		}

		// Records carry the name stored as "user", so the box asks for it until one is given.
		if (!settings.contains("user")) {
			userNameBox = new Dialog(this);
			userNameBox.setContentView(R.layout.usernamebox);
			userNameEdit = userNameBox.findViewById(R.id.usernameedit);
			userNameBox.findViewById(R.id.buttonok).setOnClickListener(onClickListener);
			userNameBox.findViewById(R.id.buttoncancel).setOnClickListener(onClickListener);
			userNameBox.show();
		}
	}

	public View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.buttonok:
				// An empty name is refused, and the box stays open.
				String name = userNameEdit.getText().toString().trim();
				if (name.length() > 0) {
					// commit writes the name at once, so a later onCreate finds "user" and skips
					// the box.
					editor.putString("user", name).commit();
					userNameBox.dismiss();
				}
				break;
			case R.id.buttoncancel:
				// Cancel stores nothing, so the box comes back the next time this screen opens.
				userNameBox.dismiss();
				break;
			}
		}
	};
}
