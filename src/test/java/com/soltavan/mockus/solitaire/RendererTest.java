package com.soltavan.mockus.solitaire;

import static com.soltavan.mockus.solitaire.Play.*;
import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.view.View;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Each renderer loads all its textures and draws the dealt cards through the drawing classes. */
@RunWith(RobolectricTestRunner.class)
public class RendererTest {
	private final GL10 gl = gl();

	@Before
	public void setUp() {
		media();
		set().edit().putInt("tutorial", 0).commit();
	}

	/**
	 * Checks the textures loaded at the start, then deals two cards and checks that a frame binds
	 * both cards' textures, with one quad for each card besides the fixed ones.
	 */
	private GLSurfaceView.Renderer check(Activity screen, int textures, int fixedQuads, Runnable later) {
		GLSurfaceView.Renderer renderer = surface(screen, gl);
		verify(gl, times(textures)).glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		View table = screen.findViewById(R.id.openglSurface);
		for (int i = 0; i < 2; i++) {
			tap(table, 40, 420);
			renderer.onDrawFrame(gl);
			later.run();
			renderer.onDrawFrame(gl);
		}
		clearInvocations(gl);
		renderer.onDrawFrame(gl);
		verify(gl, times(fixedQuads + 2)).glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
		int[] cards = ((Card) ReflectionHelpers.getField(renderer, "card")).textures;
		int[] sequence = ReflectionHelpers.getField(screen, "textureSequence");
		verify(gl).glBindTexture(GL10.GL_TEXTURE_2D, cards[sequence[0]]);
		verify(gl).glBindTexture(GL10.GL_TEXTURE_2D, cards[sequence[1]]);
		return renderer;
	}

	private void verifyScoreDrawn(GLSurfaceView.Renderer renderer) {
		int[] score = ((StatusBar) ReflectionHelpers.getField(renderer, "statusBar")).textures;
		verify(gl).glBindTexture(GL10.GL_TEXTURE_2D, score[0]);
	}

	@Test
	public void animatedRenderer() {
		Game game = open(Game.class, R.id.oraclebutton).get();
		// status, truth and hide bars, 2 panels, 24 cards, 3 decks, then the table
		verifyScoreDrawn(check(game, 33, 6, () -> game.startTime -= 1100));
	}

	@Test
	public void staticRenderer() {
		set().edit().putInt("motion", 0).commit();
		Game game = open(Game.class, R.id.oraclebutton).get();
		verifyScoreDrawn(check(game, 35, 6, () -> { }));
	}

	@Test
	public void marathonRenderer() {
		GameMarathon game = open(GameMarathon.class, R.id.marathonbutton).get();
		// 3 bars, 7 panels, 4 cards, the deck, 20 digits and the table; a frame draws the table, 3
		// panels, 4 small and 3 big digits and the deck
		check(game, 36, 12, () -> game.startTime -= 1100);
	}
}
