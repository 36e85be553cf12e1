/*
 * Named int constants for dimension resources, kept as literal values.
 */
package app.resources;

public final class DimenIds {

    public static final int swatchSquare = 2131165419;
    public static final int swatchCircle = 2131165427;
    public static final int checkerboard = 2131165431;

}
