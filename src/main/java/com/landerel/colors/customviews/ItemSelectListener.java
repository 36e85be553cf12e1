/*
 * Callback that reports which color was picked and from which SwatchAdapter.
 */
package com.landerel.colors.customviews;

import app.changelog.style.NamedColor;

public interface ItemSelectListener {
    void onItemSelected(SwatchAdapter swatchAdapter, NamedColor namedColor);
}
