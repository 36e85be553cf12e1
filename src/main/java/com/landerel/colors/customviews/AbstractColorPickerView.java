/*
 * Draws a circular color picker: an outer hue ring, a middle ring sweeping white, base color,
 * black and back to white, an inner ring of 30 slices fading the pure color toward its grey, and a
 * center disc showing the selected color over a checkerboard. Ring touches only record the point
 * and which ring was hit, then invalidate; onDraw reads those flags, runs the matching pick method
 * and then paints. onSizeChanged must run before touches or drawing, since every radius, center
 * and rect comes from it. Subclasses handle touches off the rings through handleOtherTouch and are
 * told of each change through onSelectionChanged.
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
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.logging.ErrorLogger;
import app.resources.DimenIds;
import app.util.ColorUtils;

public abstract class AbstractColorPickerView extends View implements View.OnTouchListener {
    /**
     * Listed clockwise from 0°, matching SweepGradient's even spacing: red at 0°, magenta 60°,
     * blue 120°, cyan 180°, green 240°, yellow 300°, and red again at 360° so the ring closes
     * without a seam; pickHueColor's six sections follow the same sequence from the touch angle.
     */
    private final int[] hueColors = {Color.RED,
            Color.MAGENTA,Color.BLUE, Color.CYAN,Color.GREEN, Color.YELLOW, Color.RED};

    private final Paint hueRingPaint;
    private final Paint shadeRingPaint;
    private final Paint markerPaint;

    private final Paint patternPaint;
    private final Paint selectedColorPaint;

    /**
     * Center of the view, set in onSizeChanged; it is also the center of both SweepGradients, so
     * those shaders are rebuilt there whenever it moves.
     */
    private int centerX;
    private int centerY;
    /**
     * Last touch point on a ring, read later by the pick methods when onDraw runs.
     */
    private int touchX;
    private int touchY;

    /**
     * Ring radii and the shared stroke width, all derived from the shorter view side in
     * onSizeChanged.
     */
    private int outerRadius;
    private int middleRadius;
    private int innerRadius;
    private int centerRadius;
    private int strokeWidth;

    /**
     * Bounds for the drawArc markers and the inner ring slices; null until the first onSizeChanged
     * with a non-zero size.
     */
    private RectF outerRect;
    private RectF middleRect;
    private RectF innerRect;

    /**
     * Set by onTouch and cleared, all three at once, by whichever pick method onDraw runs.
     */
    private boolean hueTouched;
    private boolean shadeTouched;
    private boolean greyTouched;

    /**
     * Marker positions in whole degrees, clockwise from the +x axis as drawArc expects;
     * NO_TOUCH_ANGLE hides the marker.
     */
    private int hueAngle = NO_TOUCH_ANGLE;
    private int shadeAngle = NO_TOUCH_ANGLE;
    private int greyAngle = NO_TOUCH_ANGLE;

    /**
     * Lies outside the -180..180 range that atan2 yields in degrees, so it never matches a real
     * angle.
     */
    private static final int NO_TOUCH_ANGLE = -1000;

    int currentColor; // opaque, combined with alpha in getSelectedColor()
    int alpha = 255;

    /**
     * baseColor is the middle ring's center color and the source for shade picks; pureColor is the
     * inner ring's source for grey picks. A hue pick sets both, a shade pick rewrites only
     * pureColor, and a grey pick rewrites only baseColor, so repeated grey picks always blend from
     * the same pureColor instead of compounding.
     */
    private int baseColor;
    private int pureColor; // without alpha

     AbstractColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        hueRingPaint = new Paint();
        shadeRingPaint = new Paint();
        markerPaint = new Paint();

        selectedColorPaint = new Paint();
        selectedColorPaint.setStyle(Paint.Style.FILL);
        selectedColorPaint.setColor(currentColor);

        patternPaint = new Paint();
        patternPaint.setStyle(Paint.Style.FILL);
        // Any exception while building the checkerboard shader is logged, and the center disc is
        // then painted without the pattern.
        try {
            Bitmap pattern = BitmapFactory.decodeResource(getResources(), DimenIds.checkerboard);
            BitmapShader bitmapShader = new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            patternPaint.setShader(bitmapShader);
        }
        catch (Exception e) {
            ErrorLogger.logError(e);
        }
        // The view handles its own touches in onTouch.
        setOnTouchListener(this);
    }

    /**
     * Called from each hue, shade and grey pick after currentColor and the center paint are
     * updated.
     */
    protected abstract void onSelectionChanged();

    /**
     * Compares squared distances so no square root is needed; both bounds are inclusive, so a
     * point exactly on a band edge counts as inside.
     */
    private boolean isInRange(float x, float y, float inner, float outer) {
        // squared distance is truncated to whole pixels
        float distanceSquared = (int) (Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2));
        return distanceSquared >= inner * inner && distanceSquared <= outer * outer;
    }

    /**
     * Each band is the ring's stroke, radius ± strokeWidth/2 in whole pixels; with strokeWidth 30
     * and middleRadius 95 the middle band is 80..110.
     */
    private boolean isOnMiddleRing(float x, float y) {
        return isInRange(x, y, middleRadius - strokeWidth / 2, middleRadius + strokeWidth / 2);
    }

    private boolean isOnOuterRing(float x, float y) {
        return isInRange(x, y, outerRadius - strokeWidth / 2, outerRadius + strokeWidth / 2);
    }

    private boolean isOnInnerRing(float x, float y) {
        return isInRange(x, y, innerRadius - strokeWidth / 2, innerRadius + strokeWidth / 2);
    }

    /**
     * Package-visible, unlike the ring tests, so code in this package outside the class can test
     * the center disc.
     */
    boolean isInsideCenter(float x, float y) {
        return isInRange(x, y, 0,  centerRadius);
    }

    private void pickHueColor() {
        hueTouched = false;
        shadeTouched = false;
        greyTouched = false;
        // With the y axis pointing down, atan2 gives a clockwise angle in (-π, π], the same sense
        // as drawArc and SweepGradient, so the marker and the picked color line up with the
        // gradient under the finger.
        float angle = (float) Math.atan2(touchY - centerY, touchX - centerX);
        hueAngle = (int) (angle * 180 / (float) Math.PI);
        // Shifts to (0, 2π] so the loop can count off six π/3 sections; unit ends as the offset
        // inside its section and n as that offset scaled to 0..1. Example: a touch straight below
        // the center gives angle π/2 and unit 3π/2; four subtractions leave π/6 in section 5, n =
        // 0.5, and baseColor (127, 0, 255), halfway from magenta to blue.
        float unit = (float) (angle + Math.PI);
        int section = 1;
        // The comparison is strict, so exactly π/3 stays in section 1 with n = 1. Float rounding
        // can leave a full turn a hair above 6 sections, which stays in section 6.
        while (unit > Math.PI/3 && section < 6){
            unit -= Math.PI/3;
            section++;
        }
        float n = (float) (unit * 3 / Math.PI);
        // Section 1 starts at 180° (cyan) and the sections run clockwise through green, yellow,
        // red, magenta and blue back to cyan, each moving one channel linearly with n.
        switch (section) {
            case 1:
                baseColor = Color.rgb(0, 255, (int) (255 * (1 - n)));
                break;
            case 2:
                baseColor = Color.rgb((int) (255 * n), 255, 0);
                break;
            case 3:
                baseColor = Color.rgb(255, (int) (255 * (1 - n)), 0);
                break;
            case 4:
                baseColor = Color.rgb(255, 0, (int) (255 * n));
                break;
            case 5:
                baseColor = Color.rgb((int) (255 * (1 - n)), 0, 255);
                break;
            case 6:
                baseColor = Color.rgb(0, (int) (255 * n), 255);
                break;
        }
        // A new hue discards any earlier shade or grey pick.
        currentColor = pureColor = baseColor;

        // The middle ring's gradient has to follow the new base color.
        updateSelectorShader();
        selectedColorPaint.setColor(getSelectedColor());
        onSelectionChanged();
    }

    private int applyShade(int color, float shade) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        // Convert RGB to grayscale using Rec. 601 luminance
        int grey = (int) (red * 0.299 + green * 0.587 + blue * 0.114);

        // Example: pure red (255, 0, 0) has grey 76; with shade 0.5 blendColor gives (165, 38,
        // 38).
        return blendColor(red, green, blue, grey, shade);
    }

    /**
     * Blends each channel toward a shared grayscale value.
     * @param red Original red component.
     * @param green Original green component.
     * @param blue Original blue component.
     * @param grey Precomputed grayscale (luminance) value shared across channels.
     * @param shade Blend ratio (0 = original color, 1 = pure grayscale).
     * @return New opaque color after blending.
     */
    private int blendColor(int red, int green, int blue, int grey, float shade) {
        // grey * shade is the same for every channel, so it is computed once; each result is a mix
        // of two values in 0..255 and stays in that range before truncation.
        float greyContribution = grey * shade;
        float colorContribution = 1f - shade;

        int pureRed = (int) (greyContribution + red * colorContribution);
        int pureGreen = (int) (greyContribution + green * colorContribution);
        int pureBlue = (int) (greyContribution + blue * colorContribution);

        return Color.rgb(pureRed, pureGreen, pureBlue);
    }

    private void updateGreyFromTouch() {
        hueTouched = false;
        shadeTouched = false;
        greyTouched = false;
        float angle = (float) Math.atan2(touchY - centerY, touchX - centerX);
        greyAngle = (int) (angle * 180 / (float) Math.PI);

        float shade;
        // Maps the clockwise angle onto 0..1 starting at the +x axis, the same start as slice 0 of
        // the inner ring in onDraw. Example: a touch straight above the center gives angle -π/2,
        // so shade = (3π/2) / (2π) = 0.75.
        if (angle < 0) {
            shade = (float) (angle + 2 * Math.PI) / (float) (2 * Math.PI);
        }
        else {
            shade = angle / (float) (2 * Math.PI);
        }
        // Blends from pureColor, not from the current base, and writes baseColor so the middle
        // ring and later shade picks use the greyed color.
        currentColor = baseColor = applyShade(pureColor, shade);

        updateSelectorShader();
        selectedColorPaint.setColor(getSelectedColor());
        onSelectionChanged();
    }

    private void updateSelectorShader() {
        // With null positions the four colors are spaced evenly: white at 0°, baseColor at 120°,
        // black at 240°, white again at 360°; updateShadeFromTouch splits the angle at the same
        // thirds so its color matches the ring under the finger.
        int sweepPoints = 4;
        int[] colors = new int[sweepPoints];
        colors[0] = Color.WHITE;
        colors[1] = baseColor;
        colors[2] = Color.BLACK;
        colors[3] = Color.WHITE;

        // Built around centerX and centerY, so it has to be recreated after a size change, as
        // onSizeChanged does.
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, colors, null);
        shadeRingPaint.setShader(sweepGradient);
        shadeRingPaint.setAntiAlias(true);
        shadeRingPaint.setStrokeWidth(strokeWidth);
        shadeRingPaint.setStyle(Paint.Style.STROKE);
    }

    private void updateHueShader() {
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY, hueColors, null);
        hueRingPaint.setShader(sweepGradient);
        hueRingPaint.setAntiAlias(true);
        hueRingPaint.setStrokeWidth(strokeWidth);
        hueRingPaint.setStyle(Paint.Style.STROKE);
    }

    private void updateShadeFromTouch() {
        hueTouched = false;
        shadeTouched = false;
        greyTouched = false;
        float angle = (float) Math.atan2(touchY - centerY, touchX - centerX);
        shadeAngle = (int) (angle * 180 / (float) Math.PI);

        final double twoThirds = 2 * Math.PI / 3;
        // 0° to 120°: ratio climbs 0..1 from white toward baseColor.
        if (angle >= 0 && angle < twoThirds) {
            // from white toward the base color
            float ratio = (float) (angle * 3 / (2 * Math.PI));
            float white = (1 - ratio) * 255;
            pureColor = Color.rgb((int) (Color.red(baseColor) * ratio + white),
                    (int) (Color.green(baseColor) * ratio + white),
                    (int) (white + ratio * Color.blue(baseColor)));
        }
        else if (angle >= twoThirds || angle <= -twoThirds){
            // from the base color toward black
            float ratio = 1 - (float) ((float) (angle > 0 ? angle - twoThirds : angle + 2 * twoThirds) * 3
                    / (2 * Math.PI));
            // 120° to 240° arrives from atan2 as (120°, 180°] or [-180°, -120°]; both halves map
            // onto ratio 1..0 from baseColor to black. Example: a touch straight left gives angle
            // π, an offset of π/3 and ratio 0.5, halving each channel of baseColor.
            pureColor = Color.rgb((int) (Color.red(baseColor) * ratio),
                    (int) (Color.green(baseColor) * ratio),
                    (int) (ratio * Color.blue(baseColor)));
        }
        else {
            // from black toward white
            int grey = (int) ((float) ((float) (angle + twoThirds) * 3 / (2 * Math.PI)) * 255);
            // 240° to 360° arrives as (-120°, 0°); adding 120° gives 0..120°, so grey climbs
            // 0..255 from black to white.
            pureColor = Color.rgb(grey, grey, grey);
        }
        // Only pureColor and currentColor change; baseColor and the middle ring's gradient stay,
        // so further shade picks sweep the same ring, and a later grey pick blends from this
        // shaded color.
        currentColor = pureColor;
        selectedColorPaint.setColor(getSelectedColor());
        onSelectionChanged();
    }

    /**
     * Recombines the stored alpha with the opaque currentColor; within this class alpha only
     * changes through setSelectedColor.
     */
    public int getSelectedColor() {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(currentColor, alpha);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        try {
            // Checked in this order, so if several flags were set before a redraw only the first
            // is processed; each pick clears all three.
            if (hueTouched) {
                pickHueColor();
                // 120° is where baseColor sits on the middle ring and 1° is at the start of the
                // inner ring's blend, so both markers return to the unshaded position.
                shadeAngle = 120;
                greyAngle = 1;
            }
            else if (shadeTouched) {
                updateShadeFromTouch();
                // Hiding the hue marker shows that the color no longer sits on the hue ring.
                hueAngle = NO_TOUCH_ANGLE;
                greyAngle = 1;
            }
            else if (greyTouched) {
                updateGreyFromTouch();
                shadeAngle = 120;
                hueAngle = NO_TOUCH_ANGLE;
            }

            // Each marker is a grey 4° arc starting half a degree early under a 3° arc in
            // currentColor; the grey one also has a slightly wider stroke, so it shows as an
            // outline.
            if (hueAngle != NO_TOUCH_ANGLE) {
                markerPaint.setColor(currentColor);
                markerPaint.setStrokeWidth(strokeWidth * 1.15f);
                markerPaint.setColor(Color.GRAY);
                canvas.drawArc(outerRect, hueAngle - 0.5f, 4, false, markerPaint);
                markerPaint.setColor(currentColor);
                markerPaint.setStrokeWidth(strokeWidth * 1.1f);
                canvas.drawArc(outerRect, hueAngle, 3, false, markerPaint);
            }
            if (shadeAngle != NO_TOUCH_ANGLE) {
                markerPaint.setColor(currentColor);
                markerPaint.setStrokeWidth(strokeWidth * 1.15f);
                markerPaint.setColor(Color.GRAY);
                canvas.drawArc(middleRect, shadeAngle - 0.5f, 4, false, markerPaint);
                markerPaint.setColor(currentColor);
                markerPaint.setStrokeWidth(strokeWidth * 1.1f);
                canvas.drawArc(middleRect, shadeAngle, 3, false, markerPaint);
            }
            if (greyAngle != NO_TOUCH_ANGLE) {
                markerPaint.setColor(currentColor);
                markerPaint.setStrokeWidth(strokeWidth * 1.15f);
                markerPaint.setColor(Color.GRAY);
                canvas.drawArc(innerRect, greyAngle - 0.5f, 4, false, markerPaint);
                markerPaint.setColor(currentColor);
                markerPaint.setStrokeWidth(strokeWidth * 1.1f);
                canvas.drawArc(innerRect, greyAngle, 3, false, markerPaint);
            }
            // Reset so the inner ring slices below use the normal stroke width.
            markerPaint.setStrokeWidth(strokeWidth);

            canvas.drawCircle(centerX, centerY, outerRadius, hueRingPaint);
            canvas.drawCircle(centerX, centerY, middleRadius, shadeRingPaint);

            // The checkerboard goes first so a translucent selected color shows the pattern
            // through it.
            canvas.drawCircle(centerX, centerY, centerRadius, patternPaint);
            canvas.drawCircle(centerX, centerY, centerRadius, selectedColorPaint);

            // Inner ring: sweep from the pure color toward its grayscale value
            int base = pureColor;
            int red = Color.red(base);
            int green = Color.green(base);
            int blue = Color.blue(base);
            int grey = (int) (red * 0.299 + green * 0.587 + blue * 0.114); // grayscale base

            int steps = 30; // Number of slices of the inner ring
            for (int i = 0; i < steps; i++) {
                // The blend runs from 0 up to 29/30, matching the angle / 2π mapping in
                // updateGreyFromTouch.
                float greyRatio = (float) i / steps;

                markerPaint.setColor(blendColor(red, green, blue, grey, greyRatio));
                // 360 / steps is integer division: 12° per slice, drawn 13° wide so neighbouring
                // slices overlap and leave no gap.
                canvas.drawArc(innerRect, i * (360 / steps), 360 / steps + 1, false, markerPaint);
            }
        }
        catch (Exception e) {
            // Any exception during picking or drawing is logged and the rest of the frame is
            // skipped.
            ErrorLogger.logError(e);
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Zero sizes are skipped, leaving the previous geometry. Example for 400×300: minLength
        // 300, strokeWidth 30, outerRadius 131, middleRadius 131 - 36 = 95, innerRadius 59,
        // centerRadius 27, center (200, 150); rings are 36 apart, leaving a 6 px gap between 30 px
        // strokes.
        if (width > 0 && height > 0) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            int minLength = Math.min(viewWidth, viewHeight);

            strokeWidth = minLength/10;
            outerRadius = minLength * 7 /16;
            middleRadius = outerRadius - strokeWidth * 6 /5;

            innerRadius = middleRadius - strokeWidth * 6 /5;

            centerRadius = minLength/11;

            centerX = viewWidth /2;
            centerY = viewHeight /2;

            innerRect = new RectF(centerX - innerRadius, centerY - innerRadius,
                    centerX + innerRadius, centerY + innerRadius);

            outerRect = new RectF(centerX - outerRadius, centerY - outerRadius,
                    centerX + outerRadius, centerY + outerRadius);

            middleRect = new RectF(centerX - middleRadius, centerY - middleRadius,
                    centerX + middleRadius, centerY + middleRadius);

            // The shaders and the marker paint depend on the new center and stroke width, so they
            // are rebuilt here.
            updateHueShader();
            updateSelectorShader();
            configureMarkerPaint();

            selectedColorPaint.setColor(getSelectedColor());
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int eventCode = event.getAction();
        switch (eventCode) {
            // DOWN, UP and MOVE are handled alike, so dragging keeps updating the pick; any other
            // action returns false.
            case MotionEvent.ACTION_DOWN:
                // fall through
            case MotionEvent.ACTION_UP:
                // fall through
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();

                touchX = (int) x;
                touchY = (int) y;

                // The outer ring is tested first; with the spacing from onSizeChanged the bands do
                // not overlap, so the order only matters if that spacing changes.
                if (isOnOuterRing(x, y)) {
                    hueTouched = true;
                }
                else if (isOnMiddleRing(x, y)) {
                    shadeTouched = true;
                }
                else if (isOnInnerRing(x, y)) {
                    greyTouched = true;
                }
                else {
                    // Anything off the three rings, including the center disc and the gaps, goes
                    // to the subclass, whose result becomes the return value; the stored touch
                    // point is still updated.
                    return handleOtherTouch(x,y);
                }
                // The color itself is computed later, in onDraw.
                invalidate();
                return true;
        }
        return false;
    }

    protected abstract boolean handleOtherTouch(float x, float y);

    private void configureMarkerPaint() {
        markerPaint.setAntiAlias(true);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Splits the argument into alpha and an opaque color, resets all three color stages to it, and
     * parks the shade and grey markers at their unshaded spots; the hue marker stays as it was. It
     * neither invalidates nor calls onSelectionChanged, so a redraw is up to the caller.
     */
    public void setSelectedColor(int color) {
        int opaqueColor = ColorUtils.toOpaque(color);
        alpha = Color.alpha(color);

        currentColor = opaqueColor;
        baseColor = opaqueColor;
        pureColor = opaqueColor;
        updateSelectorShader();
        // Color then alpha: the center paint shows the full selected color while currentColor
        // stays opaque.
        selectedColorPaint.setColor(opaqueColor);
        selectedColorPaint.setAlpha(alpha);
        shadeAngle = 120;
        greyAngle = 1;
    }
}
