package app.changelog.style;

import android.graphics.Color;

/**
 * Immutable class to name a color.
 */
public class NamedColor {

    /**
     * The name of the color
     */
    public final String name;

    /**
     * The actual color value
     */
    public final int color;

    /**
     * Constructor
     *
     * @param name         The name of the color
     * @param stringHexHtm The color as a string, for example "#FF4E4C4C"
     */
    public NamedColor(String name, String stringHexHtm) {
        this.name = name;
        // Color.parseColor throws IllegalArgumentException for an unknown string, so a bad value
        // fails construction.
        this.color = Color.parseColor(stringHexHtm);
    }

    /**
     * Does the color of this name match a particular number?
     */
    public boolean matchesColor(int color) {
        return this.color == color;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NamedColor that = (NamedColor) obj;
        return color == that.color;
    }

    @Override
    public int hashCode() {
        return color;
    }
}
