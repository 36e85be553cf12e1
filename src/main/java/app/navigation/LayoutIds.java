package app.navigation;

/**
 * Layout resource ids. categoryItem is inflated for each category row.
 */
public final class LayoutIds {
    public static final int changelogView = 2131427367;
    public static final int customSeekbar = 2131427376;
    public static final int seekbarEditDialog = 2131427400;
    public static final int categoryItem = 2131427412;

}
