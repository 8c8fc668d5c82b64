/*
 * Runs a tutorial that shows a series of full-screen pages. Each page is set as the background
 * image of the root layout. A tap released on the next arrow or a D-pad center press moves to the
 * next page, and whichWindow holds the page number that comes next. After the last page the code
 * starts the Game activity, sets the "tutorial" preference to 0 and closes itself.
 */
package com.soltavan.mockus.solitaire;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Tutorial extends Activity{
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	private RelativeLayout relativeLayout;
	private ImageView nextArrow;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial);
        
        // The preferences file "set" is opened here, and its editor is kept so ShowWindow can
        // write the tutorial flag when the tutorial ends.
        settings = getSharedPreferences("set", MODE_PRIVATE);
	    editor = settings.edit();   
	    
	    relativeLayout = findViewById(R.id.tutorialid);
	    nextArrow = findViewById(R.id.nextarrow);
	    nextArrow.setOnTouchListener(onTouchListener);
	}
	
	/**
	 * Number of the next page to show. It starts at 2, so the first advance shows tutorial2. After
	 * tutorial6 it is 7, and the next advance starts the game instead of showing a page.
	 */
	private int whichWindow = 2;
	
	public View.OnTouchListener onTouchListener = new View.OnTouchListener() {

 		@Override
 		public boolean onTouch(View v, MotionEvent event) {
 				// Returning true on ACTION_DOWN is what makes Android deliver the matching
 				// ACTION_UP. So pressing only highlights the arrow, and releasing advances the
 				// page.
 				switch (event.getAction()) {
 				case MotionEvent.ACTION_DOWN:
 					if(v.getId() == R.id.nextarrow) {
 						v.setBackgroundResource(R.drawable.arrowhighlightr);
 					}
 					break;
 				case MotionEvent.ACTION_UP:
 					if(v.getId() == R.id.nextarrow) {
 						v.setBackgroundResource(R.drawable.arrowr);
 						ShowWindow();
 					}
 					break;
 			}
 				return true;
 		}
 	};
 	
 	@Override 
    public boolean dispatchKeyEvent(KeyEvent event) {
 		// The arrow keys only highlight the next arrow, and the highlight stays until ShowWindow
 		// resets it. The event is still passed to super, so normal key handling continues.
 		if(event.getAction() == KeyEvent.ACTION_DOWN) {
 			switch(event.getKeyCode()) {
 				case KeyEvent.KEYCODE_DPAD_DOWN:
 					nextArrow.setBackgroundResource(R.drawable.arrowhighlightr);
 					break;
 				case KeyEvent.KEYCODE_DPAD_UP:
 					nextArrow.setBackgroundResource(R.drawable.arrowhighlightr);
 					break;
 				case KeyEvent.KEYCODE_DPAD_LEFT:
 					nextArrow.setBackgroundResource(R.drawable.arrowhighlightr);
 					break;
 				case KeyEvent.KEYCODE_DPAD_RIGHT:
 					nextArrow.setBackgroundResource(R.drawable.arrowhighlightr);
 					break;
 				case KeyEvent.KEYCODE_DPAD_CENTER:
 					ShowWindow();
 					break;
 			}
 		}
 		return super.dispatchKeyEvent(event);
 	}
 	
 	private void ShowWindow() {
 		switch(whichWindow) {
 		case 2:
 			relativeLayout.setBackgroundResource(R.drawable.tutorial2);
 			whichWindow++;
 			break;
 		case 3:
 			relativeLayout.setBackgroundResource(R.drawable.tutorial3);
 			whichWindow++;
 			break;
 		case 4:
 			relativeLayout.setBackgroundResource(R.drawable.tutorial4);
 			whichWindow++;
 			break;
 		case 5:
 			relativeLayout.setBackgroundResource(R.drawable.tutorial5);
 			whichWindow++;
 			break;
 		case 6:
 			relativeLayout.setBackgroundResource(R.drawable.tutorial6);
 			whichWindow++;
 			break;
 		case 7:
 			//START GAME
 			
 			Intent i = new Intent();
        	i.setClassName("com.soltavan.mockus.solitaire", Game.class.getName());
        	startActivity(i);
        	
 			// commit writes the flag synchronously, so it is stored before finish closes this
 			// screen.
 			editor.putInt("tutorial", 0).commit();
 			
 			finish();
 			break;
 		}
 		// This runs after every case, so the arrow highlight from a touch or D-pad press is always
 		// cleared.
 		nextArrow.setBackgroundResource(R.drawable.arrowr);
 	}
 	
	
}
