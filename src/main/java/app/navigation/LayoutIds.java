package app.navigation;

/**
 * Layout resource ids. layoutItem is inflated for each category row.
 */
public final class LayoutIds {
    public static final int layoutPrimary = 2131427367;
    public static final int layoutSecondary = 2131427376;
    public static final int layoutTertiary = 2131427400;
    public static final int layoutItem = 2131427412;

}
