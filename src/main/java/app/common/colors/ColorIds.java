/*
 * Holds the color resource ids from the generated R class as named constants, for the selection
 * highlight, the swatch border and the delete mark.
 */
package app.common.colors;

import com.cu.stickers.R;

/**
 * Colors of the gradient strip.
 */
public final class ColorIds {
    public static final int selectionHighlight = R.color.selection_highlight;
    public static final int swatchBorder = R.color.swatch_border;
    public static final int deleteButton = R.color.delete_mark;
}
