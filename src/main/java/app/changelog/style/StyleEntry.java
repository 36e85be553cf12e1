/*
 * Plain mutable record of a labelled set of color values with an on/off flag.
 */
package app.changelog.style;

public class StyleEntry {

    /**
     * Is this entry enabled?
     */
    public boolean enabled;

    public String label;

    public int[] colorValues;

    public boolean isEnabled() {
        return enabled;
    }
}
