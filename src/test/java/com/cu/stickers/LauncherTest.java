/*
 * Robolectric tests of the main launcher screen on a tall 411 by 4000 dp configuration, so many
 * rows are laid out at once and can be found by text through Host.find. They cover section order,
 * collapse state kept in preferences, opening a pack page in the ViewPager2 and closing it with
 * Back, and search filtering. They also cover the WhatsApp and com.paintastic hand-offs and their
 * failure messages. The static helpers start, install, openPack and settle are also used by the
 * other test classes in this package.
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
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.navigation.CategoryItem;
import app.navigation.ExpandableAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h4000dp")
public class LauncherTest {

    /**
     * Expected top-level section titles in catalog order. The first test checks that each appears
     * on screen after the one before.
     */
    static final List<String> SECTIONS = Arrays.asList("Emojis", "Greetings and Texts", "Nature",
            "Animals and Birds", "Letters and Numbers", "Games", "More");

    @Before
    public void setUp() throws Exception {
        Host.newProcess();
    }

    static ActivityController<StickersActivityLauncher> start() {
        // setup drives the activity through create, start, postCreate, resume and visible, so the
        // returned activity is laid out and ready for clicks.
        return Robolectric.buildActivity(StickersActivityLauncher.class).setup();
    }

    /**
     * A bare PackageInfo with only the package name is enough for installed-app checks by package
     * name to succeed.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void mainScreenShowsSectionsInCatalogOrder() {
        StickersActivityLauncher activity = start().get();
        // Resolving MAIN with LAUNCHER checks that the manifest makes this activity the launcher
        // entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.cu.stickers");
        assertEquals(StickersActivityLauncher.class.getName(),
                activity.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        View screen = activity.getWindow().getDecorView();
        List<String> shown = Host.texts(screen);
        assertEquals("Stickerastic", ((TextView) activity.findViewById(R.id.activity_title)).getText().toString());
        // Each title's index in the flattened on-screen text must exceed the previous one. Because
        // last starts at -1, a missing title gives indexOf -1, and -1 > -1 fails the check.
        int last = -1;
        for (String section : SECTIONS) {
            int at = shown.indexOf(section);
            assertTrue(section + " after the one before", at > last);
            last = at;
        }
        // Robots is a pack row that must appear below the More section title.
        assertTrue(shown.indexOf("Robots") > shown.indexOf("More"));
        assertTrue(shown.contains("Dana Whitfield"));
        // With com.paintastic not installed, the install button shows and the launch button is
        // hidden. The next test reverses this.
        assertTrue(activity.findViewById(R.id.installPaintastic).isShown());
        assertFalse(activity.findViewById(R.id.launchPaintastic).isShown());
        // The banner stand-in reports its load, so AdMobBannerListener shows it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Host.find(activity.findViewById(R.id.adContainer), "Ad"));
    }

    @Test
    public void launchButtonOpensPaintasticOnceInstalled() {
        install("com.paintastic");
        StickersActivityLauncher activity = start().get();
        assertFalse(activity.findViewById(R.id.installPaintastic).isShown());
        activity.findViewById(R.id.launchPaintastic).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.paintastic.from.stickers", started.getAction());
        assertEquals("com.paintastic", started.getPackage());
    }

    @Test
    public void sectionCollapseIsKeptAcrossRestarts() {
        ActivityController<StickersActivityLauncher> controller = start();
        // itemOf climbs from the section's title to its row in packList, so header and list are
        // looked up within that row.
        View header = Host.itemOf(Host.find(controller.get().findViewById(R.id.packList), "Emojis"));
        header.findViewById(R.id.header).performClick();
        assertFalse(header.findViewById(R.id.list).isShown());
        // Collapsing writes false under st_emo_exp in the app's preferences file.
        assertFalse(controller.get().getSharedPreferences("com.cu.stickers", Context.MODE_PRIVATE)
                .getBoolean("st_emo_exp", true));
        // The activity is fully torn down before the new start, so the collapsed state can only
        // come back through preferences.
        controller.pause().stop().destroy();

        StickersActivityLauncher again = start().get();
        // Emojis starts collapsed after the restart, so its Smileys row shows only once the header
        // is tapped again.
        assertNull(Host.find(again.findViewById(R.id.packList), "Smileys"));
        View emojis = Host.itemOf(Host.find(again.findViewById(R.id.packList), "Emojis"));
        emojis.findViewById(R.id.header).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Host.find(again.findViewById(R.id.packList), "Smileys"));

        // A section list laid out before its sections are set shows none.
        RecyclerView sections = new RecyclerView(again);
        // A section list with no sections set, laid out at 400 by 400, must create no child views.
        sections.setLayoutManager(new LinearLayoutManager(again));
        sections.setAdapter(new ExpandableAdapter(again, null, "st_") {
            @Override
            protected RecyclerView.Adapter createItemAdapter(CategoryItem category) {
                return null;
            }

            @Override
            protected RecyclerView.LayoutManager createLayoutManager() {
                return null;
            }
        });
        sections.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        sections.layout(0, 0, 400, 400);
        assertEquals(0, sections.getChildCount());
    }

    /** Taps the row of the pack named name and returns its page. */
    static View openPack(Activity activity, String name) {
        // Tapping the row moves the pager to that pack. After idling, the page view is taken from
        // ViewPager2's inner RecyclerView at the current position.
        Host.itemOf(Host.find(activity.findViewById(R.id.packList), name)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = activity.findViewById(R.id.stickerPager);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        return pages.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
    }

    @Test
    public void rowOpensItsPageAndBackClosesIt() {
        StickersActivityLauncher activity = start().get();
        View page = openPack(activity, "Robots");
        // Position 19 is Robots' place in the pager's pack order.
        assertEquals(19, ((ViewPager2) activity.findViewById(R.id.stickerPager)).getCurrentItem());
        assertEquals("ROBOTS", ((TextView) page.findViewById(R.id.nameText)).getText().toString());
        assertEquals("Stickers created by Dana Whitfield on Paintastic",
                ((TextView) page.findViewById(R.id.titleButton)).getText().toString());
        // The Robots page grid holds 3 stickers.
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Back hides the pager and shows the pack list again instead of finishing.
        activity.onBackPressed();
        assertFalse(activity.findViewById(R.id.stickerPager).isShown());
        assertTrue(activity.findViewById(R.id.packList).isShown());
    }

    /** Lets background work (the search filter, Picasso) finish and reach the main looper. */
    static void settle() throws InterruptedException {
        // Twenty rounds of a 20 ms real sleep and a 50 ms looper advance give worker threads about
        // 400 ms of wall time. They also give the main looper 1 s for what those threads post.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    @Test
    public void searchFiltersStickersByName() throws Exception {
        StickersActivityLauncher activity = start().get();
        View page = openPack(activity, "Jeweled Alphabets");
        SearchView search = page.findViewById(R.id.searchView);
        assertTrue(search.isShown());
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // The query b narrows the 3 stickers to the single B sticker. Clearing the query restores
        // all 3.
        search.setQuery("b", false);
        settle();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertNotNull(Host.find(grid, "B"));
        search.setQuery("", false);
        settle();
        assertEquals(3, grid.getAdapter().getItemCount());
        // The Numbers page hides its search field, unlike Jeweled Alphabets.
        assertFalse(openPack(activity, "Numbers").findViewById(R.id.searchView).isShown());
    }

    @Test
    public void stickerDetailAddsItsPackToWhatsApp() throws Exception {
        install("com.whatsapp");
        StickersActivityLauncher activity = start().get();
        View page = openPack(activity, "Robots");
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // Tapping the first sticker opens a detail dialog naming its pack and author.
        grid.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(Host.find(dialog.getWindow().getDecorView(), "Sticker from 'Robots'"));
        assertNotNull(Host.find(dialog.getWindow().getDecorView(), "Dana Whitfield"));
        // Clearing the log before the add tap means the logged event below comes from that tap.
        ShadowLog.clear();
        dialog.findViewById(R.id.addButton).performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", started.getAction());
        assertEquals("asset_robots", started.getStringExtra("sticker_pack_id"));
        assertEquals("com.cu.stickers.stickercontentprovider", started.getStringExtra("sticker_pack_authority"));
        assertEquals("Robots", started.getStringExtra("sticker_pack_name"));
        settle();
        assertTrue(Host.logged("add_stickerpack_wa {packType=asset_robots}"));
    }

    @Test
    public void shareAndMoreButtonsNeedThreeStickersAndWhatsApp() throws Exception {
        StickersActivityLauncher activity = start().get();
        // Without WhatsApp installed, the row's more button only toasts and starts nothing.
        Host.itemOf(Host.find(activity.findViewById(R.id.packList), "Ludo"))
                .findViewById(R.id.moreButton).performClick();
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        install("com.whatsapp");
        // WhatsApp is installed now, so the refusal below comes from the sticker count alone.
        View page = openPack(activity, "Block Alphabets");
        ((SearchView) page.findViewById(R.id.searchView)).setQuery("a", false);
        // The query a leaves the page with fewer than 3 stickers, so share is refused with the
        // minimum-3 toast.
        settle();
        page.findViewById(R.id.shareButton).performClick();
        assertEquals("A sticker pack should have minimum 3 stickers to be added to Whatsapp",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((SearchView) page.findViewById(R.id.searchView)).setQuery("", false);
        // Clearing the query restores the full pack, and share then sends the request for
        // asset_blockalphabets.
        settle();
        page.findViewById(R.id.shareButton).performClick();
        assertEquals("asset_blockalphabets",
                shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("sticker_pack_id"));
    }

    @Test
    public void whatsAppResultsShowTheirError() {
        install("com.whatsapp");
        StickersActivityLauncher activity = start().get();
        View more = Host.itemOf(Host.find(activity.findViewById(R.id.packList), "Ludo")).findViewById(R.id.moreButton);
        // A cancel that carries validation_error shows that text as a toast.
        more.performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, new Intent().putExtra("validation_error", "Pack too large"));
        assertEquals("Pack too large", ShadowToast.getTextOfLatestToast());

        more.performClick();
        // A cancel with no data shows a dialog fragment tagged sticker_pack_not_added instead.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        // Fragment transactions are committed asynchronously, so the looper is idled before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("sticker_pack_not_added"));
    }

    @Test
    public void actionButtonHandsThePackToPaintastic() {
        install("com.paintastic");
        StickersActivityLauncher activity = start().get();
        openPack(activity, "Chess").findViewById(R.id.actionButton).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.paintastic.add.cu.sticker", started.getAction());
        assertEquals("com.paintastic", started.getPackage());
        // The set id joins the custom provider authority and the pack id with a colon. sticker_set
        // carries the pack as JSON.
        assertEquals("com.cu.stickers.custickerprovider:asset_chess", started.getStringExtra("stickerSetId"));
        assertTrue(started.getStringExtra("sticker_set").contains("\"name\":\"Chess\""));

        // checkActivities(true) makes Robolectric throw when no activity resolves a started
        // intent. In that case the page must show the update prompt instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        openPack(activity, "Chess").findViewById(R.id.actionButton).performClick();
        assertNotNull(Host.find(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(),
                "Update to the latest version of Paintastic to add stickers"));
    }
}
