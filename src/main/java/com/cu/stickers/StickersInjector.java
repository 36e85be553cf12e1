/*
 * Fills in the dependencies for each of the two sticker activity types.
 */
package com.cu.stickers;

public interface StickersInjector {
    void injectLauncher(StickersActivityLauncher stickersActivity);
    void injectPaintastic(StickersActivityForPaintastic paintasticActivity);
}
