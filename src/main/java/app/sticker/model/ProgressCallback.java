/*
 * Receives progress as a source string, the total item count and the number processed so far.
 */
package app.sticker.model;

public interface ProgressCallback {

    public void onProgress( String source,
                            int totalCount,
                            int totalProcessed);
}
