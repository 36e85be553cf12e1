/*
 * Measures with the width spec in both slots, so the height is measured under the width's
 * constraint rather than its own.
 */
package com.landerel.commons.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * View that maintains a square aspect ratio
 */
public class SquareView extends View {
    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
