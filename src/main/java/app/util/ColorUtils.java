/*
 * Computes alpha-related int values for ARGB colors packed as ints.
 */
package app.util;

import android.graphics.Color;

/**
 * Utilities for working with colors
 */
public class ColorUtils {

    public static int applyAlpha(int color, int alpha)
    {
      int inputAlpha = Color.alpha(color);
      if (inputAlpha == 255) {
        // Just set alpha
        return alpha;
      } else {
        float multipler = 1.0f * alpha / 255;
        return (int)(inputAlpha * multipler);
      }
    }

    public static int toOpaque(int color) {
        // Setting the top byte forces alpha to 255 and keeps RGB, e.g. 0x00336699 becomes
        // 0xFF336699.
        return color | 0xFF000000;
    }
}
