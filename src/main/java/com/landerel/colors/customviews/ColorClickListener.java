/*
 * Callback that receives the color clicked in a ColorGridAdapter.
 */
package com.landerel.colors.customviews;

public interface ColorClickListener {
    void onColorClicked(ColorGridAdapter sender, int color);
}
