/*
 * Robolectric test that walks the tutorial pages and then leaves for the game. Pressing on the
 * next arrow highlights it, and releasing restores the arrow and shows the next page. A D-pad
 * center key also advances: from page 5 it shows page 6, and from page 6 it starts Game, writes 0
 * to the "tutorial" preference and finishes the tutorial.
 */
package com.soltavan.mockus.solitaire;

import static com.soltavan.mockus.solitaire.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	@Test
	public void nextArrowStepsThroughSixPagesThenStartsTheGame() {
		media();
		Tutorial tutorial = open(Tutorial.class, R.id.oraclebutton).get();
		View page = tutorial.findViewById(R.id.tutorialid);
		View next = tutorial.findViewById(R.id.nextarrow);
		assertEquals(R.drawable.tutorial1, background(page));
		// Four press-and-release cycles move the tutorial from page 1 through page 5.
		int[] pages = {R.drawable.tutorial2, R.drawable.tutorial3, R.drawable.tutorial4, R.drawable.tutorial5};
		for (int shown : pages) {
			touch(next, MotionEvent.ACTION_DOWN, 1, 1);
			assertEquals(R.drawable.arrowhighlightr, background(next));
			touch(next, MotionEvent.ACTION_UP, 1, 1);
			assertEquals(shown, background(page));
			assertEquals(R.drawable.arrowr, background(next));
		}
		tutorial.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals(R.drawable.tutorial6, background(page));
		assertNull(shadowOf(tutorial).getNextStartedActivity());
		// With a default of 1, this passes whether "tutorial" is unset or still 1, so reaching
		// page 6 has not yet written 0.
		assertEquals(1, set().getInt("tutorial", 1));

		// The second key press on the last page is the one that starts Game and clears the flag.
		tutorial.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertEquals(Game.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, set().getInt("tutorial", 1));
		assertTrue(tutorial.isFinishing());
	}
}
