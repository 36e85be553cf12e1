package app.resources;

/**
 * Raw resource ids as constants; they do not follow resource changes, so keep them in step by
 * hand.
 */
public final class DimenIds {

    public static final int paddingSmall = 2131165419;
    public static final int paddingMedium = 2131165427;
    public static final int paddingLarge = 2131165431;
    public static final int pf2 = 2131165431;

}
