/*
 * Draws a horizontal row of square swatches, one per color, each as wide as the view is tall, with
 * a highlight behind the selected one and a round delete mark in each top-right corner. Touches go
 * through hitTest: a delete shrinks this view and its HorizontalScrollView and moves the
 * selection, and a select pushes the color into the linked ColorSelector. parentView and
 * scrollView must be assigned before the first draw, because onDraw sizes the scroll view from the
 * parent's width. The GradientListener is handed the live color list after every draw.
 */
package com.landerel.colors.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import app.common.colors.ColorIds;
import app.common.colors.DrawableIds;
import app.util.AndroidUtils;
import app.logging.ErrorLogger;

public class GradientSelectorView extends View implements View.OnTouchListener {

    BitmapShader shader;
    float padding;
    float cornerRadius;
    float strokeWidth;
    View parentView;
    /**
     * When true, the next draw recomputes the scroll view width; set on creation and by reset.
     */
    public boolean needsResize;
    HorizontalScrollView scrollView;
    ColorSelector colorSelector;
    List<Integer> colors;
    public int selectedIndex;
    private final Paint paint = new Paint();
    private final RectF rect;
    GradientListener callback;

    public GradientSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        colors = new ArrayList<>();
        selectedIndex = -1;
        rect = new RectF();
        setOnTouchListener(this);
        needsResize = true;
        cornerRadius = AndroidUtils.dpToPx(5);
        padding = AndroidUtils.dpToPx(2);
        strokeWidth = AndroidUtils.dpToPx(3) * 0.5f;
        try {
            // The repeating pattern is drawn under each swatch, so translucent colors show it; if
            // decoding fails the error is logged and shader stays null.
            Bitmap target = BitmapFactory.decodeResource(getResources(), DrawableIds.transparencyPattern);
            shader = new BitmapShader(target, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Returns -(k+1) for the delete zone of swatch k, k+1 for a tap on swatch k, and 0 for the 5
     * px margins. The delete zone is the right two fifths and top three fifths of a cell. With
     * height 100, x 270 and y 30 give k 2 and tap point 70, inside the zone (x from 60, y up to
     * 60), so -3 is returned; x 230 with y 50 returns 3; x 202 returns 0.
     */
    private int hitTest(float x, float y) {
        int height = getHeight();
        int index = (int) (x / height);
        float tapPoint = x - (index * height);
        float deleteZoneStart = (3 * height / 5.0f);
        if (tapPoint >= deleteZoneStart && y <= deleteZoneStart) {
            index++;
            return -index;
        } else if (tapPoint < 5 || tapPoint > height - 5 || y < 5 || y > height) {
            return 0;
        } else {
            index++;
            return index;
        }
    }

    /**
     * The new color becomes selected; this neither redraws nor resizes the view.
     */
    public void addColor(int color) {
        selectedIndex = colors.size();
        colors.add(color);
    }

    /**
     * The old list is cleared before it is replaced, so a list taken earlier from getMultiColors
     * ends up empty. Both widths go to 0, and needsResize makes the next draw size the scroll view
     * again.
     */
    public void reset() {
        needsResize = true;
        colors.clear();
        colors = new ArrayList<>();
        selectedIndex = -1;
        getLayoutParams().width = 0;
        requestLayout();
        scrollView.getLayoutParams().width = 0;
        scrollView.requestLayout();
    }

    /**
     * Returns the live list, so edits through it change what is drawn.
     */
    public List<Integer> getMultiColors() {
        return colors;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        if (this.needsResize) {
            // The scroll view gets room for one cell fewer than fit in the parent: with a 500 px
            // parent and height 100, colorCount is 4, so a 600 px row gets a 400 px scroll view
            // while a 300 px row keeps 300.
            int colorCount = (int) ((float) parentView.getWidth() / (float) getHeight()) - 1;
            scrollView.getLayoutParams().width = getWidth() <= getHeight() * colorCount ? getWidth() : colorCount * getHeight();
            scrollView.requestLayout();
            this.needsResize = false;
        }

        int height = getHeight();
        // Center x of the current swatch, moved on by one cell per color.
        int position = height / 2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(ColorIds.selectionHighlight));
        // Draw the selected color highlight first, if any
        if (selectedIndex != -1) {
            int leftPosition = selectedIndex * height;
            rect.left = leftPosition + padding;
            rect.top = padding;
            rect.right = leftPosition + height - padding;
            rect.bottom = height - padding;
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }

        // Set default vertical rectangle bounds
        rect.top = cornerRadius;
        rect.bottom = height - cornerRadius;

        for (int color : colors) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(getResources().getColor(ColorIds.swatchBorder));
            rect.left = position - height / 2 + cornerRadius;
            rect.top = cornerRadius;
            rect.right = position + height / 2 - cornerRadius;
            rect.bottom = height - cornerRadius;
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            // reset drops the stroke settings, so the pattern is drawn as a fill under the color
            // that follows.
            paint.reset();
            paint.setShader(shader);
            paint.setAlpha(255);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            paint.setShader(null);
            paint.setStyle(Paint.Style.FILL);
            rect.left = position - height / 2 + cornerRadius;
            rect.top = cornerRadius;
            rect.right = position + height / 2 - cornerRadius;
            rect.bottom = height - cornerRadius;
            paint.setColor(color);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // A round point with stroke width 2h/5 makes a circle of radius h/5 centered h/5 in
            // from the top-right corner; the two white lines below cross inside it.
            paint.setStrokeWidth(2 * height / 5);
            paint.setColor(getResources().getColor(ColorIds.deleteButton));
            canvas.drawPoint(position + height / 2 - height / 5, height / 5, paint);
            float drawPosition = height / 8;
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(Color.WHITE);
            paint.setAlpha(200);
            canvas.drawLine(position + height / 2 - (2 * height / 5) + drawPosition, drawPosition, position + height / 2 - drawPosition, (2 * height / 5) - drawPosition, paint);
            canvas.drawLine(position + height / 2 - drawPosition, drawPosition, position + height / 2 - (2 * height / 5) + drawPosition, (2 * height / 5) - drawPosition, paint);
            position += height;
            paint.setAlpha(255);
        }
        if (callback != null) {
            callback.onColorsChanged(colors);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            boolean changed = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int index = hitTest(event.getX(), event.getY());
                if (index < 0) {
                    int size = getHeight();
                    index = -index;
                    try {
                        // A delete tap past the last swatch matches no item, and the touch is not
                        // consumed.
                        this.colors.remove(index - 1);
                    } catch (IndexOutOfBoundsException ioob) {
                        return false;
                    }
                    getLayoutParams().width -= size;
                    requestLayout();
                    int countColors = (int) ((float) parentView.getWidth() / (float) getHeight()) - 1;
                    // The scroll view shrinks by one cell only while the row fits within the cells
                    // the parent allows.
                    if (scrollView != null && getWidth() <= countColors * size && scrollView.getLayoutParams().width >= size) {
                        scrollView.getLayoutParams().width -= size;
                        scrollView.requestLayout();
                    }

                    // The selection moves to the swatch left of the deleted one, deleting the
                    // first selects the new first, and deleting the last remaining color resets
                    // the view. For example, with [A, B, C], hit -3 removes index 2 and selects B
                    // at index 1.
                    if (index > 1) {
                        selectedIndex = index - 2;
                    } else if (colors.size() > 0) {
                        selectedIndex = 0;
                    } else {
                        selectedIndex = -1;
                        reset();
                    }
                    changed = true;
                } else if (index > 0) {
                    selectedIndex = index - 1;
                    try {
                        // Errors from the ColorSelector are swallowed, so the highlight still
                        // moves and the view redraws.
                        colorSelector.setSelectedColor(colors.get(selectedIndex));
                        colorSelector.onSelectionChanged();
                    } catch (Exception e) {
                    }
                    changed = true;
                }
                if (changed) {
                    invalidate();
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void setCallback(GradientListener callback) {
        this.callback = callback;
    }

    /**
     * Null is ignored, and each color is appended through addColor, so three colors leave
     * selectedIndex at 2.
     */
    public void setInitialMultiColors(int[] colors) {
        if (colors == null) {
            return;
        }
        for (int color : colors) {
            addColor(color);
        }
    }

    interface GradientListener {
        void onColorsChanged(List<Integer> colors);
    }
}
