/*
 * Checks the options screen's six toggles. Each shows its stored state, with four on and about and
 * local off; a click flips its preference between 1 and 0 and swaps its image between clickyes and
 * clickno. The test then checks the about and statistics texts, that a new options screen reads
 * the saved states, and that releasing the back button finishes the screen.
 */
package com.soltavan.mockus.solitaire;

import static com.soltavan.mockus.solitaire.Play.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetTest {
	@Test
	public void togglesAreStoredAndShownAndBackCloses() {
		media();
		Set options = open(Set.class, R.id.optionsbutton).get();
		int[] toggles = {R.id.tutorialclick, R.id.soundclick, R.id.musicclick, R.id.graphicsclick, R.id.aboutclick, R.id.localclick};
		String[] keys = {"tutorial", "sound", "music", "motion", "about", "local"};
		int[] before = {1, 1, 1, 1, 0, 0};
		// Each toggle is clicked once, so after the loop sound is off and about and local are on.
		for (int i = 0; i < toggles.length; i++) {
			View toggle = options.findViewById(toggles[i]);
			assertEquals(keys[i], before[i] == 1 ? R.drawable.clickyes : R.drawable.clickno, background(toggle));
			toggle.performClick();
			assertEquals(keys[i], 1 - before[i], set().getInt(keys[i], -1));
			assertEquals(keys[i], before[i] == 1 ? R.drawable.clickno : R.drawable.clickyes, background(toggle));
		}
		assertEquals(View.VISIBLE, options.findViewById(R.id.abouttext).getVisibility());
		assertTrue(text(options, R.id.abouttext).startsWith("Developer:"));
		assertEquals(View.VISIBLE, options.findViewById(R.id.stats2text).getVisibility());
		// Turning about off again hides its text.
		options.findViewById(R.id.aboutclick).performClick();
		assertEquals(View.GONE, options.findViewById(R.id.abouttext).getVisibility());

		Set again = open(Set.class, R.id.optionsbutton).get();
		assertEquals(R.drawable.clickno, background(again.findViewById(R.id.soundclick)));
		// Only a release is sent, and that alone finishes the screen.
		touch(again.findViewById(R.id.backbutton), MotionEvent.ACTION_UP, 1, 1);
		assertTrue(again.isFinishing());
	}
}
