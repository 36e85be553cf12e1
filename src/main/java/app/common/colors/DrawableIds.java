/*
 * Holds two drawable resource ids from the generated R class as named constants: a square swatch
 * shape and a checkerboard.
 */
package app.common.colors;

import com.cu.stickers.R;

/**
 * Drawables of the color selectors.
 */
public final class DrawableIds {
    public static final int colorSwatch = R.drawable.swatch_square;
    public static final int transparencyPattern = R.drawable.checkerboard;
}
