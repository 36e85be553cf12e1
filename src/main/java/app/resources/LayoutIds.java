package app.resources;

/**
 * Raw resource ids as constants; they do not follow resource changes, so keep them in step by
 * hand.
 */
public final class LayoutIds {

    public static final int dialogLayout = 2131034174;
    public static final int itemLayout = 2131034189;
    public static final int listLayout = 2131034239;
    public static final int rowLayout = 2131034363;

}
