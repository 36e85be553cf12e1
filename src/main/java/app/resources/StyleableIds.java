package app.resources;

import com.cu.stickers.R;

/**
 * Each index picks a position in an attribute array; gridLayout and shade both pick position 0.
 */
public final class StyleableIds {

    public static final int[] gridLayoutAttrs = {2130903666};
    public static final int colorIndex = 0;

    public static final int[] multiColorAttrs = {2130903481, 2130903774};
    public static final int gridLayout = 0;
    public static final int shade = 0;
    public static final int defaultColor = 1;

    public static final int sizeIndex = 1;

    public static final int[] colorGroupView = R.styleable.ColorGroupView;
    public static final int colorGroupViewRows = R.styleable.ColorGroupView_colorGroupRows;
    public static final int colorGroupViewColumns = R.styleable.ColorGroupView_colorGroupColumns;


}
