/*
 * Plays the marathon game through its own touch handling and renderer, on a GL whose texture names
 * count up. setUp opens the game from the menu button, takes its renderer and draws a first frame.
 * The helpers send taps and drags to the GL surface, then draw two frames with startTime moved
 * 1100 back between them, so that a deal or move has finished before state is checked. After a
 * deal, card values are written straight into cardValues to fix which cards stack. The tests cover
 * level growth and awards, bomb and teleport with undo, and where a record lands among the ten
 * saved slots on pause.
 */
package com.soltavan.mockus.solitaire;

import static com.soltavan.mockus.solitaire.Play.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.telephony.TelephonyManager;
import android.view.View;

import java.util.Arrays;
import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MarathonTest {
	/**
	 * A new test instance is made for each test, so texture names start again from 1 in each test.
	 */
	private final GL10 gl = gl();
	private ActivityController<GameMarathon> controller;
	private GameMarathon game;
	private View table;
	private GLSurfaceView.Renderer renderer;

	@Before
	public void setUp() {
		media();
		// The game is started with the intent that the menu's marathon button builds.
		controller = open(GameMarathon.class, R.id.marathonbutton);
		game = controller.get();
		table = game.findViewById(R.id.openglSurface);
		renderer = surface(game, gl);
	}

	/**
	 * The first frame starts what the last touch set off, and the second sees its start time more
	 * than a second back.
	 */
	private void frames() {
		renderer.onDrawFrame(gl);
		game.startTime -= 1100;
		renderer.onDrawFrame(gl);
	}

	/**
	 * Each tap at (40, 420) lands on the deck, at the bottom left of the 320 x 470 screen.
	 */
	private void deal(int taps) {
		for (int i = 0; i < taps; i++) {
			tap(table, 40, 420);
			frames();
		}
	}

	private void drag(int from, int onto) {
		Play.drag(table, from, onto);
		frames();
	}

	/** Sets the values of the first dealt cards. */
	private void values(int... values) {
		// Entries past values.length keep what the deal drew.
		System.arraycopy(values, 0, game.cardValues, 0, values.length);
	}

	/**
	 * The tool row lies at y = 100; the tests use x 30 for undo, 100 for the bomb, 175 for the
	 * teleport and 240 to pick the award.
	 */
	private void button(float x) {
		tap(table, x, 100);
		frames();
	}

	@Test
	public void levelsGrowByFourAwardAToolAndLeavingSavesTheRecord() {
		set().edit().putString("user", "Ann").commit();
		// The record's country is the SIM country, saved in upper case.
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("de");
		deal(5);
		// The fifth tap adds no card, because level 1 deals only four.
		assertEquals("level 1 deals 4 cards", 4, game.howManyCards);
		int[] values = game.cardValues;
		// A recreated surface must reuse the same array, not deal again.
		renderer.onSurfaceCreated(gl, null);
		assertSame("a recreated surface keeps the cards in play", values, game.cardValues);
		values(11, 12, 21, 31);
		drag(3, 2);
		assertEquals("3 of hearts shares nothing with the 2 of diamonds", 0, game.sum);
		drag(2, 1);
		assertEquals(1, game.sum);
		// A second stack finishes level 1: level reads 8 and an award waits to be picked.
		drag(3, 2);
		assertEquals("the last dealt card goes onto its neighbour, and 2 stacks clear level 1", 8, game.level);
		assertTrue(game.award);
		button(240);
		assertEquals("the bomb is the award picked", 1, game.bomb);
		assertFalse(game.award);

		// Spies replace the renderer's digit objects so that the next frame's digit draws can be
		// counted: 2, 2 and 6 in big digits and 1 in small.
		Digit digit = spy((Digit) ReflectionHelpers.getField(renderer, "digit"));
		Digit bigDigit = spy((Digit) ReflectionHelpers.getField(renderer, "bigDigit"));
		ReflectionHelpers.setField(renderer, "digit", digit);
		ReflectionHelpers.setField(renderer, "bigDigit", bigDigit);
		renderer.onDrawFrame(gl);
		verify(bigDigit, times(2)).draw(gl, 2);
		verify(bigDigit).draw(gl, 6);
		verify(digit).draw(gl, 1);

		// The new level's single dealt card is bombed, which uses the bomb and leaves no cards.
		deal(1);
		button(100);
		tap(table, cardX(1), 250);
		assertEquals(0, game.bomb);
		assertEquals(0, game.howManyCards);
		deal(2);
		values(11, 11);
		drag(2, 1);
		assertEquals(4, game.totalScore);

		// On pause, the total of 4 beats only the seeded tenth score of 3, so it takes slot 9 with
		// the stored user name, the SIM country and today's day of the year.
		controller.pause();
		assertEquals(4, set().getInt("marathonscore9", 0));
		assertEquals("Ann", set().getString("marathonname9", null));
		assertEquals("DE", set().getString("marathoncountry9", null));
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), set().getInt("marathondate9", 0));
	}

	@Test
	public void bombAndTeleportAreUsedAndUndoGivesThemBack() {
		// The tools are set directly, so the test starts with one of each.
		game.bomb = 1;
		game.teleport = 1;
		deal(4);
		values(11, 12, 21, 31);
		// Bombing card 2 removes 12 and closes the gap; undo brings back the card and the bomb,
		// with no score.
		button(100);
		tap(table, cardX(2), 250);
		assertArrayEquals(new int[] {11, 21, 31}, Arrays.copyOf(game.cardValues, 3));
		assertEquals(0, game.bomb);
		button(30);
		assertEquals(1, game.bomb);
		assertEquals(4, game.howManyCards);
		assertEquals(0, game.totalScore);

		// A teleport takes two taps and swaps cards 1 and 4; undo swaps them back and returns the
		// teleport.
		button(175);
		tap(table, cardX(1), 250);
		tap(table, cardX(4), 250);
		assertArrayEquals(new int[] {31, 12, 21, 11}, Arrays.copyOf(game.cardValues, 4));
		assertEquals(0, game.teleport);
		button(30);
		assertEquals(1, game.teleport);
		assertArrayEquals(new int[] {11, 12, 21, 31}, Arrays.copyOf(game.cardValues, 4));
		assertEquals(4, game.howManyCards);

		// Undoing an ordinary stack leaves both tools as they were.
		drag(2, 1);
		button(30);
		assertEquals("a plain stack gives no tool back", 1, game.bomb);
		assertEquals(1, game.teleport);
		assertEquals(0, game.totalScore);

		// A teleport swaps cards 1 and 2, then a bomb removes card 1; one undo reverses only the
		// bomb, so the teleport stays used.
		button(175);
		tap(table, cardX(1), 250);
		tap(table, cardX(2), 250);
		button(100);
		tap(table, cardX(1), 250);
		button(30);
		assertEquals("undoing a bomb after a teleport gives back the bomb alone", 0, game.teleport);
		assertEquals(1, game.bomb);
		assertEquals(4, game.howManyCards);
		assertEquals(0, game.totalScore);
	}

	@Test
	public void aRecordGoesInOrderAndTheTenthDropsWithNoSimCountry() {
		// A score of 20 with no user and no SIM country goes into slot 4, under the higher seeded
		// scores, as NoName with --; the slots below shift down one, and the last seed drops off,
		// so grizzly on 18 moves to slot 5 and deer on 6 ends in slot 9.
		game.totalScore = 20;
		controller.pause();
		assertEquals(20, set().getInt("marathonscore4", 0));
		assertEquals("NoName", set().getString("marathonname4", null));
		assertEquals("--", set().getString("marathoncountry4", null));
		assertEquals("grizzly", set().getString("marathonname5", null));
		assertEquals(18, set().getInt("marathonscore5", 0));
		assertEquals(6, set().getInt("marathonscore9", 0));
		assertEquals("deer", set().getString("marathonname9", null));
	}
}
