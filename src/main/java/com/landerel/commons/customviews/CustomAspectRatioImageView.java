/*
 * An image view whose height is derived from its measured width and an aspect ratio. The ratio is
 * read from layout attributes, with 1.0 as the default, and can be changed later through setRatio.
 */
package com.landerel.commons.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.navigation.AttrIds;

public class CustomAspectRatioImageView extends ImageView {

    float aspectRatio;

    public CustomAspectRatioImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, AttrIds.aspectRatioAttrs, 0, 0);
        // A ratio of 1.0 makes the content area square.
        aspectRatio = attributes.getFloat(AttrIds.aspectRatio, 1.0f);
        try {
            attributes.recycle();
        } catch (Exception unused) {
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        int width;
        super.onMeasure(widthSpec, heightSpec);

        try {
            // Example: a width of 300, horizontal padding of 10 and 10, and a ratio of 2.0 give a
            // content height of 140, to which the top and bottom padding are added.
            width = getMeasuredWidth();
            // Height follows the content width divided by the aspect ratio, plus vertical padding.
            setMeasuredDimension(width, (int) ((width - getPaddingLeft() - getPaddingRight()) / aspectRatio) + getPaddingTop() + getPaddingBottom());
        } catch (Exception ignored) {

        }
    }

    /**
     * Takes effect at the next measure pass, because no layout is requested here.
     */
    public void setRatio(float ratio) {
        aspectRatio = ratio;
    }
}
