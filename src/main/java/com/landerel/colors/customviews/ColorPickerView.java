/*
 * Adds ColorSelector callbacks to the picker in AbstractColorPickerView: selection changes are
 * sent as previews, and a touch inside the center area is sent as a final pick.
 */
package com.landerel.colors.customviews;

import android.content.Context;
import android.util.AttributeSet;

import app.common.colors.storage.ColorPreferenceStore;

public class ColorPickerView extends AbstractColorPickerView implements ColorSelector {

    ColorSelector.ColorChangeListener callback;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelectionChanged() {
        if(callback != null){
            callback.onColorPreviewed(getSelectedColor());
        }
    }

    @Override
    public boolean handleOtherTouch(float x, float y) {
        if(callback != null && isInsideCenter(x, y)){
            callback.onColorPicked(getSelectedColor());
        }
        // Returning false leaves the touch for further handling even after a pick is reported.
        return false;
    }

    public void setAlphaEnabled(boolean alphaEnabled) {

    }

    public void setCallback(ColorSelector.ColorChangeListener callback) {
        this.callback = callback;
    }

    public void setColorsPreferenceStore(ColorPreferenceStore colorsPreferenceStore) {

    }

    @Override
    public void setSelectedColor(int color) {
        super.setSelectedColor(color);
        // Redraws so the picker shows the new color.
        invalidate();
    }
}
