package com.soltavan.mockus.solitaire;

import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.opengles.GL10;

/**
 * The table the player chose, on a quad that fills the view at z = 0.
 */
class Background extends HideBar {
	/**
	 * scale is myRatio/ratio from the renderers, which look from z = 2 with a fovy of 31*scale
	 * degrees; at scale 1 (a 5:3 screen) the view is about 1.85 by 1.11 at z = 0.
	 */
	Background(float scale) {
		double halfHeight = 2 * Math.tan(Math.toRadians(15.5 * scale));
		int top = (int) (halfHeight * 0x10000) + 1;
		int right = (int) (halfHeight * 5 / 3 / scale * 0x10000) + 1;
		int vertices[] = { -right, top, -right, -top, right, -top, right, top };
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		myVertexBuffer = byteBuffer.asIntBuffer();
		myVertexBuffer.put(vertices);
		myVertexBuffer.position(0);
	}

	/**
	 * The renderers make a new Background whenever the surface changes and only load it, so it
	 * makes its texture here.
	 */
	@Override
	public void loadTexture(GL10 gl, Context context, int backgroundName) {
		genTextures(gl);
		super.loadTexture(gl, context, backgroundName);
	}
}
