/*
 * Fixed drawable resource ids; the two icons mark a category section as expanded or collapsed.
 */
package app.navigation;

public final class DrawableIds {
    public static final int iconExpanded = 2131165345;
    public static final int iconCollapsed = 2131165370;
    public static final int checkerboard = 2131165431;

}
