/*
 * Holds the view ids from the generated R class as named constants for the seekbar, the category
 * rows, the change log and the ad holders.
 */
package app.navigation;

import com.cu.stickers.R;

/**
 * View ids of the seekbar, the category rows, the change log and the ad holders.
 */
public final class SeekbarViewIds {
    public static final int adImage = R.id.adImage;
    public static final int arrow = R.id.arrow;
    public static final int changeLogText = R.id.changeLogText;
    public static final int decrementButton = R.id.decrementButton;
    /**
     * editButton and title resolve to the same R.id entries as the constants of the same names in
     * app.ids.ViewIds.
     */
    public static final int editButton = R.id.editButton;
    public static final int header = R.id.header;
    public static final int icon = R.id.icon;
    public static final int incrementButton = R.id.incrementButton;
    public static final int label = R.id.label;
    public static final int list = R.id.list;
    public static final int resetButton = R.id.resetButton;
    public static final int seekBar = R.id.seekBar;
    public static final int title = R.id.title;
    public static final int value = R.id.value;
    public static final int valueInput = R.id.valueInput;
}
