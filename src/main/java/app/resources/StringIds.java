/*
 * Holds a single int constant named for palette columns.
 */
package app.resources;

public final class StringIds {
    public static final int paletteColumns = 2131296280;
}
