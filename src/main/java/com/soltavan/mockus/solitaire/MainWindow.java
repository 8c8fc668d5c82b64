/*
 * Runs the start menu: five image buttons open the game modes, settings and statistics or close
 * the screen, and five colour boxes switch and store the table background. One touch listener
 * handles all ten views. On press it plays a click sound and shows a button's pressed image. On
 * release it restores the image and opens the chosen screen, or applies a background. Settings
 * live in the private "set" preferences file, which the first launch seeds with a default marathon
 * high-score table.
 */
package com.soltavan.mockus.solitaire;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainWindow extends Activity {
    private TextView textName;
    private ImageView marathonButton, oracleButton, statsButton, optionsButton, exitButton, goldBox, blueBox, pinkBox, greenBox, nightskyBox;
    /**
     * Shared by every handler; writes made through editor reach storage only when commit runs, on
     * each touch release and in InitiateScore.
     */
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private RelativeLayout rl;
	/**
	 * Holds only the most recent click player; it is released before a new one is made and again
	 * in onDestroy.
	 */
	private MediaPlayer buttonClick;
	/**
	 * Stays null if the package lookup fails, so the title then reads "Oracle Solitaire null".
	 */
	private String versionName;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
      
        
        oracleButton=findViewById(R.id.oraclebutton);
        marathonButton=findViewById(R.id.marathonbutton);
        statsButton=findViewById(R.id.statisticsbutton);
        optionsButton=findViewById(R.id.optionsbutton);
        exitButton=findViewById(R.id.exitbutton); 
        oracleButton.setOnTouchListener(onTouchListener);
        marathonButton.setOnTouchListener(onTouchListener);
        optionsButton.setOnTouchListener(onTouchListener);
        statsButton.setOnTouchListener(onTouchListener);
        exitButton.setOnTouchListener(onTouchListener);
        
        greenBox=findViewById(R.id.greenbox);
        goldBox=findViewById(R.id.goldbox);
        blueBox=findViewById(R.id.bluebox);
        pinkBox=findViewById(R.id.pinkbox);
        nightskyBox=findViewById(R.id.nightskybox);
        greenBox.setOnTouchListener(onTouchListener);
        goldBox.setOnTouchListener(onTouchListener);
        blueBox.setOnTouchListener(onTouchListener);
        pinkBox.setOnTouchListener(onTouchListener);
        nightskyBox.setOnTouchListener(onTouchListener);
      
        settings=getSharedPreferences("set", MODE_PRIVATE);
        editor=settings.edit();
        
        rl=findViewById(R.id.mainlayout);
        // The stored value is a drawable resource id, written by the colour boxes; it falls back
        // to the green table.
        rl.setBackgroundResource(settings.getInt("background", R.drawable.greentable));
        
        
        textName = findViewById(R.id.textname);
    	try{
    	versionName=this.getPackageManager().getPackageInfo("com.soltavan.mockus.solitaire", 0).versionName;
    	}
    	catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        textName.setText("Oracle Solitaire "+ versionName);

        // While this screen is in front, the volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);    
        
       
        // The flag defaults to true, so the score table is seeded once; InitiateScore sets it to
        // false.
        if(settings.getBoolean("firsttime", true)) {
        	InitiateScore();
        }
      
     
}

   
    protected void onDestroy() {
        super.onDestroy();
        if(buttonClick!=null) {
        buttonClick.release();
        }
    }
 
      
    /**
     * The switch has only a default branch, so every key goes to the normal handling.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
    	switch (event.getKeyCode()) {
    	default:
    	return super.dispatchKeyEvent(event);
        }
    }
  
      
    /**
     * Returning true for ACTION_DOWN consumes the press, which is what lets the same view receive
     * the matching ACTION_UP.
     */
    private View.OnTouchListener onTouchListener=new View.OnTouchListener() {
    	public boolean onTouch(View v, MotionEvent event) {
    		switch(event.getAction()) {
    		case MotionEvent.ACTION_DOWN: 
    			// A sound value of 1 means on, and it is on when the key is unset.
    			if (settings.getInt("sound", 1)==1) {
    			// Freeing the previous player before making a new one keeps quick repeated taps
    			// from piling up players.
    			if(buttonClick!=null) {
    			buttonClick.release();
    			}
    			buttonClick= MediaPlayer.create(getBaseContext(), R.raw.metallic);
    			buttonClick.start();
    			}
    			// The colour boxes have no pressed image, so they have no case here.
    			switch(v.getId()) {
    			case R.id.oraclebutton:
    				oracleButton.setImageResource(R.drawable.oraclebuttonp);		
    				break;					
    			case R.id.marathonbutton:
    				marathonButton.setImageResource(R.drawable.marathonbuttonp);				
    			break;
    			case R.id.statisticsbutton:
    				statsButton.setImageResource(R.drawable.statisticsbuttonp);
    			break;
    			case R.id.optionsbutton:
    				optionsButton.setImageResource(R.drawable.optionsbuttonp);	    				
    			break;
    			case R.id.exitbutton:
    				exitButton.setImageResource(R.drawable.exitbuttonp);
    			break;
    			}
    			break;
    		case MotionEvent.ACTION_UP:
    			switch(v.getId()) {
    			case R.id.oraclebutton:
    				oracleButton.setImageResource(R.drawable.oraclebutton);
    				StartTheGame("oracle");
    				break;					
    			case R.id.marathonbutton:
    				marathonButton.setImageResource(R.drawable.marathonbutton);
        			StartTheGame("marathon");
    			break;
    			case R.id.statisticsbutton:
    				statsButton.setImageResource(R.drawable.statisticsbutton);
        			StartTheGame("stats");
    			break;
    			case R.id.optionsbutton:
    				optionsButton.setImageResource(R.drawable.optionsbutton);	    				
        			StartTheGame("set");
    			break;
    			case R.id.exitbutton:
    				exitButton.setImageResource(R.drawable.exitbutton);	
        			StartTheGame("exit");
    			break;
    			// Each box case sets the background, marks its own box with highbox, restores the
    			// other four boxes' images and stores the choice for the next launch.
    			case R.id.greenbox:
    				rl.setBackgroundResource(R.drawable.greentable);
    				goldBox.setImageResource(R.drawable.goldbox);
    				blueBox.setImageResource(R.drawable.bluebox);
    				pinkBox.setImageResource(R.drawable.pinkbox);
    				nightskyBox.setImageResource(R.drawable.nightskybox);
    				greenBox.setImageResource(R.drawable.highbox);
    				editor.putInt("background", R.drawable.greentable);
    			break;
    			case R.id.goldbox:
    				rl.setBackgroundResource(R.drawable.linuxgold);
    				goldBox.setImageResource(R.drawable.highbox);
    				blueBox.setImageResource(R.drawable.bluebox);
    				pinkBox.setImageResource(R.drawable.pinkbox);
    				nightskyBox.setImageResource(R.drawable.nightskybox);
    				greenBox.setImageResource(R.drawable.greenbox);
    				editor.putInt("background", R.drawable.linuxgold);
    			break;					
    			case R.id.bluebox:
    				rl.setBackgroundResource(R.drawable.linuxblue);
    				goldBox.setImageResource(R.drawable.goldbox);
    				blueBox.setImageResource(R.drawable.highbox);
    				pinkBox.setImageResource(R.drawable.pinkbox);
    				nightskyBox.setImageResource(R.drawable.nightskybox);
    				greenBox.setImageResource(R.drawable.greenbox);
    				editor.putInt("background", R.drawable.linuxblue);
    			break;
    			case R.id.pinkbox:
    				rl.setBackgroundResource(R.drawable.pinkback);
    				goldBox.setImageResource(R.drawable.goldbox);
    				blueBox.setImageResource(R.drawable.bluebox);
    				pinkBox.setImageResource(R.drawable.highbox);
    				nightskyBox.setImageResource(R.drawable.nightskybox);
    				greenBox.setImageResource(R.drawable.greenbox);
    				editor.putInt("background", R.drawable.pinkback);
    			break;
    			case R.id.nightskybox:
    				rl.setBackgroundResource(R.drawable.nightsky);
    				goldBox.setImageResource(R.drawable.goldbox);
    				blueBox.setImageResource(R.drawable.bluebox);
    				pinkBox.setImageResource(R.drawable.pinkbox);
    				nightskyBox.setImageResource(R.drawable.highbox);
    				greenBox.setImageResource(R.drawable.greenbox);
    				editor.putInt("background", R.drawable.nightsky);
    			break;
    			}
    			// Runs on every release, even for buttons that put nothing, and writes
    			// synchronously.
    			editor.commit();
    			break;

    		}				
    		return true;
    	}      	     		
    };
   
   
    
    /**
     * Maps a menu key to an activity class in this package; "exit" closes the menu instead of
     * starting anything.
     */
    private void StartTheGame(String set) {  
		Intent i = new Intent();
   		if (set.contentEquals("oracle")) {
  			// The tutorial setting defaults to 1, so the first oracle games go through the
  			// tutorial until it is changed.
  			if(settings.getInt("tutorial", 1)==1) {
  				i.setClassName("com.soltavan.mockus.solitaire", Tutorial.class.getName());
  			}
  			else {
  				i.setClassName("com.soltavan.mockus.solitaire", Game.class.getName());
  			}
  		} 		
   		else if(set.contentEquals("set")) {
   			i.setClassName("com.soltavan.mockus.solitaire", Set.class.getName());
   		}
   		else if(set.contentEquals("marathon")) {
   			i.setClassName("com.soltavan.mockus.solitaire", GameMarathon.class.getName());
   		}
   		else if(set.contentEquals("stats")) {
   			i.setClassName("com.soltavan.mockus.solitaire", Stats.class.getName());
   		}
   		// Checked apart from the chain above, so the intent built for other keys is skipped and
   		// the menu finishes.
   		if (set.contentEquals("exit")) {   			
   			finish();  	     
   		}
   		else {
   		startActivity(i);
   		}
    }
    
 	/**
 	 * Writes ten entries where index i gets names[9-i] and score 30-3i: entry 0 is lion with 30,
 	 * entry 9 is rabbit with 3.
 	 */
 	private void InitiateScore() {
   		String[] names = {"rabbit","deer","fox","wolf","mammoth","grizzly","crocodile","cobra","tiger","lion"};
   		for (int i=0; i<=9; i++) {
   			editor.putString("marathonname"+Integer.toString(i), names[9-i]);
   			editor.putInt("marathonscore"+Integer.toString(i), 30-3*i); 		
   		}
   		editor.putBoolean("firsttime", false);
   		editor.commit();
   	}

    

}
