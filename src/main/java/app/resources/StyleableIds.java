package app.resources;

import com.cu.stickers.R;

/**
 * Each index picks a position in an attribute array; heightIndex and widthIndex both pick position
 * 0.
 */
public final class StyleableIds {

    public static final int[] colorAttrs = {2130903666};
    public static final int colorIndex = 0;

    public static final int[] layoutAttrs = {2130903481, 2130903774};
    public static final int heightIndex = 0;
    public static final int widthIndex = 0;
    public static final int orientationIndex = 1;

    public static final int sizeIndex = 1;

    public static final int[] colorGroupView = R.styleable.ColorGroupView;
    public static final int colorGroupViewRows = R.styleable.ColorGroupView_colorGroupRows;
    public static final int colorGroupViewColumns = R.styleable.ColorGroupView_colorGroupColumns;


}
