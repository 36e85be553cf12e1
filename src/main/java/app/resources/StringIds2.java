/*
 * Holds the string resource ids from the generated R class as named constants, for the color
 * selectors' buttons, delete confirmations, RGB and ARGB formats and input errors.
 */
package app.resources;

import com.cu.stickers.R;

/**
 * Strings of the color selectors.
 */
public final class StringIds2 {
    public static final int applyButton = R.string.apply;
    public static final int argbFormat = R.string.argb_format;
    /**
     * cancel, cancelButton and deleteCancelButton share one resource. confirm, confirmButton and
     * deleteConfirmButton all resolve to the delete string.
     */
    public static final int cancel = R.string.cancel;
    public static final int cancelButton = R.string.cancel;
    public static final int confirm = R.string.delete;
    public static final int confirmButton = R.string.delete;
    /**
     * The palette and color confirmations use different message resources under otherwise matching
     * names.
     */
    public static final int confirmMessage = R.string.delete_palette_message;
    public static final int deleteCancelButton = R.string.cancel;
    public static final int deleteConfirmButton = R.string.delete;
    public static final int deleteConfirmMessage = R.string.delete_color_message;
    public static final int invalidInputMessage = R.string.invalid_color_values;
    public static final int minColorsMessage = R.string.min_colors_message;
    public static final int rgbFormat = R.string.rgb_format;
}
