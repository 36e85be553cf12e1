package app.navigation;

/**
 * Attribute ids and index constants, all kept as fixed integers.
 */
public final class AttrIds {
    public static final int attrNone = 0;
    public static final int attrDefault = 0;
    public static final int attrOne = 1;
    public static final int attrTwo = 2;
    public static final int attrThree = 3;
    public static final int attrFour = 4;
    public static final int attrFive = 5;
    public static final int attrSix = 6;
    public static final int attrSeven = 7;
    public static final int attrEight = 8;
    public static final int attrNine = 9;
    public static final int attrTen = 10;

    /**
     * attrAlt and attrOther share index 0 with attrNone and attrDefault.
     */
    public static final int attrAlt = 0;
    public static final int attrOther = 0;

    /**
     * These arrays hold attribute resource ids. Reordering an array changes which id sits at each
     * index.
     */
    public static final int[] attrsRow = {
            2130903097
    };

    public static final int[] attrsList = {
            2130903308,
            2130903428,
            2130903510,
            2130903512,
            2130903513,
            2130903632,
            2130903637,
            2130903649,
            2130903734,
            2130903765,
            2130903766
    };

    public static final int[] androidAttrs = {
            16843014
    };

    public static final int[] attrsExtra = {
            2130903944
    };
}
