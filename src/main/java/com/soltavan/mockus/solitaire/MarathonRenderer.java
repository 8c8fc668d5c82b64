/*
 * Draws one marathon level with OpenGL ES 1.0, reading and changing the state of the GameMarathon
 * activity it is built from: the background, score bars, control panel, counters and the row of
 * dealt cards. Timed animations slide the row or deal a card and, once done, clear the activity's
 * flags and adjust its card counters. onSurfaceCreated creates every texture and onSurfaceChanged
 * creates the background, and onDrawFrame relies on both. A restart flag makes the next frame
 * reshuffle on the GL thread.
 */
package com.soltavan.mockus.solitaire;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MarathonRenderer implements GLSurfaceView.Renderer {

	private final Card card = new Card();
	private final Digit digit = new Digit (1);
	private final Digit bigDigit = new Digit (1.5f);
	private final StatusBar statusBar = new StatusBar ();
	private final TruthBar truthBar = new TruthBar ();
	private final HideBar hideBar = new HideBar ();
	private final Words words = new Words ();
	private final CardDeck cardDeck = new CardDeck ();
	private GameMarathon game = new GameMarathon();
	private long elapsedTime;
	/** The shuffle of this level, so that a recreated surface loads the same cards. */
	private int [] sequence;
	private Background background;
	private final Context context;

	private final int [] cardId = {R.drawable.dh,R.drawable.dd,R.drawable.dc,R.drawable.ds,R.drawable.thh,R.drawable.thd,R.drawable.thc,R.drawable.ths,
			R.drawable.fh,R.drawable.fd,R.drawable.fc,R.drawable.fs,R.drawable.fih,R.drawable.fid,R.drawable.fic,R.drawable.fis,R.drawable.sh,R.drawable.sd,
			R.drawable.sc,R.drawable.ss,R.drawable.seh,R.drawable.sed,R.drawable.sec,R.drawable.ses,R.drawable.eh,R.drawable.ed,R.drawable.ec,
			R.drawable.es,R.drawable.nh,R.drawable.nd,R.drawable.nc,R.drawable.ns,R.drawable.th,R.drawable.td,R.drawable.tc,R.drawable.ts,R.drawable.jh,
			R.drawable.jd,R.drawable.jc,R.drawable.js,R.drawable.qh,R.drawable.qd,R.drawable.qc,R.drawable.qs,R.drawable.kh,R.drawable.kd,R.drawable.kc,
			R.drawable.ks,R.drawable.ah,R.drawable.ad,R.drawable.ac,R.drawable.as};

	private final int [] digitsIds = {R.drawable.d0,R.drawable.d1,R.drawable.d2,R.drawable.d3,R.drawable.d4,R.drawable.d5,R.drawable.d6,R.drawable.d7,R.drawable.d8,R.drawable.d9};

	MarathonRenderer(Context context){
		this.context=context;
		// The context must be the GameMarathon activity, or the cast throws.
		game= (GameMarathon) context;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT); 
		background.draw(gl);

		gl.glPushMatrix();
		// glTranslatex takes 16.16 fixed-point values, so 8500 is about 0.13 units; the second
		// equal shift puts the title bar above the scores bar.
		gl.glTranslatex(0,8500, 0);
		if (!game.award) {
			words.draw(gl, 3);
		}
		else {
			// While an award is pending, texture 6 replaces the scores bar during the second half
			// of each wall-clock second, so the bar blinks.
			if (System.currentTimeMillis()%1000>500) {
				words.draw(gl, 6);
			}
			else {
				words.draw(gl, 3);
			}
		}
		gl.glTranslatex(0,8500, 0);
		words.draw(gl, 2);
		gl.glPopMatrix();

		if (game.undoPressed) {
			words.draw(gl, 1);
		}
		else {
			if (game.bombPressed) {
				words.draw(gl, 4);
			}
			else {
				if (game.telePressed) {
					words.draw(gl, 5);
				}
				else {
					words.draw(gl, 0);
				}
			}
		}

		gl.glPushMatrix();
		gl.glTranslatex(31000, 13500, 0);
		digit.draw(gl, game.bomb/10);
		gl.glTranslatex(2600, 0, 0);
		digit.draw(gl, game.bomb%10);
		gl.glTranslatex(15500, 0, 0);
		digit.draw(gl, game.teleport/10);
		gl.glTranslatex(2600, 0, 0);
		digit.draw(gl, game.teleport%10);
		gl.glPopMatrix();

		gl.glPushMatrix();

		// The level is shown divided by 4. The two-digit path ends at -49600+3500-1400 = -47500,
		// the same as the one-digit path, so the next field starts from one base.
		if (game.level/4<10) {
			gl.glTranslatex(-47500, 21000, 0);
			bigDigit.draw(gl, game.level/4);
		}
		else {
			gl.glTranslatex(-49600, 21000, 0);
			bigDigit.draw(gl, game.level/4/10);
			gl.glTranslatex(3500, 0, 0);
			bigDigit.draw(gl, game.level/4%10);
			gl.glTranslatex(-1400, 0, 0);
		}

		// Every width ends 26500 to the right of that base: 24400+3500-1400 and
		// 22650+3500+3500-3150 both give 26500.
		if (game.totalScore<10) {
			gl.glTranslatex(26500, 0, 0);
			bigDigit.draw(gl, game.totalScore);
		}
		else {
			if (game.totalScore<100) {
				gl.glTranslatex(24400, 0, 0);
				bigDigit.draw(gl, game.totalScore/10);
				gl.glTranslatex(3500, 0, 0);
				bigDigit.draw(gl, game.totalScore%10);
				gl.glTranslatex(-1400, 0, 0);
			}
			else {
				gl.glTranslatex(22650, 0, 0);
				bigDigit.draw(gl, game.totalScore/100);
				gl.glTranslatex(3500, 0, 0);
				bigDigit.draw(gl, game.totalScore%100/10);
				gl.glTranslatex(3500, 0, 0);
				bigDigit.draw(gl, game.totalScore%10);
				gl.glTranslatex(-3150, 0, 0);
			}
		}


		// The digit count is chosen from level-2, while the value drawn is level-sum-2.
		if (game.level-2<10) {
			gl.glTranslatex(26500, 0, 0);
			bigDigit.draw(gl, game.level-game.sum-2);
		}
		else {
			gl.glTranslatex(24900, 0, 0);
			bigDigit.draw(gl, (game.level-game.sum-2)/10);
			gl.glTranslatex(3500, 0, 0);
			bigDigit.draw(gl, (game.level-game.sum-2)%10);
		}

		gl.glPopMatrix();

		if (game.howManyClicks<game.level) {
			cardDeck.draw(gl,0);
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
			// Time runs in 17 ms steps. At step 58.8236 the row has moved exactly 0.2, one card
			// spacing, and the animation ends once the step passes 58, about one second in.
			elapsedTime=(System.currentTimeMillis()-game.startTime)/17%100;
			// One extra card, read one slot earlier, is drawn so that the leftmost card stays
			// visible while it slides out.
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
			// Starting at i=-1 slides the card before moved into position 0; only after the last
			// step are howManyCards raised and moved lowered to match.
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
			// The translation is applied inside the rotation. It goes from (0.36, 0.72) to
			// (0.2*howManyCards, about 0) while 90-1.53*e falls to about 0 at step 58.8, so the
			// card lands upright at the next free slot.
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
		// Reshuffling here keeps texture loading on the thread that owns the GL context.
		if (game.restart) {
			generateRandom(gl);
			game.restart=false;
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// A 1000x600 surface gives a ratio of 1.667, a 31 degree field of view and a background
		// scale of 1; the field of view scales with 1/ratio, so narrower surfaces get a wider one.
		float myRatio=(float)100/60;
		gl.glViewport(0, 0, width	, height);

		gl.glMatrixMode(GL10.GL_PROJECTION);        
		// gluPerspective and gluLookAt multiply onto the current matrix, so it is reset first to
		// keep repeated size changes from stacking.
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
		// Slots 0, 1, 4 and 5 are the control panels chosen in onDrawFrame, slot 2 is the title
		// bar, and slots 3 and 6 are the scores bar images that alternate.
		words.loadTexture(gl, context, R.drawable.controlpanel, 0);
		words.loadTexture(gl, context, R.drawable.controlpanelmu, 1);
		words.loadTexture(gl, context, R.drawable.controlpanelb, 4);
		words.loadTexture(gl, context, R.drawable.controlpanelt, 5);
		words.loadTexture(gl, context, R.drawable.titlebar, 2);
		words.loadTexture(gl, context, R.drawable.scoresbar, 3);
		words.loadTexture(gl, context, R.drawable.scoresbarbt, 6);
		card.genTextures(gl);
		cardDeck.genTextures(gl);
		// This must follow card.genTextures because it loads the card textures. A recreated surface
		// loads the cards already dealt instead of shuffling again.
		if (sequence==null) {
			generateRandom(gl);
		}
		else {
			for (int i=0;i<game.level;i++){
				card.loadTexture(gl,context,cardId[sequence[i]],i);
			}
		}
		cardDeck.loadTexture(gl, context, R.drawable.back,0);
		digit.genTextures(gl);
		bigDigit.genTextures(gl);
		for (int i=0; i<=9; i++){
			digit.loadTexture(gl, context, digitsIds[i],i);
			bigDigit.loadTexture(gl, context, digitsIds[i],i);
		}
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);		
	}

	
	/**
	 * Deals game.level distinct cards out of 52 without replacement and records the value of the
	 * card in each texture slot in game.cardValues. It keeps the shuffle in sequence and loads
	 * textures into slots 0 to level-1; game.level must be at most 52.
	 */
	public void generateRandom (GL10 gl) {
		int [] normalSequence = new int [52];	//first sequence with all the textures, always the same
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
		normalSequence[24]=24;
		normalSequence[25]=25;
		normalSequence[26]=26;
		normalSequence[27]=27;
		normalSequence[28]=28;
		normalSequence[29]=29;
		normalSequence[30]=30;
		normalSequence[31]=31;
		normalSequence[32]=32;
		normalSequence[33]=33;
		normalSequence[34]=34;
		normalSequence[35]=35;
		normalSequence[36]=36;
		normalSequence[37]=37;
		normalSequence[38]=38;
		normalSequence[39]=39;
		normalSequence[40]=40;
		normalSequence[41]=41;
		normalSequence[42]=42;
		normalSequence[43]=43;
		normalSequence[44]=44;
		normalSequence[45]=45;
		normalSequence[46]=46;
		normalSequence[47]=47;
		normalSequence[48]=48;
		normalSequence[49]=49;
		normalSequence[50]=50;
		normalSequence[51]=51;


		int [] newSequence = new int [52];										//second sequence with random textures
		int [] cardValues = {11,12,13,14,21,22,23,24,31,32,33,34,41,42,43,44,51,52,53,54,61,62,63,64,71,72,73,74,81,82,83,84,91,92,93,94,
				101,102,103,104,111,112,113,114,121,122,123,124,131,132,133,134,};
		Random randInt = new Random();
		int randomId;
		// Each pick removes its entry by shifting the unpicked prefix left. With level 3 and picks
		// 1, 1, 0, the prefix goes 0,1,2 then 0,2 then 0, so newSequence is 1,2,0.
		for (int i=0;i<game.level;i++){
			randomId=randInt.nextInt(game.level-i);
			newSequence[i]=normalSequence[randomId];	
			for (int j=randomId;j<game.level-i-1;j++) {
				normalSequence[j]=normalSequence[j+1];
			}
		}

		// The copy keeps the unshuffled values while cardValues is overwritten; for newSequence
		// 1,2,0 the first values become 12,13,11. Tens give the group 1 to 13 and units give 1 to
		// 4, aligned with cardId; entries from level on stay unshuffled.
		normalSequence=cardValues.clone();
		for (int i=0; i<game.level;i++) {
			cardValues [i]=normalSequence[newSequence[i]];
		}
		game.cardValues=cardValues;
		sequence=newSequence;
		for (int i=0;i<game.level;i++){
			card.loadTexture(gl,context,cardId[newSequence[i]],i);
		}
	}
}
