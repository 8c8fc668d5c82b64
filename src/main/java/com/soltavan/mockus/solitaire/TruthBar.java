package com.soltavan.mockus.solitaire;

/**
 * The whole score bar, on the quad of HideBar, which is drawn over it and cropped by the score, so
 * that the score's share of this bar is seen.
 */
class TruthBar extends HideBar {
}
