/*
 * Runs the marathon mode of a solitaire game. An activity hosts an OpenGL surface drawn by a
 * MarathonRenderer, which is handed this activity, and turns touches into moves on a row of up to
 * nine card columns. Taps in the bottom-left corner open cards. Taps in the card band pick up,
 * bomb or teleport a card, and taps in the top band press the undo, bomb, teleport or award
 * buttons. A card dropped on its left neighbour removes that neighbour when the two values share a
 * tens or units digit. Card order and values sit in two parallel 52-entry arrays offset by moved,
 * and pausing saves the score and ends the activity.
 */
package com.soltavan.mockus.solitaire;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

public class GameMarathon extends Activity {
	
	////**variables**////
	//Layout
	private GLSurfaceView openglSurface;
	/**
	 * Built with this activity, so it can reach the public game fields declared below.
	 */
	private MarathonRenderer marathonRenderer; 
	
	//Coordinates 
	private PointF startPoint = new PointF();
	/**
	 * Last finger position; CheckTwoCards reads its x to find the column a card was dropped on.
	 */
	private PointF movingPoint = new PointF();
    private int width;//screen
    private int height;//screen
    /**
     * Screen y limits of the touch bands, set in onCreate: index 0 at 35% of height splits the
     * button band above from the card band below, index 1 at 70% ends the card band, and index 2
     * at 10% is the top of the button band.
     */
    private int[] cardPointY = new int[3]; 
    /**
     * One-based column of the card picked up by the last press; 25 marks no card and is restored
     * on every release.
     */
    public int cardNumber; 
    /**
     * Drag offset since the press, in scaled table units with y pointing up; zeroed on release.
     */
    public PointF differencePoint = new PointF();
        
    //Sound
    private MediaPlayer clickSound; 
    private MediaPlayer throwCard; 
    private MediaPlayer stackCard; 
    private MediaPlayer music; 
     
    //Variables
    private int undoCommand;
    /**
     * Copies of both sequence arrays taken just before the last removal, bomb or swap; only one
     * level is kept.
     */
    private int[] cardValuesUndo = new int[52]; 	
    private int[] textureSequenceUndo = new int[52]; 
    /**
     * Tell MakeUndo whether the snapshot came from a bomb or a teleport, so that item can be given
     * back.
     */
    private boolean undoBomb = false;
    private boolean undoTeleport = false;
    /**
     * Zero-based column of the first card chosen for a teleport swap, meaningful only while
     * teleSelected is true.
     */
    private int teleFirstCard;
    private boolean teleSelected;    
    /**
     * Values parallel to textureSequence: entries are shifted and swapped together, and
     * CheckTwoCards compares them by tens and units digits.
     */
    public int[] cardValues = new int[52]; 
    /**
     * Cards that may be opened this round; starts at 4 and grows by 4 on each win, and a round is
     * won when sum reaches level minus 2.
     */
    public int level = 4;
    
    /**
     * Bombs and teleports left; an award adds one, use spends one, and undo returns one.
     */
    public int bomb;
    public int teleport;
    /**
     * How many times the table has slid left; added to every column index to reach the array entry
     * shown in that column.
     */
    public int moved;
    public int onDragedCard;
    public int backgroundNo;//greenTable by default or which you chose in menu
    public boolean updatePercent;
    /**
     * Removals this round, reset on a win; totalScore counts removals over the whole session and
     * is what gets saved.
     */
    public int sum;
    public int totalScore;
    /**
     * Cards opened this round, capped by level; howManyCards bounds which columns accept taps and
     * drops.
     */
    public int howManyClicks = 0;
    public int howManyCards = 0;
    public boolean dontPress = false;//while true it doesnt accept presses
    /**
     * Set when a card open starts; while true no further card can be opened and an open can't be
     * undone.
     */
    public boolean cardAnim = false; 
    /**
     * Time the last animation or table slide was requested, set alongside cardAnim, moveTable and
     * moveBackTable.
     */
    public long startTime;
    public long startTimeUpdate;
    public boolean moveTable = false;
    public boolean moveBackTable = false;
    public boolean updateStats = false;
    /**
     * restart and award are raised on a win; while award is set the next top-band tap in the award
     * area picks a bomb or a teleport.
     */
    public boolean restart = false;
    public boolean undoPressed = false;
    public boolean bombPressed = false;
    public boolean telePressed = false;
    public boolean award = false;
    
