/*
 * Robolectric tests of the statistics screen, sharing stored preferences read and written through
 * set(). With a user name already stored, no name dialog appears and the table shows ten seeded
 * records. Without one, a name dialog opens: cancel closes it and stores nothing, while OK with an
 * empty name keeps it open. A typed name is stored and then carried by the record a paused
 * marathon game adds.
 */
package com.soltavan.mockus.solitaire;

import static com.soltavan.mockus.solitaire.Play.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {
	/**
	 * Day of the year as text, for example "45" on the 45th day, which the first row's date column
	 * must show.
	 */
	private final String today = Integer.toString(Calendar.getInstance().get(Calendar.DAY_OF_YEAR));

	@Before
	public void setUp() {
		media();
	}

	@Test
	public void statisticsShowTheTenRecordsOnTheTable() {
		set().edit().putString("user", "Ann").commit();
		Stats stats = open(Stats.class, R.id.statisticsbutton).get();
		assertNull("a stored name asks for none", ShadowDialog.getLatestDialog());
		assertEquals(R.drawable.greentable, background(stats.findViewById(R.id.statslayout)));
		// Checks the first and last of the ten rows: rank "1." with lion's 30, and rank "10." with
		// rabbit's 3.
		assertEquals("1.", text(stats, R.id.no0));
		assertEquals("lion", text(stats, R.id.name0));
		assertEquals("30", text(stats, R.id.scores0));
		assertEquals("--", text(stats, R.id.country0));
		assertEquals(today, text(stats, R.id.date0));
		assertEquals("10.", text(stats, R.id.no9));
		assertEquals("rabbit", text(stats, R.id.name9));
		assertEquals("3", text(stats, R.id.scores9));
	}

	@Test
	public void nameBoxStoresANameThatNewRecordsCarry() {
		open(Stats.class, R.id.statisticsbutton);
		Dialog box = ShadowDialog.getLatestDialog();
		// Cancel closes the dialog without writing "user".
		box.findViewById(R.id.buttoncancel).performClick();
		assertFalse(box.isShowing());
		assertFalse(set().contains("user"));

		// Nothing was stored, so reopening the screen brings the dialog back.
		open(Stats.class, R.id.statisticsbutton);
		box = ShadowDialog.getLatestDialog();
		assertTrue(box.isShowing());
		box.findViewById(R.id.buttonok).performClick();
		assertTrue("an empty name is refused", box.isShowing());
		assertFalse(set().contains("user"));
		((EditText) box.findViewById(R.id.usernameedit)).setText("Ann");
		box.findViewById(R.id.buttonok).performClick();
		assertFalse(box.isShowing());
		assertEquals("Ann", set().getString("user", null));

		ActivityController<GameMarathon> marathon = open(GameMarathon.class, R.id.marathonbutton);
		// Pausing after setting 40 adds a record; 40 beats lion's 30, so Ann takes row 0 and lion
		// moves to row 1.
		marathon.get().totalScore = 40;
		marathon.pause();
		Stats stats = open(Stats.class, R.id.statisticsbutton).get();
		assertEquals("Ann", text(stats, R.id.name0));
		assertEquals("40", text(stats, R.id.scores0));
		assertEquals("lion", text(stats, R.id.name1));
	}
}
