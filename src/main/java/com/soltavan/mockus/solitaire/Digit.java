package com.soltavan.mockus.solitaire;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One digit, 0 to 9 by texture slot, on a quad centred on the origin. At size 1 it is 2600 wide, so
 * digits 2600 apart stand side by side; size 1.5 goes with a spacing of 3500.
 */
class Digit extends Highlighted {
	Digit(float size) {
		textures = new int[10];
		int halfWidth = (int) (1300 * size);
		int halfHeight = (int) (2000 * size);
		int vertices[] = { -halfWidth, -halfHeight,
				halfWidth, -halfHeight,
				halfWidth, halfHeight,
				-halfWidth, halfHeight};
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		myVertexBuffer = vbb.asIntBuffer();
		myVertexBuffer.put(vertices);
		myVertexBuffer.position(0);
	}
}
