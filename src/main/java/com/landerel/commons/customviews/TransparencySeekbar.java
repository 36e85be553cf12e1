/*
 * Draws a horizontal or vertical alpha slider: a checkerboard track covered by a gradient from
 * transparent to solidColor, with a round thumb in solidColor at alpha equal to progress.
 * onSizeChanged derives unitSize, and through updateGradient also trackWidth and centerOffset,
 * then rebuilds both track paints; onDraw uses those values. Touches map a position to progress,
 * setProgress notifies the listener on change, and invalidate redraws.
 */
package com.landerel.commons.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.logging.ErrorLogger;
import app.navigation.AttrIds;
import app.navigation.DrawableIds;

public class TransparencySeekbar extends View {
    int solidColor;
    /**
     * Pixels per progress step along the track, set in onSizeChanged.
     */
    float unitSize;
    /**
     * Cross-axis coordinate of the track's center line: x when vertical, y when horizontal.
     */
    float centerOffset;

    /**
     * Used only to compute unitSize in onSizeChanged; setMaxProgress does not recompute that
     * value.
     */
    private int maxProgress = 255;
    private OnProgressChangedListener listener;
    boolean vertical;
    private final Paint thumbPaint, bitmapPaint, gradientPaint;
    Shader bitmapShader;

    // State
    private int progress;

