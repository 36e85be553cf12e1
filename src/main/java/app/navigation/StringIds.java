package app.navigation;

/**
 * Holds a string resource id as a fixed integer.
 */
public final class StringIds {
    public static final int stringId = 2131100050;

}
