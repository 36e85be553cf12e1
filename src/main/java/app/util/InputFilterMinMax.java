package app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Restrict an EditText with InputFilterMinMax to be within the range of two given values
 */
public class InputFilterMinMax implements InputFilter {

	private final int min;
	private final int max;

	public InputFilterMinMax(final int min, final int max) {
		this.min = min;
		this.max = max;
	}

	private boolean isInRange(int first, int second, int value) {
		// The bounds may be given in either order.
		return second > first ? value >= first && value <= second : value >= second && value <= first;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			// Remove the string out of destination that is to be replaced
			String newVal = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
			// Add the new string in
			newVal = newVal.substring(0, dstart) + source.toString() + newVal.substring(dstart, newVal.length());
			// A lone "-" counts as -1 so a negative number can be started; empty or non-numeric
			// text fails parsing.
			int input = newVal.length() == 1 && newVal.charAt(0) == '-' ? -1 : Integer.parseInt(newVal);
			if (isInRange(min, max, input))
				return null;
		} catch (NumberFormatException nfe) {}
		// Returning "" drops the inserted text while null keeps the edit; with min 1 and max 100,
		// typing "0" after "5" gives 50 and is kept.
		return "";
	}

}
