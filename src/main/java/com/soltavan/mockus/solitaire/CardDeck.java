package com.soltavan.mockus.solitaire;

import javax.microedition.khronos.opengles.GL10;

/**
 * The deck: a card lying on its side at the bottom left, where the games take a touch as a deal.
 * It is drawn with the transform under which the renderers draw the deal and the deck's highlight.
 * Slots: 0 the back, 1 restart, 2 restart pressed.
 */
class CardDeck extends Highlighted {
	CardDeck() {
		textures = new int[3];
	}

	@Override
	public void draw(GL10 gl, int textNo) {
		gl.glPushMatrix();
		gl.glRotatef(90.0f, 0.0f, 0.0f, 1.0f);
		gl.glTranslatef(0.36f, 0.72f, 0.0f);
		super.draw(gl, textNo);
		gl.glPopMatrix();
	}
}
