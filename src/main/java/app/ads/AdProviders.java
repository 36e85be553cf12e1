/*
 * Supplies two ad sources: primary for shown ads, secondary for preloading.
 */
package app.ads;

public interface AdProviders {
    AdProvider getPrimaryProvider();
    AdProvider getSecondaryProvider();
}
