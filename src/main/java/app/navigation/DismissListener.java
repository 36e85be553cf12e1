/*
 * Called when a dialog such as the rating prompt closes, from a button or by cancelling.
 */
package app.navigation;

public interface DismissListener {

	void onDismissed();

}
