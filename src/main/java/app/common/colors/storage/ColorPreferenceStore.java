package app.common.colors.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.changelog.style.NamedColor;
import app.changelog.style.StyleEntry;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The user's favorite colors and saved palettes, kept as JSON arrays under the keys "favorites"
 * and "palettes" of the "color_preferences" shared preferences. Each call reads the stored state
 * anew, so the lists it returns are the caller's to change.
 */
public class ColorPreferenceStore {
    private static final Gson gson = new Gson();
    private final SharedPreferences prefs;

    public ColorPreferenceStore(Context context) {
        prefs = context.getSharedPreferences("color_preferences", Context.MODE_PRIVATE);
    }

    public List<NamedColor> getFavorites() {
        return read("favorites", NamedColor[].class);
    }

    /**
     * Removes the first favorite of the same color.
     */
    public void removeFavorite(NamedColor favorite) {
        List<NamedColor> favorites = getFavorites();
        favorites.remove(favorite);
        prefs.edit().putString("favorites", gson.toJson(favorites)).apply();
    }

    /**
     * The saved palettes, after current when one is given (a palette in use that is not saved).
     */
    public List<StyleEntry> getPalettes(StyleEntry current) {
        List<StyleEntry> palettes = read("palettes", StyleEntry[].class);
        if (current != null) {
            palettes.add(0, current);
        }
        return palettes;
    }

    /**
     * Removes the saved palettes with the same label and colors.
     */
    public void removePalette(StyleEntry palette) {
        List<StyleEntry> palettes = getPalettes(null);
        for (Iterator<StyleEntry> i = palettes.iterator(); i.hasNext(); ) {
            StyleEntry saved = i.next();
            if (saved.label.equals(palette.label) && Arrays.equals(saved.colorValues, palette.colorValues)) {
                i.remove();
            }
        }
        prefs.edit().putString("palettes", gson.toJson(palettes)).apply();
    }

    private <T> List<T> read(String key, Class<T[]> type) {
        T[] stored = gson.fromJson(prefs.getString(key, "[]"), type);
        return new ArrayList<>(Arrays.asList(stored));
    }
}
