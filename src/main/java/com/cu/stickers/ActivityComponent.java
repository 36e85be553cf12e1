/*
 * Declares how an ActivityModule is turned into a StickersInjector.
 */
package com.cu.stickers;

public interface ActivityComponent {
    StickersInjector createInjector(ActivityModule module);
}
