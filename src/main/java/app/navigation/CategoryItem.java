/*
 * One category row: key names its saved expand state, and title is shown in the header.
 */
package app.navigation;

public class CategoryItem {

	public String title;
	public String key;

	public CategoryItem(String key, String title) {
		this.key = key;
		this.title = title;
	}

}
