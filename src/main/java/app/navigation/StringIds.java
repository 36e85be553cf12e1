package app.navigation;

/**
 * Holds the seek bar's default minimum width, a dimen resource id, as a fixed integer.
 */
public final class StringIds {
    public static final int seekbarMinWidth = 2131100050;

}
