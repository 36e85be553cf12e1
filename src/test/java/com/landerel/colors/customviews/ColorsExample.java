/*
 * Seeds the color store, stacks six color selectors in a vertical layout on a started activity,
 * makes one choice in each and prints every callback, tagged with the selector's name. The store
 * helper writes the favorites and palettes as Gson JSON into the color_preferences file before
 * building the ColorPreferenceStore. ColorSelectorsTest and ColorToolsTest reuse that helper. The
 * main looper is idled after setContentView so every row and cell exists before it is clicked.
 */
package com.landerel.colors.customviews;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.changelog.style.NamedColor;
import app.changelog.style.StyleEntry;
import app.common.colors.storage.ColorPreferenceStore;
import app.resources.ViewIds;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A program using the color selectors: it fills the color store, places each selector in an
 * activity, picks a color in each and prints what the callbacks got.
 * Run: mvn test -Dtest=ColorsExample
 */
@RunWith(RobolectricTestRunner.class)
public class ColorsExample {

    /** A store holding two favorites, a built-in palette and a palette of the user's. */
    static ColorPreferenceStore store(Context context) {
        // Warm leaves enabled unset while Mine sets it to true; the tests expect only Mine to
        // offer a delete button.
        StyleEntry warm = new StyleEntry();
        warm.label = "Warm";
        warm.colorValues = new int[]{0xFFFF0000, 0xFFFF8800};
        StyleEntry mine = new StyleEntry();
        mine.label = "Mine";
        mine.enabled = true;
        mine.colorValues = new int[]{0xFF00FF00, 0xFF0000FF};
        Gson gson = new Gson();
        // commit writes synchronously, so the values are in place before the store is constructed
        // on the next line.
        context.getSharedPreferences("color_preferences", Context.MODE_PRIVATE).edit()
                .putString("favorites", gson.toJson(new NamedColor[]{new NamedColor("Sky", "#8087CEEB"), new NamedColor("Ink", "#FF000080")}))
                .putString("palettes", gson.toJson(new StyleEntry[]{warm, mine}))
                .commit();
        return new ColorPreferenceStore(context);
    }

    static ColorSelector.ColorChangeListener print(String selector) {
        return new ColorSelector.ColorChangeListener() {
            @Override
            public void onColorPicked(int color) {
                // %08X keeps the alpha byte, so a color with alpha 0x80 prints as #80 followed by
                // its six RGB digits.
                System.out.println(String.format("%s picked #%08X", selector, color));
            }

            @Override
            public void onColorPreviewed(int color) {
                System.out.println(String.format("%s previewed #%08X", selector, color));
            }
        };
    }

    @Test
    public void run() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ColorPreferenceStore store = store(activity);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);

        ColorPickerView picker = new ColorPickerView(activity, null);
        picker.setCallback(print("Color wheel"));
        BoxColorSelectorView box = new BoxColorSelectorView(activity, null);
        box.setCallback(print("Swatch grid"));
        ColorPaletteColorSelectorView palettes = new ColorPaletteColorSelectorView(activity, null);
        palettes.setCallback(print("Palettes"));
        palettes.setColorsPreferenceStore(store);
        // White matches no swatch in either seeded palette.
        palettes.setSelectedColor(0xFFFFFFFF);
        palettes.setVisibility(View.VISIBLE);
        FavoritesColorSelectorView favorites = new FavoritesColorSelectorView(activity, null);
        favorites.setCallback(print("Favorites"));
        favorites.setColorsPreferenceStore(store);
        favorites.setVisibility(View.VISIBLE);
        RGBColorSelectorView rgb = new RGBColorSelectorView(activity, null);
        rgb.setCallback(print("RGB"));
        ShadesGroupColorSelectorView shades = new ShadesGroupColorSelectorView(activity, null);
        shades.setCallback(print("Shades"));
        for (View selector : new View[]{picker, box, palettes, favorites, rgb, shades}) {
            // Every selector gets the same 320 x 320 box, and the wheel's touch coordinates below
            // depend on that size.
            screen.addView(selector, new LinearLayout.LayoutParams(320, 320));
        }
        activity.setContentView(screen);
        shadowOf(Looper.getMainLooper()).idle();

        // The wheel: a drag on the outer ring at 3 o'clock, then a tap on the centre.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 160, 0));
        // Drawing between the down and up events follows the same sequence as the wheel test in
        // ColorSelectorsTest.
        picker.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 160, 0));
        GridView grid = box.findViewById(ViewIds.colorGrid);
        grid.performItemClick(grid.getChildAt(13), 13, 13);
        ((RecyclerView) ((RecyclerView) palettes.findViewById(ViewIds.paletteList)).getChildAt(1)
                .findViewById(ViewIds.paletteSwatches)).getChildAt(1).performClick();
        ((RecyclerView) favorites.findViewById(ViewIds.favoritesList)).getChildAt(0)
                .findViewById(ViewIds.selector).performClick();
        rgb.findViewById(ViewIds.editButton).performClick();
        AlertDialog values = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) values.findViewById(ViewIds.redInput)).setText("255");
        ((EditText) values.findViewById(ViewIds.greenInput)).setText("128");
        // Only red and green were typed before the positive button is pressed; idling afterwards
        // runs anything the dialog posted before the shades selector is used.
        values.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) shades.findViewById(ViewIds.shadeGroupList)).getChildAt(0).performClick();
        ((RecyclerView) shades.pager.getChildAt(0).findViewById(ViewIds.swatchGrid)).getChildAt(2).performClick();
    }
}
