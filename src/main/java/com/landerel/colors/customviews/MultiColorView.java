/*
 * Draws a color swatch in one of three modes: a scratch path, a single color or a multi-color
 * gradient. Each mode is drawn over a shaded background that can use a tiled checkerboard shader.
 * Styleable attributes choose the shading and may start the view in single-color mode.
 * setSingleColor, setColors and the list form of setMultiColorType switch modes afterwards. onDraw
 * reads the stored fields and hands the drawing to ColorDrawing, and scratch mode takes precedence
 * over the other two.
 */
package com.landerel.colors.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import app.logging.ErrorLogger;
import app.resources.DimenIds;
import app.resources.StyleableIds;
import app.shared.resources.color.ColorDrawing;

import java.util.List;

public class MultiColorView extends MultiColorViewBase {
    boolean scratchMode;
    Path scratchPath;
    boolean shadeEnabled;

    int mainColor; // used for single color mode
    boolean singleColorMode;
    int multiColorType;
    int[] multiColors, gradientPositions, gradientStops;
    float[] gradientOffsets;

    /**
     * Repeats the checkerboard bitmap in both directions; it stays null if decoding fails and is
     * then passed to drawShadedBackground as null.
     */
    BitmapShader patternShader;

    public MultiColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(
                attrs,
                StyleableIds.multiColorAttrs, 0, 0);
        try {
            shadeEnabled = attributes.getBoolean(StyleableIds.shade, false);
            int defaultColor = attributes.getColor(StyleableIds.defaultColor, 0);
            // A color of 0 counts as no default, so fully transparent black cannot switch on
            // single-color mode through the attribute.
            if (defaultColor != 0) {
                mainColor = defaultColor;
                singleColorMode = true;
            }
            attributes.recycle();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Bitmap pattern = BitmapFactory.decodeResource(getResources(), DimenIds.checkerboard);

            patternShader = new BitmapShader(pattern, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT);
        }
        catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }
    /**
     * Keeps the caller's arrays by reference and leaves single-color mode, without deriving
     * gradient data or calling invalidate, so stops, positions and offsets are drawn exactly as
     * supplied.
     */
    public void setColors(int multiColorType, int[] multiColors,
                          int[] gradientStops, int[] gradientPositions,
                          float[] gradientOffsets) {

        singleColorMode = false;
        this.multiColorType = multiColorType;
        this.multiColors = multiColors;
        this.gradientPositions = gradientPositions;
        this.gradientStops = gradientStops;
        this.gradientOffsets = gradientOffsets;
    }

    public int getMultiColorType() {
        return multiColorType;
    }

    @Override
    protected int[] getMultiColors() {
        return multiColors;
    }

    @Override
    protected void setMainColor(int mainColor) {
        this.mainColor = mainColor;
    }

    @Override
    protected void setMultiColorType(int multiColorType) {
        this.multiColorType = multiColorType;
    }

    /**
     * Unlike its int overload, this form replaces the colors. It copies the list into multiColors,
     * reusing the array when the length matches, then derives positions and stops from the new
     * colors and resets every offset to zero. For example, three colors over an existing array of
     * three reuse it, while four colors allocate a new array. A null element fails when it is
     * unboxed.
     */
    @Override
    protected void setMultiColorType(List<Integer> multiColors) {
        singleColorMode = false;
        if (this.multiColors == null ||
            this.multiColors.length != multiColors.size()) {
            this.multiColors = new int[multiColors.size()];
        }

        // Iterating over list of Integer objects
        // using for each loop
        int i = 0;
        for (Integer num : multiColors) {
            this.multiColors[i] = num;
            i++;
        }
        gradientPositions = ColorDrawing.computeGradientPositions(
                this.multiColors,
                gradientPositions
        );
        gradientStops = ColorDrawing.computeGradientStops(
                this.multiColors,
                gradientStops
        );
        gradientOffsets = new float[multiColors.size()];
    }
    public void setScratchMode(boolean scratchMode) {
        // invalidate runs only when the mode actually changes, so repeated calls with the same
        // value cause no redraw.
        if (this.scratchMode != scratchMode) {
            this.scratchMode = scratchMode;
            invalidate();
        }
    }
    public void setSingleColor(int mainColor) {
        singleColorMode = true;
        this.mainColor = mainColor;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Only the top padding is used, as the inset on all four sides. For a 200 by 100 view
            // with a top padding of 8, the bounds passed on are 8, 8, 192 and 92.
            int paddingLeftTop = getPaddingTop();
            int paddingRightWidth = getWidth() - paddingLeftTop;
            int paddingRightHeight = getHeight() - paddingLeftTop;

            // The background drawable is drawn onto this canvas before the shaded layer, so the
            // shading lies on top of it.
            Drawable drawable = getBackground();
            if (drawable != null) {
                drawable.draw(canvas);
            }
            ColorDrawing.drawShadedBackground(canvas, paddingLeftTop, paddingLeftTop, paddingRightWidth, paddingRightHeight,
                    shadeEnabled, patternShader);

            if (scratchMode) {
                // The path is created once and kept, so it survives leaving and re-entering
                // scratch mode.
                if (scratchPath == null) {
                    scratchPath = new Path();
                }
                ColorDrawing.drawScratchPath(canvas, paddingLeftTop, paddingLeftTop, paddingRightWidth, paddingRightHeight, scratchPath);
            }
            else if (singleColorMode) {
                ColorDrawing.drawSingleColor(canvas, mainColor, paddingLeftTop, paddingLeftTop, paddingRightWidth, paddingRightHeight, shadeEnabled);
            }
            else {
                // A null array goes to the gradient branch along with arrays of two or more
                // colors. An empty array reaches the single-color branch, where reading element 0
                // throws and the catch below logs it.
                if (multiColors == null || multiColors.length >= 2) {
                    ColorDrawing.drawMultiColorGradient(canvas, multiColorType, multiColors,
                            gradientStops, gradientPositions, gradientOffsets,
                            paddingLeftTop, paddingLeftTop, paddingRightWidth, paddingRightHeight,
                            shadeEnabled);
                } else {
                    // a list with fewer than two colors is drawn with its first color
                    ColorDrawing.drawSingleColor(canvas,
                            multiColors[0],
                            paddingLeftTop, paddingLeftTop, paddingRightWidth, paddingRightHeight, shadeEnabled);
                }
            }
        }
        catch (Exception e) {
            // Any exception while drawing is logged as a warning and the rest of the frame is
            // skipped, so onDraw never throws.
            Log.w("Exception in onDraw", e);
        }
    }

}
