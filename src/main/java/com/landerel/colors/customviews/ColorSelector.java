/*
 * Declares how a color is set and changes are announced, plus a listener that tells picked colors
 * from previewed ones.
 */
package com.landerel.colors.customviews;

public interface ColorSelector {
    interface ColorChangeListener {
        void onColorPicked(int color);
        void onColorPreviewed(int color);
    }

    void setSelectedColor(int color);
    void onSelectionChanged();
}
