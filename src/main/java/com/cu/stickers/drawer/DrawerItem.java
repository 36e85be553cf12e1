/*
 * Holds one drawer row's title, icon resource id and long-press tooltip; all three fields are
 * final.
 */
package com.cu.stickers.drawer;

public class DrawerItem {
    public final String tooltip;
    final int iconRes;
    final String title;

    public DrawerItem(String title, int iconRes, String tooltip) {
        this.title = title;
        this.iconRes = iconRes;
        this.tooltip = tooltip;
    }
}
