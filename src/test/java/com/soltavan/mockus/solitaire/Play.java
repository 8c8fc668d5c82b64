package com.soltavan.mockus.solitaire;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** What a player does and sees, on the 320 x 470 screen that Robolectric gives. */
final class Play {
	/** Gives the sounds media info, so that MediaPlayer.create returns a player. */
	static void media() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
	}

	static SharedPreferences set() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("set", 0);
	}

	/** A GPU stand-in whose texture names count up from 1, so that each texture is told apart. */
	static GL10 gl() {
		GL10 gl = mock(GL10.class);
		int[] next = {1};
		doAnswer(call -> {
			int[] names = call.getArgument(1);
			for (int i = 0; i < (int) call.getArgument(0); i++) names[(int) call.getArgument(2) + i] = next[0]++;
			return null;
		}).when(gl).glGenTextures(anyInt(), any(int[].class), anyInt());
		return gl;
	}

	static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void tap(View view, float x, float y) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	/** The main menu's button pressed and released; the screen it opens, started. */
	static <T extends Activity> ActivityController<T> open(Class<T> screen, int button) {
		MainWindow menu = Robolectric.buildActivity(MainWindow.class).setup().get();
		tap(menu.findViewById(button), 1, 1);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Does the GL thread's start on a game screen and draws the first frame. */
	static GLSurfaceView.Renderer surface(Activity game, GL10 gl) {
		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(game.findViewById(R.id.openglSurface), "mRenderer");
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 320, 470);
		renderer.onDrawFrame(gl);
		return renderer;
	}

	static int image(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Visible card n dragged and dropped onto visible card onto. */
	static void drag(View table, int from, int onto) {
		touch(table, MotionEvent.ACTION_DOWN, cardX(from), 250);
		touch(table, MotionEvent.ACTION_MOVE, dropX(onto), 250);
		touch(table, MotionEvent.ACTION_UP, dropX(onto), 250);
	}

	/** x of the middle of visible card n (1-based) as Game and GameMarathon map a touch. */
	static float cardX(int n) {
		return (n - 0.5f) * 320 / 9.3f + 0.18f * 320 / 9.3f;
	}

	/** x at which a drag is dropped onto visible card n. */
	static float dropX(int n) {
		return n * 320 / 9.3f;
	}
}
