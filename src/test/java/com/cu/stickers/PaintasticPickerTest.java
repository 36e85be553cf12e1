/*
 * Exercises the sticker picker that Paintastic opens with a launch intent: the pack list, picking
 * one sticker, keeping a selection through search and deletes, adding a whole pack, and the
 * overflow menu. Each test builds the activity through start(), opens a pack page with
 * LauncherTest.openPack and taps views. It then reads the result code and result intent that the
 * activity sets before finishing. Paths, content URIs, set ids, toasts and dialog texts are all
 * checked exactly. The 4000dp tall screen lets grids lay out every cell the tests look up by
 * adapter position.
 */
package com.cu.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h4000dp")
public class PaintasticPickerTest {

    /**
     * Activity under test; it is replaced each time start() runs.
     */
    StickersActivityForPaintastic activity;

    @Before
    public void setUp() throws Exception {
        start();
    }

    /**
     * Builds the picker through its whole lifecycle with the action that Paintastic launches it
     * with. Tests call this again after writing files so that the new activity loads them.
     */
    void start() throws Exception {
        Host.newProcess();
        activity = Robolectric.buildActivity(StickersActivityForPaintastic.class,
                new Intent("com.cu.stickers.launch.from.paintastic")).setup().get();
    }

    @Test
    public void listsPacksWithoutTheHiddenOnes() {
        // loadPacks() returns 16 packs, and the list shows "Square Emojis" but not "Smileys".
        assertEquals(16, activity.loadPacks().size());
        assertNull(Host.find(activity.findViewById(R.id.packList), "Smileys"));
        assertNotNull(Host.find(activity.findViewById(R.id.packList), "Square Emojis"));
    }

    @Test
    public void pickedStickerIsReturned() {
        View page = LauncherTest.openPack(activity, "Chess");
        // Confirming with nothing selected only shows a toast and keeps the activity open.
        page.findViewById(R.id.confirmButton).performClick();
        assertEquals("No image selected", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        RecyclerView grid = page.findViewById(R.id.recyclerView);
        View king = Host.itemOf(Host.find(grid, "KING"));
        king.performClick();
        // With KING selected, confirming finishes with RESULT_OK and an intent carrying the asset
        // path, a content URI on the app's own provider and a selected flag.
        page.findViewById(R.id.confirmButton).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("stickers/chess/king.webp", result.getStringExtra("asset_path"));
        assertEquals("content://com.cu.stickers.custickerprovider/sticker_asset/asset_chess/king.webp",
                result.getParcelableExtra("sticker_external_uri").toString());
        assertTrue(result.getBooleanExtra("sticker_selected", false));
    }

    @Test
    public void selectionStaysOnItsStickerThroughSearch() throws Exception {
        View page = LauncherTest.openPack(activity, "Greek Alphabets");
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        Host.itemOf(Host.find(grid, "C GAMMA")).performClick();
        ((SearchView) page.findViewById(R.id.searchView)).setQuery("g", false);
        // Filtering to "g" after selecting C GAMMA must not move the selection to another cell, so
        // the result still names c_gamma.webp.
        LauncherTest.settle();
        page.findViewById(R.id.confirmButton).performClick();
        assertEquals("stickers/greekalphabets/c_gamma.webp", shadowOf(activity).getResultIntent().getStringExtra("asset_path"));
    }

    @Test
    public void selectionAndCellsStayRightWhenStickersAreDeleted() throws Exception {
        // Gives the user pack eight stickers: the three from customPack plus five empty files.
        // start() then rebuilds the activity so that it picks them up.
        File pack = ProvidersTest.customPack(activity, "custom_1");
        for (String name : new String[]{"four.webp", "five.webp", "six.webp", "seven.webp", "eight.webp"}) {
            new File(pack, name).createNewFile();
        }
        start();
        // User packs have no section: their page is swiped to from the last one.
        LauncherTest.openPack(activity, "Robots");
        ViewPager2 pager = activity.findViewById(R.id.stickerPager);
        // Pages 0 to 15 hold the 16 listed packs, so page 16 is the user pack, titled MY PACK.
        pager.setCurrentItem(16, false);
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so the page view
        // is looked up there by adapter position.
        View page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(16).itemView;
        assertEquals("MY PACK", ((TextView) page.findViewById(R.id.nameText)).getText().toString());
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // Position 7 is the last of the eight stickers; its lowercased name is kept to check the
        // returned file at the end.
        View last = grid.findViewHolderForAdapterPosition(7).itemView;
        last.performClick();
        String selected = ((TextView) last.findViewById(R.id.name)).getText().toString().toLowerCase();
        // Deletes the sticker at position 0, then three times the one at position 1, confirming
        // each in a dialog and advancing the looper one second. This removes the original stickers
        // 0, 2, 3 and 4, so four remain and the selected last one is never deleted.
        for (int position : new int[]{0, 1, 1, 1}) {
            grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.actionButton).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Cells are reused between stickers and the add cell, which alone has no menu.
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.findViewHolderForAdapterPosition(i).itemView;
                // Only the final cell, the add cell, must hide its menu button; every sticker cell
                // before it must show one, even after cells are rebound.
                assertEquals(i < grid.getChildCount() - 1, cell.findViewById(R.id.actionButton).isShown());
            }
        }
        // The selection must still be the sticker tapped before the deletes, returned as a file
        // URI whose last segment is its file name.
        page.findViewById(R.id.confirmButton).performClick();
        Uri file = shadowOf(activity).getResultIntent().getParcelableExtra("sticker_file_uri");
        assertEquals(selected + ".webp", file.getLastPathSegment());
    }

    @Test
    public void wholePackIsAddedAfterConfirming() {
        // The pack page's action button asks to add the whole pack. Confirming finishes with a
        // sticker_set_added flag, the set id prefixed with the provider authority, and the set as
        // JSON carrying the same id.
        LauncherTest.openPack(activity, "Ludo").findViewById(R.id.actionButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you want to add 'Ludo' to Paintastic ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("sticker_set_added", false));
        assertEquals("com.cu.stickers.custickerprovider:asset_ludo", result.getStringExtra("stickerSetId"));
        assertTrue(result.getStringExtra("sticker_set").contains("\"id\":\"com.cu.stickers.custickerprovider:asset_ludo\""));
    }

    /** Taps the item titled title in the popup menu that the layout's "more" view opens. */
    void pickFromPopup(String title) {
        activity.findViewById(R.id.ic_more_vertical).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup menu opens in its own window, so every root view is searched for the title.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View item = Host.find(windows.getRootView(name), title);
            if (item != null) {
                View row = item;
                // Climbs from the matched text to the row that is a direct child of the menu's
                // ListView, since performItemClick needs that row and its position.
                while (!(row.getParent() instanceof ListView)) {
                    row = (View) row.getParent();
                }
                ListView list = (ListView) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // No open window held an item with this title.
        throw new AssertionError("No popup item " + title);
    }

    @Test
    public void popupMenuRatesAndShares() throws Exception {
        // "Rate" opens the app's Play Store page with ACTION_VIEW.
        pickFromPopup("Rate");
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cu.stickers", rate.getDataString());

        // "Share" wraps a send intent in a chooser, and the text ends with the store link on its
        // own line. Once pending work settles, a share event with content type App must have been
        // logged.
        pickFromPopup("Share");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("\nhttps://play.google.com/store/apps/details?id=com.cu.stickers"));
        LauncherTest.settle();
        assertTrue(Host.logged("share {content_type=App}"));
    }
}
