/*
 * Abstract view base for showing several colors: subclasses accept a type id or a list of picks
 * and a main color, and expose their colors as an int array.
 */
package com.landerel.colors.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

public abstract class MultiColorViewBase extends View {

    public MultiColorViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void setMultiColorType(int type);
    protected abstract void setMainColor(int color);
    protected abstract int[] getMultiColors();

    protected abstract void setMultiColorType(List<Integer> multiColorPicks);
}