    //Settings
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    
    //Array sequence for shuffled cards
    public int[] textureSequence = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 
    		13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26,
    		27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40,
    		41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51};

    		
	///onCreate///
	@Override
    public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		
		//Set layout/////////////////
        setContentView(R.layout.gamelayout);       
		openglSurface = findViewById(R.id.openglSurface); 	
		marathonRenderer = new MarathonRenderer(this); 
		openglSurface.setRenderer(marathonRenderer);
		// All input arrives through onTouchListener on the GL surface.
		openglSurface.setOnTouchListener(onTouchListener);
		/////////////////////
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		//Settings
		settings = getSharedPreferences("set", MODE_PRIVATE);
        editor = settings.edit();
        
        //Get height, width
		width =  getWindowManager().getDefaultDisplay().getWidth();//get width
        height = getWindowManager().getDefaultDisplay().getHeight();//get height
        
        //Define sensitive area
        cardPointY[0] = (int) (height * 0.35);
        cardPointY[1] = (int) (height * 0.7);
        cardPointY[2] = (int) (height * 0.1);
        
        // The stored background resource id overrides the green table default.
        backgroundNo = settings.getInt("background", R.drawable.greentable);//greentable default
        
		//Set sound
		music = MediaPlayer.create(getBaseContext(), R.raw.backmusic);
        // Music plays when the setting is 1, and a missing setting counts as 1.
        if (settings.getInt("music", 1) == 1) {
        	 music.setLooping(true);
             music.start();
        }
	} 
	
	
	///onTouch///
	public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		// Each gesture is one press, any moves and one release. The press picks a column or
		// button, moves track the drag offset, and the release runs the drop check, a pending undo
		// and the win check, then clears the selection.
		public boolean onTouch(View v, MotionEvent event) {
			
			switch(event.getAction())
			{
			 case MotionEvent.ACTION_DOWN:
				 //Coordinates for all table				 
				 startPoint.set(event.getX(), event.getY());				 
				 // A tap with no move drops where it began, not where an earlier drag ended.
				 movingPoint.set(event.getX(), event.getY());
				 
				 //OnClick bottom left area
				 if (startPoint.x < (width / 4) && startPoint.y > ((height / 4) * 3) 
						 && howManyClicks < level && cardAnim == false && dontPress == false) {
					 //Set sound, make sound
					 if (settings.getInt("sound", 1) == 1 && howManyClicks < level) {
						 // A new player is made for each card sound, releasing the previous one
						 // first.
						 if (throwCard != null) {
							 throwCard.release();
						 }
		        		 throwCard = MediaPlayer.create(getBaseContext(), R.raw.card);
		        	     throwCard.start();
		             }
					 
					 //Open and move cards					 			
					 howManyClicks ++;//one more card opened
					 // Marks a plain open unless the table-slide branch below changes it to 2.
					 undoCommand = 1;
					 
					 // Always true here, since howManyClicks was below level before the increment.
					 if (howManyClicks < level + 1) {
						 startTime = System.currentTimeMillis();
						 cardAnim = true;						 
						 
						 // Past eight cards the table slides one place: the count is held at 8 and
						 // moved grows, so undo has to slide it back.
						 if (howManyCards > 8) {
							 howManyCards = 8;
							 moveTable = true;
							 moved++;							 
							 undoCommand = 2;//undo = 2
						 } 
					 }					
				 }
				 
				 ///identify card position/////
				 //bottom
				 if (startPoint.y > cardPointY[0] && startPoint.y < cardPointY[1]) {
					 // Maps x to a zero-based column over 9.3 column widths: on a 930-pixel screen
					 // x = 100 gives 1.0 - 0.18 = 0.82, column 0, and x = 130 gives 1.12, column
					 // 1; small negatives also truncate to 0, and 9 at the right edge matches no
					 // case.
					 int pointX = (int) (startPoint.x * 9.3 / width - 0.18);//offset avoids misses on card borders
					 
					 // Each case tries an armed bomb, then an armed teleport, else picks up the
					 // card as column plus one; the break inside the first if keeps the two from
					 // both running.
					 switch (pointX) {
						 case 0:
							 if(bombPressed == true) {
								 DestroyCard(0);
								 break;
							 } if(telePressed == true) {
								 TeleportCard(0);
								 break;
							 } else {
								 cardNumber = 1; 
							 }
							 break;
	
						 case 1:
							 if(bombPressed == true) {
								 DestroyCard(1);
								 break;
							 } if(telePressed == true) {
								 TeleportCard(1);
								 break;
							 } else {
								 cardNumber = 2; 
							 }
							 break;
				 
						 case 2:
							 if(bombPressed == true) {
								 DestroyCard(2);
								 break;
							 } if(telePressed == true) {
								 TeleportCard(2);
								 break;
							 } else {
								 cardNumber = 3; 
							 }
							 break;
				 
						 case 3:
							 if(bombPressed == true) {
								 DestroyCard(3);
								 break;
							 } if(telePressed == true) {
								 TeleportCard(3);
								 break;
							 } else {
								 cardNumber = 4; 
							 }
							 break;
				 
						 case 4:
							 if(bombPressed == true) {
								 DestroyCard(4);
								 break;
							 } if(telePressed == true) {
								 TeleportCard(4);
								 break;
							 } else {
								 cardNumber = 5; 
							 }
							 break;
				 
						 case 5:
							 if(bombPressed == true) {
								 DestroyCard(5);
								 break;
							 } if(telePressed == true) {
								 TeleportCard(5);
								 break;
							 } else {
								 cardNumber = 6; 
							 }
							 break;
				 
						 case 6:
							 if(bombPressed == true) {
								 DestroyCard(6);
								 break;
							 } if(telePressed == true) {
								 TeleportCard(6);
								 break;
							 } else {
								 cardNumber = 7; 
							 }
							 break;
				 
						 case 7:
							 if(bombPressed == true) {
								 DestroyCard(7);
								 break;
							 } if(telePressed == true) {
								 TeleportCard(7);
								 break;
							 } else {
								 cardNumber = 8; 
							 }
							 break;
				 
						 case 8:
							 if(bombPressed == true) {
								 DestroyCard(8);
								 break;
							 } if(telePressed == true) {
									 TeleportCard(8);
									 break;
							 } else {
								 cardNumber = 9; 
							 }
							 break;				
					 } 
				 }
				 //top
				 if (startPoint.y < cardPointY[0] && startPoint.y > cardPointY[2]) {	
					 // Same mapping with half as many slots: on a 930-pixel screen x = 200 gives
					 // 0.82, the undo button, and x = 300 gives 1.32, the bomb button.
					 int pointX = (int) (startPoint.x * 4.65 / width - 0.18);//4.65 because buttons are wider than cards
					 
					 ////chose buttons/function		 
					 switch (pointX) {
					 // Undo only sets a flag here, and MakeUndo runs on release; returning skips
					 // the award check.
					 case 0: //undo button					 
						 
						 PlayButton();
						 undoPressed = true;
						 
						 return true;
	
					 case 1:				 
						 // Toggles the bomb and disarms teleport when arming; with no bombs left
						 // nothing happens, and returning skips the award check.
						 if(bombPressed == false && bomb > 0) {
							 PlayButton();
							 bombPressed = true;
							 telePressed = false;
							 return true;
						 } else {
							 if(bomb > 0) {
								 PlayButton();
								 bombPressed = false;
							 }
						 }
						 return true;
				    
					 case 2:
						 // Arming a teleport disarms the bomb; with none left nothing changes.
						 // Breaking lets the award check run, but its ranges start at 3.0 and
						 // can't match this button.
						 if(telePressed == false && teleport > 0) {
							 PlayButton();
							 telePressed = true;
							 bombPressed = false;
							 teleSelected = false;//a column tapped before disarming is not kept
							 break; 
						 } else {
							 if(teleport > 0) {
								 PlayButton();
								 telePressed = false;
							 }
						 }
						 break; 
				    	 
					 }
					 
					 //Award chosen after a finished level:
					 if(award == true) {					 
						 //bomb
						 if(startPoint.x * 4.65 / width - 0.18 > 3.0 && startPoint.x * 4.65 / width - 0.18 < 3.7) { 
							// Bomb award covers raw positions 3.0 to 3.7, x from 636 to 776 on a
							// 930-pixel screen; a pick clears award and dontPress so play resumes.
							PlayButton(); 
							bomb++;
							award = false; 
							dontPress = false;
					     }
						 
						 //teleport
						 if(startPoint.x * 4.65 / width - 0.18 > 3.7 && startPoint.x * 4.65 / width - 0.18 < 5.0) { 
							// Teleport award covers 3.7 to 5.0, from x = 776 past the right edge
							// on a 930-pixel screen; exactly 3.7 matches neither range.
							PlayButton(); 
							teleport++;
							award = false; 
							dontPress = false;
					      }
	     			}					 
				 }	
				 break;				 
				 
			 case MotionEvent.ACTION_MOVE:
				 movingPoint.set(event.getX(), event.getY());
				 
				 // On an 800-pixel-wide screen a 400-pixel drag right gives 400 * 800 / 800 / 400
				 // = 1.0; y is start minus current, so dragging up is positive.
				 differencePoint.x = (movingPoint.x-startPoint.x)*800/width / 400;//800 wides of full table in gl, 480 height of table in gl
				 differencePoint.y = (startPoint.y-movingPoint.y)*480/height / 400;//400 is just a multiplier, bigger number smaller moving
				 break;

			 case MotionEvent.ACTION_UP:
				 //check if two cards moving and they are correct to each other
				 if (cardNumber != 25) {//25 if without card
					 CheckTwoCards();					 
				 }
				 
				 //Undo
				 if (undoPressed == true) {
					 undoPressed = false;//we need to press undo button one time only
					 MakeUndo();
				 } 
				 
				 //Check victory
				 if (level-2 == sum) {				 
					 level += 4;
					 howManyCards = 0;
					 howManyClicks = 0;
					 sum = 0;
					 moved = 0;
					 undoCommand = 0;					 					 
					 
					 for (int i = 0; i <= 51; i++) {
						 textureSequence[i] = i;
					 }
						 
					 restart = true;
					 // Input stays blocked until an award is picked, which clears dontPress.
					 dontPress = true;
					 award = true;//let the player pick an award
				 }
				 				 
				 // Drops the selection and drag offset so the next gesture starts fresh.
				 cardNumber = 25;
				 differencePoint.x = 0.0f;
				 differencePoint.y = 0.0f;
				 break;		 
			}
			return true;
		}    	
	};
	

	///Pause///
	protected void onPause() {
		super.onPause();
		
		//GLSurfaceView
		openglSurface.onPause();
		
		// The music player is released here, not in onDestroy.
		music.stop();
		music.release();
		
		// The session score is saved on every pause, and finish() then ends the activity, so
		// leaving the screen ends the run.
		SaveHighScore(totalScore);
			
		finish();	
	}	
	
	
	///Destroy///
	protected void onDestroy() {
		super.onDestroy();
		
		// The sound players are made on demand, so any of them may still be null.
		if (clickSound != null) {
			clickSound.release();
		}
		if (throwCard != null) {
			throwCard.release();
		}
		if (stackCard != null) {
			stackCard.release();
		}
	}
	
	
	///Resume///
	protected void onResume() {
		super.onResume();
		
		//GLSurfaceView
		openglSurface.onResume();
	}
	
    
	///Check two cards///    
	private void CheckTwoCards() {
		// One-based drop column: on a 930-pixel screen x = 250 gives 2.5 - 0.5 = 2.0, column 3,
		// and truncation makes any x from 0 up give at least 1.
		onDragedCard = (int) (movingPoint.x * 9.3 / width - 0.5) + 1;
		//the pressed card must be dragged onto its left neighbour and match it by tens or by units
		
		if((cardNumber - onDragedCard) == 1 && cardNumber <= howManyCards &&
				(cardValues[cardNumber - 1 + moved]/10 == cardValues[onDragedCard - 1 + moved]/10 || 			
			    cardValues[cardNumber - 1 + moved]%10 == cardValues[onDragedCard - 1 + moved]%10)) {
					
			// Picking up column 3 and dropping on column 2 compares cardValues[2 + moved] with
			// cardValues[1 + moved]; 23 and 27 match by tens, 23 and 43 by units.
			if (settings.getInt("sound", 1) == 1) {
				if (stackCard != null) {
					stackCard.release();	
				}		
	      		 stackCard = MediaPlayer.create(GameMarathon.this, R.raw.stack);
	      		 stackCard.start();
	        }
		    
			howManyCards -= 1;
			undoCommand = 3;
			
			//For undo works more than one time			
			textureSequenceUndo = textureSequence.clone();	
			cardValuesUndo = cardValues.clone();	
			
			// Removes the drop target by shifting every later entry left one place, so the dragged
			// card takes its column; entry 51 keeps its old value.
			for (int i = onDragedCard - 1 + moved; i <= 50; i++) {
				textureSequence[i] = textureSequence[i + 1];	
				cardValues[i] = cardValues[i + 1];
			}
			
			sum ++;
			totalScore ++;
			    
			startTime = System.currentTimeMillis(); 
			
			// With the table slid, a removal slides it back and blocks input.
			if (moved > 0) {
		    	moveBackTable = true;
		    	dontPress = true;
		    }
			
			// A plain removal, so undo gives back no item.
			undoBomb = false;
			undoTeleport = false;
		}
	}
	
	
	///Undo/////
	private void MakeUndo() {
		switch(undoCommand) {// 1 first card, 2 move table, 3 two moving others
		case 1:
			// An open can't be undone while its card animates; undoCommand stays 1 so a later undo
			// press can retry.
			if(cardAnim == false) {					
				howManyClicks--;	
				howManyCards--;
				undoCommand = 0;
			}
			break;
			
		case 2:
			// Reverses an open that slid the table and starts sliding it back.
			if(dontPress == false) {					
				   howManyClicks--;	
				   howManyCards--;
				   
				    startTime = System.currentTimeMillis();
					moveBackTable = true;
					dontPress = true;
					undoCommand = 0;
			   }
			break;
			
		case 3:
			if(dontPress == false) {
				
				//we are moving table
				if(howManyCards > 8 && undoTeleport != true) {
					howManyCards = 8;
					moved ++;								
				}
				
				// Only the last removal or swap is held, and undoCommand drops to 0 below, so a
				// second undo does nothing.
				textureSequence = textureSequenceUndo.clone();
				cardValues = cardValuesUndo.clone();
				
				//if not a teleport undo
				if(undoTeleport != true) {
					howManyCards++;
					sum--;
					totalScore--;
						
					startTime = System.currentTimeMillis();
						
					// Putting the card back reverses the slide its removal started.
					if(moved > 0) {							
						moveTable = true;				
						dontPress = true;
					}
				}
				
				undoCommand = 0;
			    
				//Give back bombs
			    if(undoBomb == true) { 
			    	bomb++;
			    	undoBomb = false;
			    }
			    if(undoTeleport == true) { 
			    	teleport++;
			    	undoTeleport = false;
			    }
			}
			break;
		}						 
	}
	
	
	////Destroy function/////
	private void DestroyCard(int cardNo) {
		// cardNo is a zero-based column; tapping an empty column does nothing and the bomb stays
		// armed.
		if(howManyCards > cardNo) {
			
		   howManyCards -= 1;
		   undoCommand = 3;
		   undoBomb = true;
		   undoTeleport = false;
		   
		   //For undo
		   textureSequenceUndo = textureSequence.clone();	
		   cardValuesUndo = cardValues.clone();
		   
		   // Removes the bombed card by shifting later entries left; entry 51 keeps its old value.
		   for (int i = cardNo + moved; i <= 50; i++) {
			   textureSequence[i] = textureSequence[i + 1];	
			   cardValues[i] = cardValues[i + 1];
		   }
		   
		    sum ++;
		    totalScore ++;
		    bombPressed = false;	      
		    bomb--;
		    
		    startTime = System.currentTimeMillis();	     
		    
		    if (moved > 0) {
		    	moveBackTable = true;
		    	dontPress = true;
		    } 
		
		}					
	}
	
	
	////Teleport function//////	
	private void TeleportCard(int cardNo) {	
		// The first tap on a filled column records it. The second swaps both columns' texture and
		// value entries, spends one teleport and disarms. Tapping the same column twice still
		// spends one.
		if(howManyCards > cardNo) {
		if(!teleSelected) {
			teleFirstCard = cardNo;
			teleSelected = true;
		} else {
		    
		  //For undo
		  undoCommand = 3;
		  undoTeleport = true;
		  undoBomb = false;
		  textureSequenceUndo = textureSequence.clone();	
		  cardValuesUndo = cardValues.clone();	
	        
	      int temp = textureSequence[teleFirstCard + moved];
	      textureSequence[teleFirstCard + moved] = textureSequence[moved + cardNo];
	      textureSequence[moved + cardNo] = temp;
		     
	      temp = cardValues[teleFirstCard + moved];
	      cardValues[teleFirstCard + moved] = cardValues[moved + cardNo];
	      cardValues[moved + cardNo] = temp;
		      

	      teleSelected = false;
	      teleport--;
	      telePressed = false;
		}
		}
	}
	
	
	////Play Button sound/////
	private void PlayButton() {
		// Nothing plays unless the sound setting is 1; otherwise the click player is recreated for
		// each press after releasing the old one.
		if (settings.getInt("sound", 1) == 1) {
			if (clickSound != null) {
				clickSound.release();
			}
       		 clickSound = MediaPlayer.create(getBaseContext(), R.raw.metallic);
       	     clickSound.start();
         }
	}
	
	
	/////Save High Score/////
	private void SaveHighScore(int score) {		
		String myCountry = CountryCode();
		int myDate = CalendarDate();
		
		//Main top
		if (score > settings.getInt("marathontopscore", 0)) {			
			editor.putInt("marathontopscore", score);
			editor.putString("marathontopcountry", myCountry);    	   	        	        		 
			editor.commit();
		}
			
		//Records	
		for(int i = 0; i <= 9; i++) {
			if (score > settings.getInt("marathonscore"+Integer.toString(i), 0)) {
				String myName = settings.getString("user", "NoName");
					
				for(int j = i; j <= 9; j++) {
					// score, myName, myCountry and myDate carry the displaced entry down to the
					// next slot.
					String tempName = settings.getString("marathonname"+Integer.toString(j), "NoName");
					editor.putString("marathonname"+Integer.toString(j), myName);
					myName = tempName;					 	   						    				        		 
					int tempScore = settings.getInt("marathonscore"+Integer.toString(j), 0);
					editor.putInt("marathonscore"+Integer.toString(j), score);					 
					score = tempScore;
						
					String tempCountry = settings.getString("marathoncountry"+Integer.toString(j), "--"); 
					editor.putString("marathoncountry"+Integer.toString(j), myCountry);
					myCountry = tempCountry;
						
					// An empty slot takes the date being carried as its default.
					int tempDate = settings.getInt("marathondate"+Integer.toString(j), myDate);
					editor.putInt("marathondate"+Integer.toString(j), myDate); 
					myDate = tempDate;
				}

				editor.commit();
				// Ends the outer loop after the one insertion.
				i = 11;//end repeat for
			}						   					
		}
	}
	
	
	//Get Country from SIM Card Code
	private String CountryCode() {
		TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); 

		String country = manager.getSimCountryIso();
		// Keeps the first two letters of the SIM country code in upper case; shorter codes give
		// --.
		if (country.length() >= 2) {
			country = country.substring(0, 2).toUpperCase();
		} else {
			country = "--";
		}
		
		return country;
	}
	
	//Set Calendar
	private int CalendarDate() {
		Calendar calendar = Calendar.getInstance();		
		// Day of the year, 1 for the first day.
		return calendar.get(Calendar.DAY_OF_YEAR);
	}	
}
