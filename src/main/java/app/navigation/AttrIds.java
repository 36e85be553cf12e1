/*
 * Holds attribute id arrays and the position of each attribute within its array, so styled
 * attributes can be read by index. The seekbar index constants run from 0 to 10, one for each of
 * the eleven entries in seekbarAttrs.
 */
package app.navigation;

public final class AttrIds {
    public static final int aspectRatio = 0;
    public static final int seekbarLayout = 0;
    public static final int seekbarTint = 1;
    public static final int seekbarIcon = 2;
    public static final int seekbarSeparator = 3;
    public static final int seekbarLabel = 4;
    public static final int seekbarMax = 5;
    public static final int seekbarMinHeight = 6;
    public static final int seekbarMinWidth = 7;
    public static final int seekbarResetValue = 8;
    public static final int seekbarShowSteps = 9;
    public static final int seekbarShowReset = 10;

    /**
     * checked and verticalSlider share index 0 with aspectRatio and seekbarLayout.
     */
    public static final int checked = 0;
    public static final int verticalSlider = 0;

    public static final int[] aspectRatioAttrs = {
            2130903097
    };

    /**
     * Order matters here: each seekbar index constant points at one position in this array, so
     * inserting or reordering an entry shifts every later attribute.
     */
    public static final int[] seekbarAttrs = {
            2130903308,
            2130903428,
            2130903510,
            2130903512,
            2130903513,
            2130903632,
            2130903637,
            2130903649,
            2130903734,
            2130903765,
            2130903766
    };

    public static final int[] checkableAttrs = {
            16843014
    };

    public static final int[] verticalSliderAttrs = {
            2130903944
    };
}
