/*
 * Shows a settings screen whose toggles are integer flags (1 on, 0 off) kept in the private "set"
 * preferences. onCreate reads each flag, paints its toggle with the clickyes or clickno drawable,
 * and shows or hides the about text and the local statistics to match. The shared click listener
 * flips a flag, repaints the toggle and commits at once. The touch listener highlights the back
 * arrow while it is pressed and closes the screen when it is released. The screen background is a
 * drawable id also read from these preferences.
 */
package com.soltavan.mockus.solitaire;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Set extends Activity {
 
private ImageView tutorialClick, soundClick, musicClick, aboutClick, localClick, globalClick, back, motionClick;
private TextView aboutText, stats0Text, stats1Text, stats2Text, stats3Text, stats4Text;
private SharedPreferences settings;
private LinearLayout ll;
/**
 * One editor is reused by every toggle; changes become visible through settings only after commit,
 * which each click case calls before returning.
 */
private SharedPreferences.Editor editor;  
 
 @Override
 protected void onCreate(Bundle savedInstanceState) 
		{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainset);
		settings = getSharedPreferences("set", MODE_PRIVATE);
		editor = settings.edit();
		back=findViewById(R.id.backbutton);
		back.setOnTouchListener(onTouchListener);
		aboutText=findViewById(R.id.abouttext);
		stats0Text=findViewById(R.id.stats0text);
		stats1Text=findViewById(R.id.stats1text);
		stats2Text=findViewById(R.id.stats2text);
		stats3Text=findViewById(R.id.stats3text);
		stats4Text=findViewById(R.id.stats4text);
		stats0Text.setTypeface(null, Typeface.BOLD);
		stats1Text.setTypeface(null, Typeface.BOLD);
		stats2Text.setTypeface(null, Typeface.BOLD);
		stats3Text.setTypeface(null, Typeface.BOLD);
		stats4Text.setTypeface(null, Typeface.BOLD);
		// Fills the rank column with five numbered rows; no other code in this class writes to it.
		stats0Text.setText("1.\n2.\n3.\n4.\n5.\n");
		aboutText.setText(Html.fromHtml("Developer: Alex Sample<br>Location: Sampletown<br>Email: developer@mail.example<br>"));
		// Linkify.ALL combines the web, email, phone and map flags, so every pattern Linkify
		// recognises in the about text becomes tappable.
		Linkify.addLinks(aboutText, Linkify.ALL);
		tutorialClick=findViewById(R.id.tutorialclick);
		soundClick=findViewById(R.id.soundclick);
		musicClick=findViewById(R.id.musicclick);
		aboutClick=findViewById(R.id.aboutclick);
		localClick=findViewById(R.id.localclick);
		globalClick=findViewById(R.id.globalclick);
		motionClick=findViewById(R.id.graphicsclick);
		
		// If a key is absent, tutorial, motion, sound and music count as on (default 1), while
		// about and local count as off (default 0); the click listener uses the same defaults, so
		// the first tap on a never-saved key flips it correctly.
		if (settings.getInt("tutorial", 1)==1)
			tutorialClick.setBackgroundResource(R.drawable.clickyes);
		else
			tutorialClick.setBackgroundResource(R.drawable.clickno);	
		if (settings.getInt("motion", 1)==1)
			motionClick.setBackgroundResource(R.drawable.clickyes);
		else
			motionClick.setBackgroundResource(R.drawable.clickno);	
		if (settings.getInt("sound", 1)==1)
			soundClick.setBackgroundResource(R.drawable.clickyes);
		else
			soundClick.setBackgroundResource(R.drawable.clickno);
		if (settings.getInt("music", 1)==1)
			musicClick.setBackgroundResource(R.drawable.clickyes);
		else
			musicClick.setBackgroundResource(R.drawable.clickno);
		if (settings.getInt("about", 0)==1)
			{
			aboutClick.setBackgroundResource(R.drawable.clickyes);
			aboutText.setVisibility(View.VISIBLE);
			}
		else
			{
			aboutClick.setBackgroundResource(R.drawable.clickno);
			aboutText.setVisibility(View.GONE);
			}
		// With local stats on, ShowLocalStats makes both columns visible and fills them; otherwise
		// both stay hidden.
		if (settings.getInt("local", 0)==1)
			{
			localClick.setBackgroundResource(R.drawable.clickyes);
			ShowLocalStats();
			}
		else
			{
			localClick.setBackgroundResource(R.drawable.clickno);
			stats1Text.setVisibility(View.GONE);
			stats2Text.setVisibility(View.GONE);
			}
		// The global flag is reset to 0 every time this screen is created.
		editor.putInt("global", 0).commit();

		tutorialClick.setOnClickListener(onClickListener);
		soundClick.setOnClickListener(onClickListener);
		musicClick.setOnClickListener(onClickListener);
		aboutClick.setOnClickListener(onClickListener);
		localClick.setOnClickListener(onClickListener);
		globalClick.setOnClickListener(onClickListener);
		motionClick.setOnClickListener(onClickListener);
		ll=findViewById(R.id.mainsetlayout);
		// The stored value is used directly as a drawable resource id, so whatever writes
		// "background" must store a valid id; greentable is used when none is saved.
		ll.setBackgroundResource(settings.getInt("background", R.drawable.greentable)); 
		}

  /**
   * Builds two columns that line up row by row: labels in stats1Text and matching ": value"
   * entries in stats2Text, so both must list their rows in the same order. Floats print through
   * String.valueOf, e.g. a stored 87.5 shows as "87.5%" and a missing score as "0.0%"; missing
   * counts show 0.
   */
  private void ShowLocalStats()
  	{                  
	stats1Text.setVisibility(View.VISIBLE);
	stats2Text.setVisibility(View.VISIBLE);
	stats1Text.setText(Html.fromHtml("<b>Games Played<br>Max Score<br>Min Score<br>Achieved 100%<br>Average Score</b><br>"));
	stats2Text.setText(Html.fromHtml("<b>: "+String.valueOf(settings.getInt("totalgames", 0))+"<br>: "+
			String.valueOf(settings.getFloat("maxscore", 0))+"%<br>: "+
			String.valueOf(settings.getFloat("minscore", 0))+"%<br>: "+
			String.valueOf(settings.getInt("reached100", 0))+"<br>: "+
			String.valueOf(settings.getFloat("averagescore", 0))+"%</b><br>"));
  	
  	}
  
  
  
  	/**
  	 * Only the back arrow uses this listener: pressing swaps in the highlight image, and releasing
  	 * restores the plain arrow and finishes the activity.
  	 */
  	public View.OnTouchListener onTouchListener=new View.OnTouchListener()
	{
	   public boolean onTouch(View v, MotionEvent event) 
		   {
		   switch (event.getAction()) 
			   {
			   case MotionEvent.ACTION_DOWN:
				   if (v.getId()==R.id.backbutton)
					   v.setBackgroundResource(R.drawable.arrowhighlight);				   
				   break;
			   case MotionEvent.ACTION_UP:
				   back.setBackgroundResource(R.drawable.arrow);
				   		   
					switch (v.getId()) 
					{
					case R.id.backbutton:
						finish();
						break;
					default:
						break;
					}	   
			   }
		   // Returning true consumes the ACTION_DOWN, which is what lets this listener go on to
		   // receive the ACTION_UP that closes the screen.
		   return true;
	   }};
	   
	   /**
	    * Each case reads the current flag, writes its opposite, and repaints the tapped view. For
	    * example, with "sound" never saved, the read returns 1, so the tap stores 0 and shows
	    * clickno.
	    */
	   public View.OnClickListener onClickListener=new View.OnClickListener() 
		{
		public void onClick(View v) 
		{
			switch (v.getId())
				{
				case R.id.localclick: 
					if (settings.getInt("local", 0)==1)
						{
						v.setBackgroundResource(R.drawable.clickno);
						editor.putInt("local", 0);
						stats1Text.setVisibility(View.GONE);
						stats2Text.setVisibility(View.GONE);
						}
					else
						{
						v.setBackgroundResource(R.drawable.clickyes);
						editor.putInt("local", 1);
						// Refilling on each switch-on reads the stats as they are stored at that
						// moment.
						ShowLocalStats();
						}
					// Committing before the next tap matters because the next read goes through
					// settings; without it the old value would be read again and the toggle would
					// not flip back.
					editor.commit();
					break;
				case R.id.tutorialclick: 
					if (settings.getInt("tutorial", 1)==1)
						{
						v.setBackgroundResource(R.drawable.clickno);
						editor.putInt("tutorial", 0);
						}
					else
						{
						v.setBackgroundResource(R.drawable.clickyes);
						editor.putInt("tutorial", 1);
						}
					editor.commit();
					break;
				case R.id.soundclick: 
					if (settings.getInt("sound", 1)==1)
						{
						v.setBackgroundResource(R.drawable.clickno);
						editor.putInt("sound", 0);
						}
					else
						{
						v.setBackgroundResource(R.drawable.clickyes);
						editor.putInt("sound", 1);
						}
					editor.commit();
					break;
				case R.id.musicclick: 
					if (settings.getInt("music", 1)==1)
						{
						v.setBackgroundResource(R.drawable.clickno);
						editor.putInt("music", 0);
						}
					else
						{
						v.setBackgroundResource(R.drawable.clickyes);
						editor.putInt("music", 1);
						}
					editor.commit();
					break;
				case R.id.graphicsclick: 
					if (settings.getInt("motion", 1)==1)
						{
						v.setBackgroundResource(R.drawable.clickno);
						editor.putInt("motion", 0);
						}
					else
						{
						v.setBackgroundResource(R.drawable.clickyes);
						editor.putInt("motion", 1);
						}
					editor.commit();
					break;
				case R.id.aboutclick: 
					if (settings.getInt("about", 0)==1)
						{
						v.setBackgroundResource(R.drawable.clickno);
						editor.putInt("about", 0);
						aboutText.setVisibility(View.GONE);
						}
					else
						{
						v.setBackgroundResource(R.drawable.clickyes);
						editor.putInt("about", 1);
						aboutText.setVisibility(View.VISIBLE);
						}
					editor.commit();
					break;
				// Views that share this listener but have no case here, such as globalClick, land
				// here and change nothing.
				default:
					break;
				}
			}
		};
	   
}
