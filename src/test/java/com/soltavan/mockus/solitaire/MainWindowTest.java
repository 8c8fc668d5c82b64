/*
 * Drives the main menu under Robolectric and checks what it shows, what it writes to the
 * preferences and which screen each button starts. Each test builds a fresh MainWindow with
 * menu(). The preferences file "set", read through Play.set, keeps its values from one build to
 * the next within a test, so a value written between builds changes what the next menu or screen
 * does. The tests cover the seeded records, the pressed and released button images and click
 * sound, the table colour boxes, and the screens each button starts.
 */
package com.soltavan.mockus.solitaire;

import static com.soltavan.mockus.solitaire.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {
	/**
	 * Runs before every test so the menu's sound players can be created; the click check at the
	 * press depends on it.
	 */
	@Before
	public void setUp() {
		media();
	}

	/**
	 * setup() takes the menu through create, start and resume, so its listeners and seeded
	 * preferences are in place before a test touches it.
	 */
	private MainWindow menu() {
		return Robolectric.buildActivity(MainWindow.class).setup().get();
	}

	/**
	 * Returns the class of the activity this tap started; getNextStartedActivity takes the intent
	 * off the queue, so each call sees only its own tap.
	 */
	private String opens(MainWindow menu, int button) {
		tap(menu.findViewById(button), 1, 1);
		return shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startShowsTitleAndVersion() {
		MainWindow menu = menu();
		String title = text(menu, R.id.textname);
		System.out.println("MainWindow shows: " + title);
		assertEquals("Oracle Solitaire 1.0", title);
		// The first menu seeds the record table, with lion on 30 in slot 0 and rabbit on 3 in slot
		// 9.
		assertEquals("lion", set().getString("marathonname0", null));
		assertEquals(30, set().getInt("marathonscore0", 0));
		assertEquals("rabbit", set().getString("marathonname9", null));
		assertEquals(3, set().getInt("marathonscore9", 0));
		set().edit().putInt("marathonscore0", 44).commit();
		// A second menu must not overwrite records that already exist, so the edited 44 survives.
		menu();
		assertEquals("records are seeded once", 44, set().getInt("marathonscore0", 0));
	}

	@Test
	public void buttonsShowPressedImageAndActOnReleaseWithClick() {
		MainWindow menu = menu();
		View oracle = menu.findViewById(R.id.oraclebutton);
		// Only the press is sent: the button shows its pressed image and starts the click sound,
		// but no screen opens yet.
		touch(oracle, MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals(R.drawable.oraclebuttonp, image(oracle));
		assertTrue(((MediaPlayer) ReflectionHelpers.getField(menu, "buttonClick")).isPlaying());
		assertNull(shadowOf(menu).getNextStartedActivity());
		// The release restores the normal image and is what starts the next screen.
		touch(oracle, MotionEvent.ACTION_UP, 1, 1);
		assertEquals(R.drawable.oraclebutton, image(oracle));
		assertNotNull(shadowOf(menu).getNextStartedActivity());

		set().edit().putInt("sound", 0).commit();
		// With sound at 0 before the menu is built, a press still swaps the image, but no click
		// player is made.
		MainWindow quiet = menu();
		touch(quiet.findViewById(R.id.exitbutton), MotionEvent.ACTION_DOWN, 1, 1);
		assertEquals(R.drawable.exitbuttonp, image(quiet.findViewById(R.id.exitbutton)));
		assertNull(ReflectionHelpers.getField(quiet, "buttonClick"));
	}

	@Test
	public void colourBoxSetsMarksAndSavesTheTable() {
		MainWindow menu = menu();
		// Tapping the gold box sets the menu's background, moves the highlight frame from the
		// green box to the gold one, and stores the drawable id under background.
		tap(menu.findViewById(R.id.goldbox), 1, 1);
		assertEquals(R.drawable.linuxgold, background(menu.findViewById(R.id.mainlayout)));
		assertEquals(R.drawable.highbox, image(menu.findViewById(R.id.goldbox)));
		assertEquals(R.drawable.greenbox, image(menu.findViewById(R.id.greenbox)));
		assertEquals(R.drawable.linuxgold, set().getInt("background", 0));

		// Every later screen reads the stored id: a new menu, options, stats, and the backgroundNo
		// of both games.
		assertEquals(R.drawable.linuxgold, background(menu().findViewById(R.id.mainlayout)));
		assertEquals(R.drawable.linuxgold, background(open(Set.class, R.id.optionsbutton).get().findViewById(R.id.mainsetlayout)));
		assertEquals(R.drawable.linuxgold, background(open(Stats.class, R.id.statisticsbutton).get().findViewById(R.id.statslayout)));
		assertEquals(R.drawable.linuxgold, open(GameMarathon.class, R.id.marathonbutton).get().backgroundNo);
		set().edit().putInt("tutorial", 0).commit();
		// With tutorial at 0 the Oracle button opens Game, which must also take the gold table.
		assertEquals(R.drawable.linuxgold, open(Game.class, R.id.oraclebutton).get().backgroundNo);
	}

	@Test
	public void menuOpensEachScreenAndExitCloses() {
		MainWindow menu = menu();
		// With default preferences the Oracle button opens the tutorial first.
		assertEquals(Tutorial.class.getName(), opens(menu, R.id.oraclebutton));
		set().edit().putInt("tutorial", 0).commit();
		// The same menu now opens Game, so the tutorial preference is read when the button is
		// tapped, not when the menu is created.
		assertEquals(Game.class.getName(), opens(menu, R.id.oraclebutton));
		assertEquals(GameMarathon.class.getName(), opens(menu, R.id.marathonbutton));
		assertEquals(Stats.class.getName(), opens(menu, R.id.statisticsbutton));
		assertEquals(Set.class.getName(), opens(menu, R.id.optionsbutton));
		// Exit finishes the menu and starts no other screen.
		tap(menu.findViewById(R.id.exitbutton), 1, 1);
		assertTrue(menu.isFinishing());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}
}
