package com.soltavan.mockus.solitaire;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * The score as text, such as "45.67%", drawn onto a bitmap and shown over the score bar, on the
 * quad of HideBar. draw shows slot 0.
 */
class StatusBar extends HideBar {
	public void genTextures(GL10 gl, int count) {
		textures = new int[count];
		gl.glGenTextures(count, textures, 0);
	}

	public void loadTexture(GL10 gl, String text, int textNo) {
		// The bar is about 8 times as wide as it is high, and so is the bitmap.
		Bitmap bmp = Bitmap.createBitmap(256, 32, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTextSize(24);
		paint.setTextAlign(Paint.Align.CENTER);
		new Canvas(bmp).drawText(text, 128, 25, paint);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[textNo]);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterx(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		// GL keeps its own copy after upload, so the bitmap can be freed.
		bmp.recycle();
	}
}
