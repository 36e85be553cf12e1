/*
 * Fills the area inside the view's padding with a grid of solid color cells from the NamedColor
 * array, with rows and columns read from XML attributes and defaulting to 5 each. Cells are filled
 * column by column, and colors start over from the first when there are more cells than colors.
 */
package com.landerel.colors.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.landerel.commons.customviews.SquareView;

import app.resources.StyleableIds;
import app.changelog.style.NamedColor;

public class ColorGroupView extends SquareView {

    NamedColor[] namedColors;
    int columns, rows;
    Paint paint;

    public ColorGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.colorGroupView, 0, 0);
        try {
            rows = attributes.getInteger(StyleableIds.colorGroupViewRows,5);
            columns = attributes.getInteger(StyleableIds.colorGroupViewColumns,5);
            attributes.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        paint = new Paint();
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // The top padding serves as the border on all sides: it is taken off each dimension
            // twice and added once as the offset, so a 110 px width, 5 px padding and 5 columns
            // give cells 20 px wide starting at x 5, 25, 45, 65 and 85.
            int borderPadding = getPaddingTop();
            int width = getWidth() - borderPadding;
            int height = getHeight() - borderPadding;
            Drawable backgroundDrawable = getBackground();
            if(backgroundDrawable != null){
                backgroundDrawable.draw(canvas);
            }

            height = height - borderPadding;
            width = width - borderPadding;
            float itemHeight = ((float) height) / rows;
            float itemWidth = ((float) width) / columns;
            int index = 0;
            for (int i = 0; i < columns; i++) {
                for (int j = 0; j < rows; j++) {
                    // Until setNamedColorEntities supplies a non-empty array this line throws, the
                    // catch below logs it, and only the background is drawn.
                    paint.setColor(namedColors[(index++) % namedColors.length].color);
                    float xPos = ((float) i * itemWidth) + borderPadding;
                    float yPos = ((float) j * itemHeight) + borderPadding;
                    canvas.drawRect(xPos, yPos, xPos + itemWidth, yPos + itemHeight, paint);
                }
            }
        } catch (Exception e) {
            Log.w("Exception in onDraw", e);
        }
    }

    /**
     * Only stores the array; it shows on the next draw.
     */
    public void setNamedColorEntities(NamedColor[] namedColorEntities){
        namedColors = namedColorEntities;

    }
}
