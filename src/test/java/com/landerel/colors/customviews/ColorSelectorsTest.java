/*
 * Runs each color selector view inside a started ComponentActivity, drives it with touches,
 * clicks, key presses and dialog buttons, and checks the strings its listener records. The shared
 * callback records previews as eight hex digits and picks with a picked prefix, so one list shows
 * both the order and the kind of reports. setUp gives each test a new activity. The show helper
 * attaches a view at a fixed size and idles the main looper, so rows and cells exist before the
 * test looks them up. The favorites and palette tests read the data seeded by ColorsExample.store.
 */
package com.landerel.colors.customviews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.changelog.style.NamedColor;
import app.common.colors.storage.ColorPreferenceStore;
import app.navigation.SeekbarViewIds;
import app.resources.ViewIds;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorSelectorsTest {

    ComponentActivity activity;
    List<String> reported = new ArrayList<>();
    /**
     * %08X keeps the alpha byte and leading zeros, so 0x800000FF is recorded as 800000FF.
     */
    ColorSelector.ColorChangeListener callback = new ColorSelector.ColorChangeListener() {
        @Override
        public void onColorPicked(int color) {
            reported.add(String.format("picked %08X", color));
        }

        @Override
        public void onColorPreviewed(int color) {
            reported.add(String.format("%08X", color));
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    }

    /** Shows view alone on the activity's screen, laid out at width x height. */
    static <T extends View> T show(ComponentActivity activity, T view, int width, int height) {
        // Wrapping the view in a FrameLayout lets the exact width and height be given as layout
        // params.
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(screen);
        // Idling runs the pending layout pass, after which grid cells and list rows exist and have
        // sizes.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    static void touch(View view, int action, float x, float y) {
        // Both down time and event time are now and metaState is 0; the event goes straight to the
        // view, not through the window.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void pickerRingsPreviewAndCenterPicks() {
        ColorPickerView picker = show(activity, new ColorPickerView(activity, null), 320, 320);
        picker.setCallback(callback);
        // Alpha 0x80 is set before the touch, and the expected reports keep that alpha on the new
        // hue.
        picker.setSelectedColor(0x800000FF);
        // On a 320 px square the centre is (160,160), so (300,160) lies 140 px to its right, on
        // the ring at 3 o'clock; the expected preview is red with the kept alpha, 80FF0000.
        touch(picker, MotionEvent.ACTION_DOWN, 300, 160);
        // A draw pass runs between the down and up events, as the expected sequence assumes.
        picker.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
        // Releasing on the exact centre is expected to turn the previewed color into a pick:
        // picked 80FF0000.
        touch(picker, MotionEvent.ACTION_UP, 160, 160);
        assertEquals(List.of("80FF0000", "picked 80FF0000"), reported);
    }

    @Test
    public void boxSwatchKeepsTheAlpha() {
        BoxColorSelectorView box = show(activity, new BoxColorSelectorView(activity, null), 320, 400);
        box.setCallback(callback);
        // Only the alpha of this color carries into the expected result: the swatch replaces the
        // RGB part, so 0x40123456 becomes 0x40FF0000.
        box.setSelectedColor(0x40123456);
        GridView grid = box.findViewById(ViewIds.colorGrid);
        // The cell at position 10 is expected to hold pure red; the click is reported as a
        // preview, not a pick, and also changes the box's own selected color.
        grid.performItemClick(grid.getChildAt(10), 10, 10);
        assertEquals(List.of("40FF0000"), reported);
        assertEquals(0x40FF0000, box.getSelectedColor());
    }

    @Test
    public void rgbSeekbarsAndDialogPreviewTheColor() {
        RGBColorSelectorView rgb = show(activity, new RGBColorSelectorView(activity, null), 400, 600);
        rgb.setCallback(callback);
        // With alpha enabled the value text includes an A field, which shows 255 here because no
        // alpha was set.
        rgb.setAlphaEnabled(true);
        SeekBar red = rgb.findViewById(ViewIds.redSeekbar).findViewById(SeekbarViewIds.seekBar);
        // One right key press moves red from 0 to 13 (0x0D); with alpha 255 the preview is
        // FF0D0000.
        red.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals("FF0D0000", reported.get(reported.size() - 1));
        assertEquals("A 255 R 13 G 0 B 0", ((TextView) rgb.findViewById(ViewIds.valueText)).getText().toString());

        rgb.findViewById(ViewIds.editButton).performClick();
        // getLatestAlertDialog returns the dialog that the edit button just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(ViewIds.greenInput)).setText("200");
        ((EditText) dialog.findViewById(ViewIds.blueInput)).setText("");
        // Blue is empty, so the positive button is expected to show the range toast instead of
        // reporting a color; idling lets the toast post.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enter a number from 0 to 255 for each value", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(ViewIds.blueInput)).setText("7");
        ((EditText) dialog.findViewById(ViewIds.alphaInput)).setText("128");
        // Every field is now filled: alpha 128 = 0x80, red still 13 = 0x0D, green 200 = 0xC8 and
        // blue 7 = 0x07, which gives 800DC807.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("800DC807", reported.get(reported.size() - 1));
    }

    @Test
    public void shadesPreviewTheTappedShadeWithTheAlpha() {
        ShadesGroupColorSelectorView shades = show(activity, new ShadesGroupColorSelectorView(activity, null), 400, 600);
        shades.setCallback(callback);
        // 0x80FDE64B is expected to be found as swatch 1 of group 3.
        shades.setSelectedColor(0x80FDE64B);
        assertEquals(1, shades.colorSelectors[3].selectedIndex);
        RecyclerView tabs = shades.findViewById(ViewIds.shadeGroupList);
        // Tapping the third tab moves the pager to page 2 once the looper has run.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) shades.findViewById(ViewIds.shadesPager)).getCurrentItem());
        ViewGroup page = (ViewGroup) shades.pager.getChildAt(2);
        RecyclerView swatches = page.findViewById(ViewIds.swatchGrid);
        swatches.getChildAt(0).performClick();
        NamedColor first = shades.colorSelectors[2].swatches[0];
        // The preview is the first swatch's RGB under the 0x80 alpha set earlier: color & 0xFFFFFF
        // drops the swatch's own alpha, and | 0x80000000 applies the kept one.
        assertEquals(String.format("%08X", first.color & 0xFFFFFF | 0x80000000), reported.get(0));
        // Choosing a swatch in group 2 clears the mark in group 3, which shows as index -1.
        assertEquals(-1, shades.colorSelectors[3].selectedIndex);
    }

    @Test
    public void favoritesArePickedAndDeletedAfterConfirming() {
        // Seeds two favorites, Sky (#8087CEEB) first and then Ink, and returns a store that reads
        // them.
        ColorPreferenceStore store = ColorsExample.store(activity);
        FavoritesColorSelectorView favorites = new FavoritesColorSelectorView(activity, null);
        favorites.setCallback(callback);
        favorites.setColorsPreferenceStore(store);
        favorites.setVisibility(View.VISIBLE);
        show(activity, favorites, 400, 600);
        RecyclerView list = favorites.findViewById(ViewIds.favoritesList);
        list.getChildAt(0).findViewById(ViewIds.selector).performClick();
        // A favorite is reported as a preview with its stored alpha, 8087CEEB.
        assertEquals(List.of("8087CEEB"), reported);

        // Each pass deletes the first row and confirms; left is the count before the pass, so the
        // store then holds 1 and then 0.
        for (int left = 2; left > 0; left--) {
            list.getChildAt(0).findViewById(ViewIds.deleteButton).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(left - 1, store.getFavorites().size());
        }
        // Once the store is empty, the empty message is expected to be visible.
        assertTrue(favorites.findViewById(ViewIds.emptyText).isShown());
    }

    @Test
    public void palettesArePickedAndOnlyTheUsersAreDeleted() {
        ColorPreferenceStore store = ColorsExample.store(activity);
        ColorPaletteColorSelectorView palettes = new ColorPaletteColorSelectorView(activity, null);
        palettes.setCallback(callback);
        // The expected mark is position 1 of Warm, whose second color is 0xFFFF8800, so only the
        // RGB part has to agree with 0x80FF8800.
        palettes.setSelectedColor(0x80FF8800);
        palettes.setColorsPreferenceStore(store);
        palettes.setVisibility(View.VISIBLE);
        show(activity, palettes, 400, 600);
        RecyclerView list = palettes.findViewById(ViewIds.paletteList);
        View warm = list.getChildAt(0);
        assertEquals(1, palettes.adapter.groupAdapters.get(0).selectedPosition);
        // Warm leaves enabled unset in the seeded store, and its delete button is expected to stay
        // hidden.
        assertFalse(warm.findViewById(ViewIds.deleteButton).isShown());
        ((RecyclerView) warm.findViewById(ViewIds.paletteSwatches)).getChildAt(0).performClick();
        // Tapping Warm's first swatch reports its red under the 0x80 alpha from setSelectedColor:
        // 80FF0000.
        assertEquals(List.of("80FF0000"), reported);

        // Row 1 is Mine; confirming its delete removes it from the store and from the list.
        list.getChildAt(1).findViewById(ViewIds.deleteButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only Warm remains in the store after the delete.
        assertEquals(1, store.getPalettes(null).size());
        assertEquals("Warm", store.getPalettes(null).get(0).label);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
