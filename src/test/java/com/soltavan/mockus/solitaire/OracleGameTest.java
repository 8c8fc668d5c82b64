/*
 * Plays the Oracle game from the menu with the tutorial off, in both motion settings, through
 * touches, keys and its own renderer. start stores the motion setting before the game is built,
 * then draws a first frame. The helpers deal by tapping the deck, drag between visible cards, tap
 * undo and send D-pad keys, and most of them draw frames afterwards. After dealing, the tests
 * replace cardValues to fix which cards stack, then check the card count, the stacked values, the
 * weighted score and the text given to the score bar. The last test finishes a game and follows
 * its statistics into the options screen.
 */
package com.soltavan.mockus.solitaire;

import static com.soltavan.mockus.solitaire.Play.*;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.View;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OracleGameTest {
	private final GL10 gl = gl();
	private ActivityController<Game> controller;
	private Game game;
	private View table;
	private GLSurfaceView.Renderer renderer;

	@Before
	public void setUp() {
		// With the tutorial off, the Oracle button opens Game itself.
		media();
		set().edit().putInt("tutorial", 0).commit();
	}

	/**
	 * The animated test passes 1 and the static test 0; the setting is stored before open builds
	 * the game.
	 */
	private void start(int motion) {
		set().edit().putInt("motion", motion).commit();
		controller = open(Game.class, R.id.oraclebutton);
		game = controller.get();
		table = game.findViewById(R.id.openglSurface);
		renderer = surface(game, gl);
	}

	/** Taps the deck and lets the deal's animation run to its end. */
	private void deal(int cards) {
		for (int i = 0; i < cards; i++) {
			tap(table, 40, 420);
			frames();
		}
	}

	/** Frames drawn over more than a second, which ends every animation. */
	private void frames() {
		renderer.onDrawFrame(gl);
		game.startTime -= 1100;
		// Both start times are moved back, so any animation running from either one has ended by
		// the second frame.
		game.startTimeUpdate -= 1100;
		renderer.onDrawFrame(gl);
	}

	private void drag(int from, int onto) {
		Play.drag(table, from, onto);
		frames();
	}

	private void undo() {
		// The undo panel is tapped at (30, 130).
		tap(table, 30, 130);
		frames();
	}

	private void key(int code) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		renderer.onDrawFrame(gl);
	}

	private StatusBar watchScore() {
		// A spy replaces the renderer's StatusBar, so the score texts it is asked to load can be
		// checked.
		StatusBar statusBar = spy((StatusBar) ReflectionHelpers.getField(renderer, "statusBar"));
		ReflectionHelpers.setField(renderer, "statusBar", statusBar);
		return statusBar;
	}

	@Test
	public void animatedGameDealsStacksByDragScoresAndUndoes() {
		start(1);
		// With default preferences the music player is started.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) ReflectionHelpers.getField(game, "music")).getState());
		deal(3);
		assertEquals(3, game.howManyCards);
		int[] values = game.cardValues;
		renderer.onSurfaceCreated(gl, null);
		assertSame("a recreated surface keeps the cards in play", values, game.cardValues);
		clearInvocations(gl);
		renderer.onDrawFrame(gl);
		// Table, two bars, the score, the undo panel, the deck, then one quad for each card.
		verify(gl, times(6 + 3)).glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);

		StatusBar statusBar = watchScore();
		// Only the first three entries are in play: 11, 34 and 31.
		game.cardValues = new int[] {11, 34, 31, 44, 12, 13, 14, 21, 22, 23, 24, 32, 33, 41, 42, 43, 51, 52, 53, 54, 61, 62, 63, 64};
		drag(2, 1);
		assertEquals("Q of spades shares nothing with the ace of hearts", 3, game.howManyCards);
		// 31 onto 34 stacks; the pile at the second place scores 100/22/2 = 2.2727, shown
		// truncated as 2.27%.
		drag(3, 2);
		assertEquals(2, game.howManyCards);
		verify(statusBar).loadTexture(any(GL10.class), eq("2.27%"), eq(0));
		assertEquals("Q of hearts goes onto the Q of spades", 31, game.cardValues[1]);

		// Undo puts 34 back in place 2 and the score text back to 0.0%.
		undo();
		assertEquals(3, game.howManyCards);
		assertEquals(34, game.cardValues[1]);
		verify(statusBar).loadTexture(any(GL10.class), eq("0.0%"), eq(0));
	}

	@Test
	public void staticGameDealsAndStacksByDpadAndByTaps() {
		start(0);
		// Centre presses deal while the selection is on the deck.
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(3, game.howManyCards);
		int[] values = game.cardValues;
		renderer.onSurfaceCreated(gl, null);
		assertSame("a recreated surface keeps the cards in play", values, game.cardValues);
		game.cardValues = new int[] {11, 21, 24, 44, 12, 13, 14, 22, 23, 31, 32, 33, 34, 41, 42, 43, 51, 52, 53, 54, 61, 62, 63, 64};

		// Up moves the selection to card 1, and down moves it back to the deck, which is number
		// 25.
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(1, game.cardNumber);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals("the deck", 25, game.cardNumber);
		// Right twice from the deck and centre selects a card; left then brings the selection to
		// card 1, where centre stacks the selected card.
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(1, game.cardNumber);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals("K of hearts goes onto the ace of hearts", 2, game.howManyCards);

		tap(table, cardX(2), 250);
		renderer.onDrawFrame(gl);
		tap(table, cardX(1), 250);
		renderer.onDrawFrame(gl);
		assertEquals("K of spades goes onto the K of hearts", 1, game.howManyCards);
		// 9.09 is twice 4.545, which is 100/22 for the first place.
		assertEquals(9.09, game.sum, 0);
	}

	@Test
	public void tapsStackOnlyMatchingNeighboursAndTheLastDealtCardMoves() {
		start(0);
		deal(3);
		game.cardValues = new int[] {11, 34, 32, 44, 12, 13, 14, 21, 22, 23, 24, 31, 33, 41, 42, 43, 51, 52, 53, 54, 61, 62, 63, 64};
		// 34 onto 11 is refused, so all three cards remain.
		tap(table, cardX(2), 250);
		tap(table, cardX(1), 250);
		assertEquals(3, game.howManyCards);
		// After 32 covers 34, the array closes up: 34 is gone, 32 takes place 2, and the undealt
		// 44 moves into place 3.
		tap(table, cardX(3), 250);
		tap(table, cardX(2), 250);
		renderer.onDrawFrame(gl);
		assertEquals(2, game.howManyCards);
		assertArrayEquals(new int[] {11, 32, 44}, java.util.Arrays.copyOf(game.cardValues, 3));
	}

	@Test
	public void scoreWeighsPilesByPositionAndTruncates() {
		start(0);
		deal(4);
		// With every value 11, any card stacks on any other.
		java.util.Arrays.fill(game.cardValues, 11);
		tap(table, cardX(4), 250);
		tap(table, cardX(3), 250);
		assertEquals("one pile in the third place: 100/22/4 = 1.136", 1.13, game.sum, 0);
		tap(table, cardX(2), 250);
		tap(table, cardX(1), 250);
		assertEquals("piles in the first and second place: 4.545 + 2.272", 6.81, game.sum, 0);
	}

	@Test
	public void undoTakesBackADealAScrollingDealAndAStack() {
		start(0);
		deal(1);
		undo();
		assertEquals(0, game.howManyClicks);
		assertEquals(0, game.howManyCards);
		// The tenth deal scrolls the row, so moved reads 1; one undo takes back both the deal and
		// the scroll.
		deal(10);
		assertEquals(1, game.moved);
		undo();
		assertEquals(9, game.howManyClicks);
		assertEquals(9, game.howManyCards);
		assertEquals(0, game.moved);

		java.util.Arrays.fill(game.cardValues, 11);
		tap(table, cardX(2), 250);
		tap(table, cardX(1), 250);
		assertEquals(8, game.howManyCards);
		// Undoing the stack brings back the covered card and sets the score to 0.
		undo();
		assertEquals(9, game.howManyCards);
		assertEquals(0.0, game.sum, 0);
	}

	@Test
	public void aFinishedGameIsCountedOnLeavingAndShownInOptions() {
		set().edit().putInt("sound", 0).putInt("music", 0).putInt("local", 1).commit();
		// With music off, the music player is only prepared, not started; with sound off, no throw
		// player is made.
		start(0);
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf((MediaPlayer) ReflectionHelpers.getField(game, "music")).getState());
		deal(2);
		assertNull(ReflectionHelpers.getField(game, "throwCard"));
		java.util.Arrays.fill(game.cardValues, 11);
		tap(table, cardX(2), 250);
		tap(table, cardX(1), 250);
		// 22 more deals bring the clicks to 24; one more tap on the deck then finishes this game
		// and starts a new Game.
		deal(22);
		assertEquals(24, game.howManyClicks);

		tap(table, 40, 420);
		assertTrue("the deck restarts the game", game.isFinishing());
		assertEquals(Game.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		// Pause counts the finished game: one game, with 100/22 = 4.545 truncated to 4.54 as the
		// maximum, minimum and average.
		controller.pause();
		assertEquals(1, set().getInt("totalgames", 0));
		assertEquals(4.54f, set().getFloat("maxscore", 0), 0);
		assertEquals("the first game sets the minimum", 4.54f, set().getFloat("minscore", 0), 0);
		assertEquals(4.54f, set().getFloat("averagescore", 0), 0.011);

		Set options = open(Set.class, R.id.optionsbutton).get();
		// Options lists those figures in order: games, maximum, minimum, a zero, then the average.
		assertTrue(text(options, R.id.stats2text).startsWith(": 1\n: 4.54%\n: 4.54%\n: 0\n: 4.5"));
	}
}