    public TransparencySeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, AttrIds.verticalSliderAttrs, 0, 0);
        try {
            vertical = styledAttributes.getBoolean(AttrIds.verticalSlider, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            styledAttributes.recycle();
        }
        try {
            // The checkerboard tile shows through the transparent parts of the gradient. If
            // decoding fails, the error is logged and bitmapShader stays null.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), DrawableIds.checkerboard);
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }


        gradientPaint = new Paint();
        bitmapPaint = new Paint();
        thumbPaint = new Paint();
    }


    /**
     * Turns a touch coordinate into a step count along the track. Example: horizontal, paddingLeft
     * 10, unitSize 1.0 and x 138 give (138 - 10) / 1.0 = 128. Touches inside the leading padding
     * go negative and are clamped to 0, and the upper clamp is 255.
     */
    private void updateProgressFromTouch(float x, float y) {
        int newProgress;
        if (vertical) {
            newProgress = (int) ((y - getPaddingTop()) / unitSize);
        } else {
            newProgress = (int) ((x - getPaddingLeft()) / unitSize);
        }

        if (newProgress < 0) {
            newProgress = 0;
        }

        if (newProgress > 255) {
            newProgress = 255;
        }

        setProgress(newProgress);
        // setProgress does not redraw, so the touch path invalidates here.
        invalidate();

    }


    // Thickness of the track
    float trackWidth;

    /**
     * Track thickness is the padded size across the track. The gradient runs from color 0, fully
     * transparent, at the start to solidColor at the end, and is clamped beyond both ends.
     */
    void updateGradient(int width, int height) {
        gradientPaint.reset();
        gradientPaint.setStyle(Style.STROKE);
        trackWidth = (vertical ? (width - getPaddingLeft() - getPaddingRight()) : (height - getPaddingTop() - getPaddingBottom()));
        gradientPaint.setStrokeWidth(trackWidth);

        Shader shader;
        int[] colors = new int[]{0, solidColor};
        // Middle of the padded cross axis: vertical, width 40, paddings 4 and 4 give 4 + (40 - 4 -
        // 4) / 2 = 20.
        centerOffset =  ((vertical ? (getPaddingLeft() + (width - getPaddingRight() - getPaddingLeft()) / 2f) :
                (getPaddingTop() + (height - getPaddingTop() - getPaddingBottom()) / 2f)));

        if (vertical) {
            shader = new LinearGradient(
                    centerOffset,
                    getPaddingTop(),
                    centerOffset,
                    height - getPaddingBottom(),
                    colors,
                    null,
                    Shader.TileMode.CLAMP);
        } else {
            shader = new LinearGradient(
                    getPaddingLeft(),
                    centerOffset,
                    width - getPaddingRight(),
                    centerOffset,
                    colors,
                    null,
                    Shader.TileMode.CLAMP);
        }
        gradientPaint.setShader(shader);
    }

    // Getters and Setters

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }


    public OnProgressChangedListener getSeekBarChangeListener() {
        return listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dx;
        float dy;
        int width = getWidth();
        int height = getHeight();

        if (vertical) {
            dx = centerOffset;
            dy = getPaddingTop() + unitSize * progress;

            // The checkerboard line is drawn first, so it shows through wherever the gradient on
            // top has low alpha.
            canvas.drawLine(centerOffset, getPaddingTop(), centerOffset, height - getPaddingBottom(), bitmapPaint);
            canvas.drawLine(centerOffset, getPaddingTop(), centerOffset, height - getPaddingBottom(), gradientPaint);
        } else {
            dx = getPaddingLeft() + unitSize * progress;
            dy = centerOffset;

            // draw background and gradient track
            canvas.drawLine(getPaddingLeft(), centerOffset, width - getPaddingRight(), centerOffset, bitmapPaint);
            canvas.drawLine(getPaddingLeft(), centerOffset, width - getPaddingRight(), centerOffset, gradientPaint);

        }
        // un-colored circle + border
        thumbPaint.setStyle(Style.STROKE);
        thumbPaint.setStrokeCap(Cap.ROUND);
        thumbPaint.setColor(Color.GRAY);
        thumbPaint.setAlpha(255);
        thumbPaint.setStrokeWidth(trackWidth * 2);
        thumbPaint.setAntiAlias(true);
        // The thumb is three round points at one spot: a gray ring of width 2 × trackWidth, then
        // checkerboard at 1.8 ×, then solidColor at 1.8 × with alpha = progress on top.
        canvas.drawPoint(dx, dy, thumbPaint);
        bitmapPaint.setStrokeWidth(trackWidth * 1.8f);
        bitmapPaint.setStrokeCap(Cap.ROUND);
        canvas.drawPoint(dx, dy, bitmapPaint);

        // colored thumb
        bitmapPaint.setStrokeWidth(trackWidth);
        // bitmapPaint goes back to trackWidth so that the next frame's track line is drawn at
        // normal thickness.
        bitmapPaint.setStrokeCap(Cap.ROUND);
        thumbPaint.setStrokeWidth(trackWidth * 1.8f);
        thumbPaint.setColor(solidColor);
        // progress is used directly as alpha, so 0 makes the color invisible over the checkerboard
        // and 255 makes it fully opaque; 128 gives about half.
        thumbPaint.setAlpha(progress);
        canvas.drawPoint(dx, dy, thumbPaint);

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int previousWidth, int previousHeight) {
        super.onSizeChanged(w, h, previousWidth, previousHeight);

        // Zero sizes are skipped and earlier values kept. Example for unitSize: horizontal, width
        // 275, paddings 10 and 10 give (275 - 20) / 255 = 1.0 pixel per step.
        if (w <= 0 || h <= 0) return;
        // find single unit size for the custom progress bar
        unitSize = vertical ? ((h - getPaddingTop() - getPaddingBottom()) / (float) maxProgress) :
                (w - getPaddingLeft() - getPaddingRight()) / (float) maxProgress;

        // update gradient and background
        updateGradient(w, h);

        // background paint using the bitmap shader
        bitmapPaint.reset();
        // bitmapPaint is rebuilt after updateGradient because its stroke width needs the
        // trackWidth computed there.
        bitmapPaint.setStyle(Style.STROKE);
        bitmapPaint.setStrokeWidth(trackWidth);
        bitmapPaint.setShader(bitmapShader);
        bitmapPaint.setStrokeCap(Cap.ROUND);
    }

    // Touch Listener

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX();
        float dy = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                updateProgressFromTouch(dx, dy);
                break;
        }
        // Returning true claims the gesture, so MOVE and UP events keep arriving after DOWN.
        return true;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        // Equal values return early, so the listener fires only on an actual change.
        if (this.progress == progress) {
            return;
        }
        // Values set from code are stored as given, without the 0..255 clamp that the touch path
        // applies.
        this.progress = progress;
        if (listener != null) {
            listener.onProgressChanged(this, getProgress());
        }
    }

    public void setSeekBarChangeListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setSolidColor(int solidColor) {
        // Before layout, getWidth and getHeight are 0; onSizeChanged rebuilds the gradient once
        // real sizes exist.
        this.solidColor = solidColor;
        // repaint the gradient
        updateGradient(getWidth(), getHeight());
    }

    // public interface and callbacks
    public interface OnProgressChangedListener {
        /**
         * From touch the new progress is in 0..255.
         */
        void onProgressChanged(TransparencySeekbar seekBar, int progress);
    }
}
