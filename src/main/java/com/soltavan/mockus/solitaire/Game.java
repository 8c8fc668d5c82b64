/*
 * Runs one round of a card-merging solitaire on an OpenGL surface: the player deals up to 24 cards
 * from a deck into a row and merges a card onto its left neighbour when the two values share a
 * tens digit or a units digit. Touch input, and the D-pad in static mode, update shared fields
 * such as howManyClicks, howManyCards, moved, cardNumber and the animation flags and timestamps.
 * Merges go through CheckTwoCards, and a single-level undo goes through MakeUndo. The motion
 * setting chooses between a continuously drawn renderer with dragging and a when-dirty renderer
 * that needs requestRender after each change. When the activity pauses after 24 deal taps, the
 * score sum is folded into the stored statistics and the activity finishes.
 */
package com.soltavan.mockus.solitaire;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class Game extends Activity{
	private GLSurfaceView openglSurface;
	/**
	 * Row boundaries in pixels: index 0 at 37% and index 1 at 70% of the height bound the card
	 * row, and index 2 at 20% is the top of the strip holding the undo button, which ends at index
	 * 0.
	 */
	private int []cardPointY=new int [3];
	private MyRenderer myRenderer;
	private StaticRenderer staticRenderer;
	private MediaPlayer clickSound;
	private MediaPlayer stackCard;
	private MediaPlayer throwCard;
	private SharedPreferences settings;
	private SharedPreferences.Editor editor;
	int backgroundNo;
	private MediaPlayer music;
	/**
	 * Pile counts per table slot; a merge adds the moving pile's count plus one to the target. It
	 * has one slot more than cardValues so the shift loop in CheckTwoCards can read index i+2 up
	 * to 24.
	 */
	private int []cardStack=new int[25];
	private int [] cardStackUndo=new int [25];
	int [] cardValues=new int [24];
	int [] cardValuesUndo=new int [24];
	int [] textureSequence={0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23};
	int [] textureSequenceUndo=new int[24];
	double average;
	private int width;
	private int height;
	private PointF startPoint=new PointF();
	private PointF movingPoint =new PointF ();
	PointF differencePoint=new PointF();
	long startTime;
	long startTimeUpdate;
	long startTimeWord;
	boolean cardAnim=false;
	boolean updateStats=false;
	boolean updatePercent=false;
	boolean moveTable=false;
	boolean moveBackTable=false;
	boolean dontPress=false;
	boolean updateWord=false;
	boolean dpadMove=false;
	boolean dpadAction=false;
	boolean undoPressed=false;
	double sum;
	private double sumUndo;
	/**
	 * Cuts a value to two decimals by truncation, e.g. 57.678 becomes 5767 and then 57.67.
	 */
	private int rounder;
	int howManyClicks=0;
	/**
	 * Cards on the table row, held at 8 by the deal paths; moved counts how far the row has
	 * shifted, so array index = position - 1 + moved.
	 */
	int howManyCards=0;
	/**
	 * 25 means the deck or no focused card; 1 to 9 are table positions.
	 */
	int cardNumber=25;
	int moved=0;
	int motion=0;
	/**
	 * 0 none, 1 plain deal, 2 deal that shifted the row, 3 merge; MakeUndo resets it to 0, so only
	 * the last action can be undone.
	 */
	private int undoCommand;
	int onDragedCard;
	int lastSelected=25;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.gamelayout);
	    settings=getSharedPreferences("set", MODE_PRIVATE);
	    editor=settings.edit();
	    // 1 picks the continuously drawn renderer with dragging; any other value picks the
	    // when-dirty renderer, and D-pad keys are only handled when it is 0.
	    motion=settings.getInt("motion", 1);
	    openglSurface = findViewById(R.id.openglSurface);
	    if (motion==1) {
		    myRenderer = new MyRenderer(this);
		    openglSurface.setRenderer(myRenderer);
	    	}
	    	else {
	    		staticRenderer = new StaticRenderer(this);
		        openglSurface.setRenderer(staticRenderer);
		        // Nothing redraws on its own in this mode, which is why each state change calls
		        // requestRender when motion is 0.
		        openglSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
	    	}
	    openglSurface.setOnTouchListener(onTouchListener);
	    width=this.getWindowManager().getDefaultDisplay().getWidth();
	    height=this.getWindowManager().getDefaultDisplay().getHeight();
	    cardPointY[0]=(int)(height*0.37);
	    cardPointY[1]=(int)(height*0.70);
	    cardPointY[2]=(int)(height*0.20);
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    backgroundNo=(settings.getInt("background", R.drawable.greentable));
	    music= MediaPlayer.create(getBaseContext(), R.raw.backmusic);
	    if(settings.getInt("music", 1)==1){
	    music.setLooping(true);
	    music.start();
	    }
	}
	 protected void onPause() {
	        super.onPause();
	        if (howManyClicks>=24){
	        	editor.putInt("totalgames", settings.getInt("totalgames", 0)+1);
	        	if ((float)sum>settings.getFloat("maxscore", 0)){
	        		editor.putFloat("maxscore", (float)sum);
	    	       }
	        	// settings still holds the count from before the commit below, so a stored total
	        	// of 0 means this is the first recorded game and its score becomes the minimum.
	        	if ((float)sum<settings.getFloat("minscore", 0)||settings.getInt("totalgames", 0)==0) editor.putFloat("minscore", (float)sum);
	        	if (sum==100) editor.putInt("reached100", settings.getInt("reached100", 0)+1);
	        	editor.putFloat("totalscore", settings.getFloat("totalscore", 0)+(float)sum);
	        	editor.commit();
	        	// The game count was just incremented and committed, so the divisor is at least 1.
	        	average= settings.getFloat("totalscore", 0)/settings.getInt("totalgames", 0);
	        	rounder=(int)(average*100);
	        	average=(((double)rounder)/100);
	        	editor.putFloat("averagescore", (float)average);
	        	editor.commit();
	        	}
	        openglSurface.onPause();
	        music.stop();
	        music.release();
	        // Leaving the screen ends the round instead of keeping it for later.
	        finish();
	    }
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // The sound players are made on demand, so any of them may still be null.
	        if (clickSound!=null) clickSound.release();
	        if (stackCard!=null) stackCard.release();
	        if (throwCard!=null) throwCard.release();
	    }
	    @Override
	    protected void onResume() {
	        super.onResume();
	        openglSurface.onResume();
	    }
	    @Override
	    public boolean dispatchKeyEvent(KeyEvent event) {
	    	if (event.getAction() == KeyEvent.ACTION_DOWN) {
	    	if(motion==0){
	    	    switch (event.getKeyCode()) {
	    	    case KeyEvent.KEYCODE_DPAD_LEFT:
	    	    	dpadMove=true;
	    	    	dpadAction=false;
	    	    	// 25 stands for the deck and means no card is focused. Left wraps from 1, or
	    	    	// goes from the deck, to the last card.
	    	    	if (howManyCards<=0) {
	    	    		cardNumber=25;
	    	    	}
	    	    	else{
	    	    		
	    	    		cardNumber=cardNumber-1;
	    	        	if (cardNumber==0||cardNumber>howManyCards){
	    	        		cardNumber=howManyCards;
	    	        	}
	    	    	}
	    	    	openglSurface.requestRender();
	    	    	break;
	    	    case KeyEvent.KEYCODE_DPAD_RIGHT:
	    	    	dpadMove=true;
	    	    	dpadAction=false;
	    	    	if (howManyCards<=0) {
	    	    		cardNumber=25;
	    	    	}
	    	    	else{
	    	        	// From the last card or from the deck (25+1=26) the value passes
	    	        	// howManyCards and wraps to position 1.
	    	        	cardNumber=cardNumber+1;
	    	    		if (cardNumber>howManyCards){
	    	        		cardNumber=1;
	    	        	}
	    	    	}
	    	    	openglSurface.requestRender();
	    	    	break;
	    	    case KeyEvent.KEYCODE_DPAD_UP:
	    	    	dpadMove=true;
	    	    	dpadAction=false;
	    	    	if (howManyCards<=0) {
	    	    		cardNumber=25;
	    	    	}
	    	    	else{
	    	        	if (howManyCards>0){
	    	        		cardNumber=1;
	    	        	}
	    	    	}
	    	    	openglSurface.requestRender();
	    	    	break;
	    	    case KeyEvent.KEYCODE_DPAD_DOWN:
	    	    	dpadMove=true;
	    	    	dpadAction=false;
	    	    	cardNumber=25;
	    	    	openglSurface.requestRender();
	    	    	break;
	    	    case KeyEvent.KEYCODE_DPAD_CENTER:
	    	    	dpadMove=false;
	    	    	dpadAction=true;
	    	    	// The centre key deals only on the deck with fewer than 24 deals; a full row
	    	    	// is held at 8 and moved shifts the window one slot.
	    	    	if (cardNumber==25&&howManyClicks<24){
	    	    		 if (settings.getInt("sound", 1)==1&&howManyClicks<24){		
	    	    			 if (throwCard!=null) throwCard.release();
	    	    			 throwCard= MediaPlayer.create(getBaseContext(), R.raw.card);
	    	                 throwCard.start();            
	    	             }
	    	                 howManyClicks++;
	    	    	        	 cardAnim=true;
	    	    	        if (howManyCards>8){
	    	    	            howManyCards=8;
	    	    	            moved++;
	    	               }
	    	   }
	    	    	else if (cardNumber==25){
	    	    		finish();
		    	        Intent i= new Intent();
		    	        i.setClassName( "com.soltavan.mockus.solitaire", Game.class.getName());
		    	        startActivity(i);
	    	    	}
	    	   if (howManyClicks==24&&cardNumber==25){
	    	    	 updateWord=true;
	    	   }
	    	   // Pressing the card directly left of the selected one tries to merge the selected
	    	   // card onto it. Pressing the selected card again clears the selection, and any
	    	   // other card becomes selected.
	    	   if (lastSelected-cardNumber==1){
	   	    			   CheckTwoCards();
	   	    		  }
	   	    	  else {
	   	    		  if (cardNumber==lastSelected){
		    	    		   lastSelected=25;
		    	    	   }
	   	    		  else lastSelected=cardNumber;
	   	    	  }
	    	   openglSurface.requestRender();
	    	   break;
	    	    }
	    	}
	     }
	    	return super.dispatchKeyEvent(event);	
	    }
	public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				startPoint.set(event.getX(), event.getY());
				// A tap with no move drops where it began, not where an earlier drag ended.
				movingPoint.set(event.getX(), event.getY());
				// Deck area is the left quarter of the bottom quarter, e.g. 800×480 gives x<200
				// and y>360, with height/4 using integer division. A 25th tap deals nothing but
				// lets ACTION_UP restart the round.
				if (startPoint.x<width/4&&startPoint.y>height/4*3&&howManyClicks<25&&!cardAnim&&!dontPress)
				{
					if (settings.getInt("sound", 1)==1&&howManyClicks<24){		
						if (throwCard!=null) throwCard.release();
		                throwCard = MediaPlayer.create(getBaseContext(), R.raw.card);
		                throwCard.start();            
		             }
					howManyClicks++;
					undoCommand=1;
					if (howManyClicks<25){
					startTime=System.currentTimeMillis();
					cardAnim=true;
					if (howManyCards>8){
						howManyCards=8;
						moveTable=true;
						moved++;
						undoCommand=2;
					}
					if (howManyClicks==24){
						updateWord=true;
						startTimeWord=System.currentTimeMillis();
					}
					}
					if (motion==0)openglSurface.requestRender();
				}
				if (startPoint.y>cardPointY[0]&&startPoint.y<cardPointY[1]){
					// Splits the width into about 9.3 columns offset by 0.18, e.g. width 800 and
					// x=100 give 1.1625-0.18=0.98, so column 0 and card 1. The cast truncates
					// toward zero, so slightly negative values still give 0; columns past 8 leave
					// cardNumber unchanged.
					switch((int)((startPoint.x*9.3/width)-0.18)){
					case 0:
						cardNumber=1;
						break;
					case 1:
						cardNumber=2;
						break;
					case 2:
						cardNumber=3;
						break;
					case 3:
						cardNumber=4;
						break;
					case 4:
						cardNumber=5;
						break;
					case 5:
						cardNumber=6;
						break;
					case 6:
						cardNumber=7;
						break;
					case 7:
						cardNumber=8;
						break;
					case 8:
						cardNumber=9;
						break;
					}
					if (motion==0){
					   	if (lastSelected-cardNumber==1){
					   				CheckTwoCards();
					   			  }
					   	else if (cardNumber==lastSelected){
					    				   lastSelected=25;
					    			   }
					   	else lastSelected=cardNumber;
					openglSurface.requestRender();
					}
				}
				if (startPoint.y<cardPointY[0]&&startPoint.y>cardPointY[2]){
					// Same scheme with 4.65 columns; only column 0, below about 1.18/4.65 of the
					// width (roughly 203 px of 800), is the undo button.
					switch((int)(startPoint.x*4.65/width-0.18)){
					case 0:
					 if (settings.getInt("sound", 1)==1){		
							if (clickSound!=null) clickSound.release();
							clickSound = MediaPlayer.create(getBaseContext(), R.raw.metallic);
			                clickSound.start();
			                 }
					 undoPressed=true;
					 if (motion==0)openglSurface.requestRender();	
					 break;
					}
					
				}
				break;
			case MotionEvent.ACTION_UP:
				// In drag mode this checks the drop against the card picked up on ACTION_DOWN.
				if (cardNumber!=25&&undoPressed==false) CheckTwoCards();
				if (undoPressed==true){
					undoPressed=false;
					if (motion==0)openglSurface.requestRender();
					// Undo runs on release, after the button tap set undoPressed on ACTION_DOWN.
					MakeUndo();
				}
				if (howManyClicks==25){
				    finish();
				    Intent i= new Intent();
				    i.setClassName( "com.soltavan.mockus.solitaire", Game.class.getName());
				    startActivity(i);
				}
				// Drag mode forgets the picked card after each release; static mode keeps the
				// focus.
				if (motion!=0){
					cardNumber=25;
				}
			    differencePoint.x=0;
				differencePoint.y=0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (motion==1){
				movingPoint.set(event.getX(), event.getY());
				// Drag offsets work out to 2·dx/width and 1.2·dy/height with up positive, e.g.
				// width 800 and 200 px to the right give 0.5.
				differencePoint.x=(800*(movingPoint.x-startPoint.x)/width)/400;
				differencePoint.y=(480*(startPoint.y-movingPoint.y)/height)/400;
				}
				break;
			}
			return true;
		}
	};
		
	private void CheckTwoCards(){
		   if (motion==1){
				// Drop position from where the finger lifted, e.g. width 800 and x=150 give
				// 1.74-0.5=1.24, truncated to 1, plus 1, so position 2.
				onDragedCard=(int)(((movingPoint.x*9.3/width)-0.5))+1;
			}
		   else {
			// The newly pressed card is the target and the earlier selection is the card to move.
			onDragedCard=cardNumber;
			cardNumber=lastSelected;
		   }
		   // A merge needs the dragged card, one that is dealt, directly right of the target.
		   if ((cardNumber-onDragedCard)==1&&cardNumber<=howManyCards){
			   // Values match on the tens digit or the units digit, e.g. 23 with 28 or with 43.
			   if (cardValues[cardNumber-1+moved]/10==cardValues[onDragedCard-1+moved]/10||cardValues[cardNumber-1+moved]%10==cardValues[onDragedCard-1+moved]%10){ 
				   	if (settings.getInt("sound", 1)==1){
			    		  if (stackCard!=null) stackCard.release();
			    		  stackCard= MediaPlayer.create(this, R.raw.stack);
			              stackCard.start();            
			         }
				   			howManyCards=howManyCards-1;
				   			undoCommand=3;
			  				// Snapshots are taken before any change so MakeUndo case 3 can restore
			  				// the row and the score.
			  				cardStackUndo=cardStack.clone();
			  				textureSequenceUndo=textureSequence.clone();
			  				cardValuesUndo=cardValues.clone();
			  				sumUndo=sum;
			  				// The target pile absorbs the moving pile plus the moving card, e.g.
			  				// counts 0 and 0 give 1.
			  				cardStack[onDragedCard-1+moved]=cardStack[onDragedCard-1+moved]+cardStack[onDragedCard+moved]+1;			  				
			  				// Everything after the target moves one slot left, so the target takes
			  				// the moved card's texture and value and shows the card placed on top,
			  				// while cardStack keeps the summed count and drops the next slot.
			  				for (int i=onDragedCard-1+moved;i<=22;i++){
			  					textureSequence[i]=textureSequence[i+1];
			  					cardValues[i]=cardValues[i+1];
			  					cardStack[i+1]=cardStack[i+2];
			  				}
			  				// Scores only the first eight slots, each weighted half the one
			  				// before; a count of 22 in slot 0 alone gives 22·100/22 = 100, then it
			  				// is truncated to two decimals.
			  				sum=0;
					  		for(int j=1;j<=8;j++){ 
					  			sum= sum+cardStack[j-1]*100.0/22.0/Math.pow(2, j-1);
					  			}
					  		rounder=(int)(sum*100);
							sum=(((double)rounder)/100);
							if (!updateStats) {
								startTimeUpdate=System.currentTimeMillis();
								updateStats=true;
								updatePercent=true;
								}
							else {
								startTimeUpdate=System.currentTimeMillis();
								updatePercent=true;
								}
			  				startTime=System.currentTimeMillis();
				   			// After a shifted row, the table moves back and dontPress blocks deck
				   			// taps and undo while it is set.
				   			if (moved>0){
				   					moveBackTable=true;
				   					dontPress=true;
				   				}
				   			if (motion==0){
				   				cardNumber=onDragedCard;
				   				lastSelected=25;
				   				openglSurface.requestRender();
				   			}
				   			return;
			   } 
			   // No match: in static mode focus and selection move to the target card.
			   if (motion==0){
				   cardNumber=onDragedCard;
				   lastSelected=onDragedCard;
			   }
		   }
		   
	   }
	/**
	 * Each case is skipped while its animation or table move still runs; undoCommand is then kept,
	 * so the undo can be tried again.
	 */
	private void MakeUndo(){
		switch (undoCommand){
		case 1:
				if (!cardAnim){
				howManyClicks--;
				howManyCards--;
				undoCommand=0;
				if (motion==0) openglSurface.requestRender();
		   		}
				break;
		case 2:
				if (!dontPress){
				howManyClicks--;
	   			howManyCards--;
	   			startTime=System.currentTimeMillis();
	   			moveBackTable=true;
	   			dontPress=true;
	   			undoCommand=0;
	   			if (motion==0) openglSurface.requestRender();
	   			}
				break;
		case 3:
				if(!dontPress){
					// Undoing a merge restores the snapshots and gives the row back its merged
					// card.
					if (howManyCards>8){
		   				howManyCards=8;
			   			moved++;
			   		}
					howManyCards++;
					cardStack=cardStackUndo.clone();
					textureSequence=textureSequenceUndo.clone();
					cardValues=cardValuesUndo.clone();
					sum=sumUndo;
					if (!updateStats) {
						startTimeUpdate=System.currentTimeMillis();
						updateStats=true;
						updatePercent=true;
					}
					else {
						startTimeUpdate=System.currentTimeMillis();
						updatePercent=true;
					}
		  			startTime=System.currentTimeMillis();
		   			if (moved>0){
		   					moveTable=true;
		   					dontPress=true;
		   				}
		   			undoCommand=0;
		   			if (motion==0)openglSurface.requestRender();
		   		}
				break;
		}
	}
		
}
