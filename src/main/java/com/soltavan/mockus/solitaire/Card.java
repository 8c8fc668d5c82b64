package com.soltavan.mockus.solitaire;

/**
 * A card is the quad that Highlighted frames, with a texture slot for each card: 24 in the Oracle
 * game, up to 52 in the marathon. The renderers put card i 0.2*i to the right.
 */
class Card extends Highlighted {
	Card() {
		textures = new int[52];
	}
}
