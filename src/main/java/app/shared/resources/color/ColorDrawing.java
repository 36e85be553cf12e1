package app.shared.resources.color;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

/**
 * Draws color previews into the rectangle left, top, right, bottom. A gradient's colors sit at
 * its positions (percent along the gradient, each moved by its offset); the bands of a banded
 * preview end at its stops (percent). Gradient types: 0 left to right, 1 top to bottom, 2
 * diagonal, 3 radial, 4 sweep; any other type draws the colors as equal bands. Shading darkens
 * the lower half a little.
 */
public final class ColorDrawing {

    /**
     * Each color's place along the gradient, spread evenly from 0 to 100. previous is reused when
     * it has the right length.
     */
    public static int[] computeGradientPositions(int[] colors, int[] previous) {
        int[] positions = previous != null && previous.length == colors.length ? previous : new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            positions[i] = colors.length == 1 ? 0 : i * 100 / (colors.length - 1);
        }
        return positions;
    }

    /**
     * Where each color's band ends, in equal steps up to 100. previous is reused when it has the
     * right length.
     */
    public static int[] computeGradientStops(int[] colors, int[] previous) {
        int[] stops = previous != null && previous.length == colors.length ? previous : new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            stops[i] = (i + 1) * 100 / colors.length;
        }
        return stops;
    }

    /**
     * Fills the area with the checker pattern, when there is one, so that transparency shows.
     */
    public static void drawShadedBackground(Canvas canvas, int left, int top, int right, int bottom,
                                            boolean shade, BitmapShader pattern) {
        if (pattern != null) {
            Paint paint = new Paint();
            paint.setShader(pattern);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (shade) {
            drawShade(canvas, left, top, right, bottom);
        }
    }

    public static void drawScratchPath(Canvas canvas, int left, int top, int right, int bottom, Path path) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.DKGRAY);
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        canvas.drawPath(path, paint);
        canvas.restore();
    }

    public static void drawSingleColor(Canvas canvas, int color, int left, int top, int right, int bottom, boolean shade) {
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
        if (shade) {
            drawShade(canvas, left, top, right, bottom);
        }
    }

    /**
     * Draws nothing without colors. Missing positions, stops or offsets are computed or taken as 0.
     */
    public static void drawMultiColorGradient(Canvas canvas, int type, int[] colors, int[] stops, int[] positions,
                                              float[] offsets, int left, int top, int right, int bottom, boolean shade) {
        if (colors == null || colors.length == 0) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (type < 0 || type > 4 || colors.length < 2) {
            int[] ends = stops != null && stops.length == colors.length ? stops : computeGradientStops(colors, null);
            float start = left;
            for (int i = 0; i < colors.length; i++) {
                float end = left + (right - left) * ends[i] / 100f;
                paint.setColor(colors[i]);
                canvas.drawRect(start, top, end, bottom, paint);
                start = end;
            }
        } else {
            int[] places = positions != null && positions.length == colors.length ? positions : computeGradientPositions(colors, null);
            float[] fractions = new float[colors.length];
            for (int i = 0; i < colors.length; i++) {
                float offset = offsets != null && i < offsets.length ? offsets[i] : 0;
                fractions[i] = Math.max(0, Math.min(1, places[i] / 100f + offset));
            }
            float centerX = (left + right) / 2f;
            float centerY = (top + bottom) / 2f;
            Shader shader;
            switch (type) {
                case 0:
                    shader = new LinearGradient(left, centerY, right, centerY, colors, fractions, Shader.TileMode.CLAMP);
                    break;
                case 1:
                    shader = new LinearGradient(centerX, top, centerX, bottom, colors, fractions, Shader.TileMode.CLAMP);
                    break;
                case 2:
                    shader = new LinearGradient(left, top, right, bottom, colors, fractions, Shader.TileMode.CLAMP);
                    break;
                case 3:
                    shader = new RadialGradient(centerX, centerY, Math.max(1, Math.min(right - left, bottom - top) / 2f),
                            colors, fractions, Shader.TileMode.CLAMP);
                    break;
                default:
                    shader = new SweepGradient(centerX, centerY, colors, fractions);
                    break;
            }
            paint.setShader(shader);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (shade) {
            drawShade(canvas, left, top, right, bottom);
        }
    }

    private static void drawShade(Canvas canvas, int left, int top, int right, int bottom) {
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, (top + bottom) / 2f, 0, bottom, Color.TRANSPARENT, 0x33000000, Shader.TileMode.CLAMP));
        canvas.drawRect(left, (top + bottom) / 2f, right, bottom, paint);
    }
}
