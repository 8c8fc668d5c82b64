/*
 * Draws the 24-card game with OpenGL ES 1.0 from the state of the Game activity it is built from:
 * the background, an animated percent bar, the undo panel, the deck or its restart images, and the
 * row of dealt cards. The slide and deal animations clear the activity's flags and change its card
 * counters when they finish. The shuffle is made when the first surface is created and is kept for
 * any later surface.
 */
package com.soltavan.mockus.solitaire;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyRenderer implements GLSurfaceView.Renderer {

	private final Card card = new Card();
	private final StatusBar statusBar = new StatusBar ();
	private final TruthBar truthBar = new TruthBar ();
	private final HideBar hideBar = new HideBar ();
	private final Words words = new Words ();
	private final CardDeck cardDeck = new CardDeck ();
	private Game game = new Game();
	private double currentSum;
	private double oldSum;
	/** The shuffle, made once a game, so that a recreated surface loads the same cards. */
	private int [] sequence;
	private long elapsedTime;
	private Background background;
	private final Context context;

	private final int [] cardId = {R.drawable.ah,R.drawable.ad,R.drawable.ac,R.drawable.as,R.drawable.kh,R.drawable.kd,
			R.drawable.kc,R.drawable.ks,R.drawable.qh,R.drawable.qd,R.drawable.qc,
			R.drawable.qs,R.drawable.jh,R.drawable.jd,R.drawable.jc,R.drawable.js,
			R.drawable.th,R.drawable.td,R.drawable.tc,R.drawable.ts,R.drawable.nh,
			R.drawable.nd,R.drawable.nc,R.drawable.ns};

	MyRenderer(Context context){
		this.context=context;
		// The context must be the Game activity, or the cast throws.
		game= (Game) context;
	}

	@Override
	public void onDrawFrame(GL10 gl) {

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT); 

		background.draw(gl);

		//bars part

		if (game.updateStats) {
			elapsedTime=(System.currentTimeMillis()-game.startTimeUpdate)/17%100;
			// A new target restarts from wherever the bar is now: oldSum takes the current
			// animated value, and the percent text is redrawn once.
			if (game.updatePercent) {
				statusBar.loadTexture(gl, String.valueOf(game.sum)+"%",0);
				game.updatePercent=false;
				oldSum=currentSum;
			}
			// This is a linear step toward game.sum; going from 20 to 50, step 29 gives
			// 20+30/58.8236*29, about 34.8.
			currentSum=oldSum+((game.sum-oldSum)/58.8236f)*elapsedTime;
			hideBar.reloadTexture((float) currentSum);
			if (elapsedTime>58) {
				// The final value is set and drawn exactly, so neither rounding nor the overshoot of
				// a late frame stays drawn or carries over.
				oldSum=game.sum;						
				currentSum=game.sum;
				hideBar.reloadTexture((float) currentSum);
				game.updateStats=false;
			}
		}

		truthBar.draw(gl);
		hideBar.draw(gl);
		statusBar.draw(gl);

		//buttons part

		if (!game.undoPressed) 	{					
			words.draw(gl, 0);
		}
		else {
			words.draw(gl, 1);
		}

		//deck part

		if (game.howManyClicks<24) {
			cardDeck.draw(gl, 0);
		}
		else {
			if (game.howManyClicks==24) {
				cardDeck.draw(gl, 1);
			}
			else {
				cardDeck.draw(gl, 2);
			}
		}

		// Cards sit 0.2 apart; from index cardNumber-1 on they are also offset by differencePoint.
		if (!game.moveTable && !game.moveBackTable) {
			for(int i=0; i<game.howManyCards; i++){
				gl.glPushMatrix();
				if (i<game.cardNumber-1) {	
					gl.glTranslatef(0.2f*i,0.0f,0.0f);
				}
				else {
					gl.glTranslatef(0.2f*i+game.differencePoint.x,game.differencePoint.y,0.0f);
				}
				card.draw(gl,game.textureSequence[i+game.moved]);
				gl.glPopMatrix();
			}
		}

		//moving all the cards left
		if (game.moveTable) {
			// In 17 ms steps, step 58.8236 moves the row exactly one 0.2 spacing, and the slide
			// ends once the step passes 58, about one second in.
			elapsedTime=(System.currentTimeMillis()-game.startTime)/17%100;
			for(int i=0 ; i<=game.howManyCards; i++){
				gl.glPushMatrix();
				gl.glTranslatef((float) (i*0.2f-(0.2*elapsedTime/58.8236f)),0.0f,0.0f);
				card.draw(gl,game.textureSequence[i+game.moved-1]);
				gl.glPopMatrix();
			}	
			if (elapsedTime>58) {
				game.moveTable=false;
				game.dontPress=false;
			}
		}

		//moving all the cards right
		if (game.moveBackTable) {
			elapsedTime=(System.currentTimeMillis()-game.startTime)/17%100;
			// Starting at i=-1 slides the card before moved into position 0; the counters change
			// only after the last step.
			for(int i=-1; i<=game.howManyCards -1; i++){
				gl.glPushMatrix();
				gl.glTranslatef((float) (i*0.2f+(0.2*elapsedTime/58.8236f)),0.0f,0.0f);
				card.draw(gl,game.textureSequence[i+game.moved]);
				gl.glPopMatrix();
			}	
			if (elapsedTime>58) {
				game.howManyCards++;
				game.moveBackTable=false;
				game.dontPress=false;
				game.moved--;
			}
		}

		//animated card pull from deck

		if (game.cardAnim) {
			elapsedTime=(System.currentTimeMillis()-game.startTime)/17%100;
			gl.glPushMatrix();
			// Inside the rotation, the translation goes from (0.36, 0.72) to (0.2*howManyCards,
			// about 0) as the angle falls to about 0 at step 58.8, landing the card upright at the
			// next free slot.
			gl.glRotatef(90.0f-1.53f*elapsedTime,0.0f,0.0f,1.0f);
			gl.glTranslatef(0.36f-(0.36f-0.2f*game.howManyCards)*elapsedTime/58.8236f,0.72f-0.0122f*elapsedTime,0.0f);
			card.draw(gl,game.textureSequence[game.howManyCards+game.moved]);
			gl.glPopMatrix();
			if (elapsedTime>58) {
				game.cardAnim=false;
				game.howManyCards++;
				game.moveTable=false;
			}
		}		
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// A 1000x600 surface gives a ratio of 1.667, a 31 degree field of view and a background
		// scale of 1.
		float myRatio=(float)100/60;
		gl.glViewport(0, 0, width	, height);

		gl.glMatrixMode(GL10.GL_PROJECTION);        
		gl.glLoadIdentity(); 

		float ratio = (float) width / height;

		background = new Background(myRatio/ratio);		
		background.loadTexture(gl, context, game.backgroundNo);

		GLU.gluPerspective(gl, 31*myRatio/ratio, ratio, 1, 100);
		GLU.gluLookAt(gl, 0, 0, 2, 0f, 0.0f, 0.0f, 0f, 1.0f, 0.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();		

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		statusBar.genTextures(gl, 1);		
		statusBar.loadTexture(gl, String.valueOf(0.0)+"%",0);
		truthBar.genTextures(gl);	
		truthBar.loadTexture(gl, context, R.drawable.truebar);
		hideBar.genTextures(gl);	
		hideBar.loadTexture(gl, context, R.drawable.hidebar);
		words.genTextures(gl);
		words.loadTexture(gl, context, R.drawable.controlpanelu, 0);
		words.loadTexture(gl, context, R.drawable.controlpaneluh, 1);
		card.genTextures(gl);
		cardDeck.genTextures(gl);
		// Keeping the shuffle lets a recreated surface reload the same 24 cards; game.cardValues
		// is set only on the first call.
		if (sequence==null) sequence=generateRandom(new int [24]);
		for (int i=0;i<=23;i++){
			card.loadTexture(gl,context,cardId[sequence[i]],i);
		}

		cardDeck.loadTexture(gl, context, R.drawable.back,0);
		cardDeck.loadTexture(gl, context, R.drawable.restart,1);
		cardDeck.loadTexture(gl, context, R.drawable.restartpressed,2);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		
	}

	
	/**
	 * Returns a random ordering of all 24 card indices and stores in game.cardValues, for each
	 * texture slot, the value of the card placed there. The tens digit gives the group 1 to 6 and
	 * the units digit gives the position 1 to 4.
	 */
	public int [] generateRandom (int [] sequence) {
		int [] normalSequence = new int [24];		//first sequence with all the textures, always the same
		normalSequence[1]=1;
		normalSequence[2]=2;
		normalSequence[3]=3;
		normalSequence[4]=4;
		normalSequence[5]=5;
		normalSequence[6]=6;
		normalSequence[7]=7;
		normalSequence[8]=8;
		normalSequence[9]=9;
		normalSequence[10]=10;
		normalSequence[11]=11;
		normalSequence[12]=12;
		normalSequence[13]=13;
		normalSequence[14]=14;
		normalSequence[15]=15;
		normalSequence[16]=16;
		normalSequence[17]=17;
		normalSequence[18]=18;
		normalSequence[19]=19;
		normalSequence[20]=20;
		normalSequence[21]=21;
		normalSequence[22]=22;
		normalSequence[23]=23;

		int [] newSequence = new int [24];		//second sequence with random textures
		int [] cardValues = {11,12,13,14,21,22,23,24,31,32,33,34,41,42,43,44,51,52,53,54,61,62,63,64};
		Random randInt = new Random();
		int randomId;
		for (int i=0;i<=23;i++){
			randomId=randInt.nextInt(24-i);							  	//random index among the entries not picked yet
			newSequence[i]=normalSequence[randomId];		//it's just random texture id array
			// Shifting j up to 22-i closes the gap, so the 23-i entries still unpicked stay at the
			// front.
			for (int j=randomId;j<=22-i;j++) {
				normalSequence[j]=normalSequence[j+1];
			}
		}

		// Values are read from a copy because cardValues is overwritten in place; if newSequence
		// starts with 5, slot 0 gets 22.
		normalSequence=cardValues.clone();
		for (int i=0; i<=23;i++) {
			cardValues [i]=normalSequence[newSequence[i]];		//now it's just random values of cards
		}
		game.cardValues=cardValues;
		return newSequence;
	}
}
