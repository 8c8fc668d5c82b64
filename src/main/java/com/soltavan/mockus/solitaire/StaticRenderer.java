/*
 * Loads the solitaire table's textures and draws it with OpenGL ES each frame, driven by the state
 * held on the Game activity. onSurfaceCreated generates texture names and loads every bitmap,
 * including the 24 card faces in a shuffled order that generateRandom builds the first time and
 * keeps in sequence. onSurfaceChanged then sets the viewport and projection and builds the
 * background for the screen's aspect. onDrawFrame reads Game's flags and counters, draws from
 * them, and writes some of them back, so Game and the renderer share that state.
 */
package com.soltavan.mockus.solitaire;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class StaticRenderer implements GLSurfaceView.Renderer{

	/**
	 * Context
	 */
	private final Context context;
	/**
	 * Card class
	 */
	private final Card  card = new Card();
	/**
	 * Highlighted class
	 */
	private final Highlighted  highlighted = new Highlighted(); 
	/**
	 * Background class
	 */
	private Background background; 
	/**
	 * StatusBar class
	 */
	private final StatusBar statusBar = new StatusBar();
	/**
	 * TruthBar class
	 */
	private final TruthBar truthBar = new TruthBar();
	/**
	 * HideBar class
	 */
	private final HideBar hideBar = new HideBar();
	/**
	 * CardDeck class
	 */
	private final CardDeck cardDeck = new CardDeck();
	/**
	 * Words class
	 */
	private final Words words  = new Words();
	/**
	 * Game class
	 */
	private  Game game = new Game();
	/**
	 * Array of all card id's
	 */
	private final int[] cardId = new int[]{
			R.drawable.ah, R.drawable.ad, R.drawable.ac, R.drawable.as, R.drawable.kh,
			R.drawable.kd, R.drawable.kc, R.drawable.ks, R.drawable.qh, R.drawable.qd, 
			R.drawable.qc, R.drawable.qs, R.drawable.jh, R.drawable.jd, R.drawable.jc, 
			R.drawable.js, R.drawable.th, R.drawable.td, R.drawable.tc, R.drawable.ts, 
			R.drawable.nh, R.drawable.nd, R.drawable.nc, R.drawable.ns
	};	
	/**
	 * Id's of cards of selected level 
	 */
	int [] textureSequence = new int [] {0,1,2,3,4,5,6,7,8,9,10,11,12,13,
			14,15,16,17,18,19,20,21,22,23};
	/**
	 * Whether the card animation is running
	 */
	private boolean cardAnim = false;
	/**
	 * The shuffle, made once a game, so that a recreated surface loads the same cards
	 */
	private int [] sequence;


	/**
	 * Constr: 
	 * @param context
	 */
	StaticRenderer(Context context){
		this.context = context; 
		// The context is cast to Game, so this renderer must be built with the Game activity or
		// the cast throws ClassCastException.
		game =  (Game) context;
	}
	/**
	 * onDrawFrame: any OpenGL drawing takes place inside this method
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		// Clears the screen and depth buffers
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        // A snapshot is taken because game.cardAnim is cleared later in this same frame, and the
        // highlight and the card-count step must both see the value from the start of the frame.
        cardAnim = game.cardAnim;
        background.draw(gl);
        // The status text is rebuilt only when flagged; for example, sum 42 gives the text "42%"
        // and reloads the hide bar with 42.0. Clearing the flag stops later frames from reloading.
        if(game.updateStats){
    			statusBar.loadTexture(gl, String.valueOf(game.sum)+"%", 0);
        		hideBar.reloadTexture((float)game.sum);
              	game.updateStats = false;
    	}
        truthBar.draw(gl);
        hideBar.draw(gl);
        statusBar.draw(gl);
        
        // Words texture 1 is shown while undo is pressed, otherwise texture 0.
        if(!game.undoPressed) words.draw(gl,0);
        else words.draw(gl,1);
        gl.glPushMatrix(); 
      	// Below 24 clicks the deck back is drawn; from 24 on, a restart button is drawn, in its
      	// pressed form (2) at 25 clicks or when cardNumber is 25.
      	if(game.howManyClicks < 24){
    		cardDeck.draw(gl,0);
    		if(cardAnim == true){
                gl.glPushMatrix();
                // The 90 degree turn about z followed by the shift places the highlight over the
                // deck: texture 0 during the card animation, texture 1 when the D-pad focus is on
                // the deck (cardNumber 25).
                gl.glRotatef(90.0f,0.0f,0.0f,1.0f);
                gl.glTranslatef(0.36f, 0.72f, 0.0f);
                highlighted.draw(gl,0);
                gl.glPopMatrix();
    		}
    		if(game.dpadMove==true && game.cardNumber==25){
                gl.glPushMatrix();
                gl.glRotatef(90.0f,0.0f,0.0f,1.0f);
                gl.glTranslatef(0.36f, 0.72f, 0.0f);
                highlighted.draw(gl,1);
                gl.glPopMatrix();
    		}
    		
		}
		else{
			if(game.howManyClicks == 25)cardDeck.draw(gl,2);
			else cardDeck.draw(gl,1);
			if(game.cardNumber == 25)cardDeck.draw(gl,2);
		}
          	gl.glPopMatrix();     		
        
        // A pending table move is finished after one drawn frame, and input is accepted again.
        if(game.moveTable){
        		game.moveTable = false;
        		game.dontPress = false;
        }
        // Stepping moved back by one and showing one more card makes the row start one entry
        // earlier in textureSequence.
        if(game.moveBackTable){
        	game.howManyCards++;
        	game.moveBackTable = false;
    		game.dontPress = false;
        	game.moved--;
        }
        
        
        // Once the animated frame is drawn, one more card is shown and both selections go back to
        // 25, the deck's number.
        if(cardAnim == true){
        	game.howManyCards++;   	
    		game.cardAnim = false;
    		game.lastSelected = 25;
    		game.cardNumber = 25;
    	}
        
        // Cards are laid out left to right, 0.2 units apart. Card i uses textureSequence[moved +
        // i], so moved + howManyCards must stay within 24 or the index runs past the array.
        for(int i = 0; i < game.howManyCards; i++){
                gl.glPushMatrix();
                gl.glTranslatef(0.2f*i, 0, 0);
                textureSequence = game.textureSequence.clone();
            	card.draw(gl, textureSequence[game.moved + i]);
            	// cardNumber and lastSelected count from 1, so i 0 matches 1. A value of 25
            	// matches no card, because i never exceeds 23.
            	if(i == game.cardNumber-1)highlighted.draw(gl,1);
            	if(i == game.lastSelected-1)highlighted.draw(gl,0);
                gl.glPopMatrix();

        }
      
	} 
	/**
	 * onSurfaceChanged: called on the first time when the surface is created or if size of surface has changed (screen
	 * orientation change or another surface was previously lost and now is ready for drawing)
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	        
		gl.glViewport(0, 0, width, height); 
        gl.glMatrixMode(GL10.GL_PROJECTION); 
        gl.glLoadIdentity(); 
        
        // The layout is designed for a 5:3 screen, and the field of view is scaled by 5/3 over the
        // real ratio. For example, 1280x800 gives a ratio of 1.6 and a fovy of about 32.3 degrees.
        final float myRatio = 5f/3f;
        float ratio = (float) width / height;
        
        // The background is rebuilt on every size change because its scale depends on the ratio.
        background = new Background(myRatio/ratio); 
    	background.loadTexture(gl, context, game.backgroundNo);
    	GLU.gluPerspective(gl, 31f*myRatio / ratio, ratio, 1f, 100f);
        GLU.gluLookAt(gl, 0, 0, 2, 0, 0, 0, 0f, 1f, 0f); 
	 
        gl.glMatrixMode(GL10.GL_MODELVIEW); 
        gl.glLoadIdentity();
	}
	/**
	 * onSurfaceCreated: called when the surface is created or recreated
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) { 
        // Generate texture names 
    	highlighted.genTextures(gl);
    	highlighted.loadTexture(gl, context, R.drawable.selected, 0);
    	highlighted.loadTexture(gl, context, R.drawable.highlighted, 1);
    	
        statusBar.genTextures(gl, 1);
    	statusBar.loadTexture(gl, String.valueOf(0.0) +"%", 0);
    	
    	truthBar.genTextures(gl);
    	truthBar.loadTexture(gl, context, R.drawable.truebar );
    	
    	hideBar.genTextures(gl);
    	hideBar.loadTexture(gl, context, R.drawable.hidebar );
    	
    	words.genTextures(gl);
    	words.loadTexture(gl, context, R.drawable.controlpanelu, 0);
    	words.loadTexture(gl, context, R.drawable.controlpaneluh, 1);

        card.genTextures(gl); 
        cardDeck.genTextures(gl);
        
        // The shuffle is kept, so a recreated surface reloads the same faces: texture slot i holds
        // cardId[sequence[i]].
        if(sequence == null)sequence = generateRandom(new int [24]);
        for(int i = 0; i <= 23; i++)card.loadTexture(gl, context, cardId[sequence[i]], i);
       
    	cardDeck.loadTexture(gl, context, R.drawable.back, 0);
    	cardDeck.loadTexture(gl, context, R.drawable.restart, 1);
    	cardDeck.loadTexture(gl, context, R.drawable.restartpressed, 2);
    	
        gl.glEnable(GL10.GL_TEXTURE_2D); 
        gl.glEnable(GL10.GL_DEPTH_TEST); 
        gl.glDepthFunc(GL10.GL_LEQUAL); 
	}													

	/**
	 * generateRandom: generates random sequence of cards
	 * @param textureSequence Temporary array
	 * @return Array of random cards
	 */
	public int[] generateRandom(int [] textureSequence){
        final int [] normalSequence  = new int [] {0,1,2,3,4,5,6,7,8,9,10,11,12,13, 
                14,15,16,17,18,19,20,21,22,23};
        
        int [] newSequence = new int[24]; 
		int [] possibleValues =  {11,12,13,14,
		                          21,22,23,24,
		                          31,32,33,34,
		                          41,42,43,44,
		                          51,52,53,54,
		                          61,62,63,64};
    	Random randInt = new Random(); 
        int nextInt; 
        
        // Draws without replacement. It picks an index among the 24-i remaining entries, then
        // shifts the later entries left; for example, picking 5 at i=0 leaves 0..4, 6..23.
        for(int i = 0; i <=23; i++){
            nextInt = randInt.nextInt(24-i); 
            newSequence[i] = normalSequence[nextInt];
            for(int j = nextInt; j <=22-i; j++)normalSequence[j] = normalSequence[j+1];
        }
        int  [] copyPossibleValues = possibleValues.clone();
        
        // Reorders the values so that value slot i belongs to the card in texture slot i. For
        // example, newSequence[0]=5 puts 22, the entry at index 5, first.
        for(int i = 0; i <=23; i++)possibleValues[i]=copyPossibleValues[newSequence[i]];
        
        // The shuffled values are handed to Game as a side effect, alongside the returned order.
        game.cardValues = possibleValues; 
     
        return newSequence ;
	}

}
