/*
 * Main sticker list screen, built on StickerPackActivity by supplying its adapter, layout manager,
 * actions, ads and permission helper through overrides. initViews builds an ActivityModule,
 * injects the launcher through the application component and sets the sticker repository.
 * onCreate, loadPacks and the drawer all read what initViews sets up, so it has to run first.
 * onCreate wires the header icons, the navigation drawer and the install and launch buttons for a
 * companion app, then logs the launching intent. onResume records the day the app was opened and
 * shows whichever of the two buttons fits the companion app's install state, while onBackPressed
 * closes the pager or drawer before offering the rating dialog.
 */
package com.cu.stickers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.navigation.StickerListener;
import app.sticker.PackRemovalCallback;
import app.sticker.StickerPackActions;
import app.sticker.StickerPackActivity;
import app.sticker.StickerPackListener;
import app.sticker.model.StickerSetItem;
import app.sticker.model.StickerSetView;
import app.util.AndroidUtils;
import app.util.PermissionHelper;
import com.cu.stickers.drawer.DrawerAdapter;
import com.cu.stickers.drawer.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class StickersActivityLauncher extends StickerPackActivity {

    /**
     * The following five fields are not assigned in this class. Code here reads them only after
     * initViews has run injectLauncher, which passes the matching objects to the binder.
     */
    public AdManager adRenderer;
    public StickerListener analytics;
    StickerPackListener tracker;
    public PermissionHelper settings;
    SharedPreferences preferences;
    StickersInjector injector;

    /**
     * Kept so that createPackManager returns the same object that createAdapter built.
     */
    StickerSectionAdapter listAdapter;

    private DrawerLayout drawerLayout;
    private View drawerPane;
    DrawerAdapter navAdapter;

    View installButton;
    View launchButton;

    @Override
    protected boolean shouldEnableActions() {
        // Add actions are enabled only when the companion package is installed on the device.
        return AndroidUtils.isAppInstalled(this, "com.paintastic");
    }

    @Override
    protected void addStickersToPack(String packId, int stickerCount, int version) {
    }

    @Override
    protected boolean isCustomPackAllowed() {
        return false;
    }


    @Override
    protected RecyclerView.Adapter createAdapter(List<StickerSetItem> packs, StickerSetView.StickerSetListener handler, StickerPackActions manager) {
        // Opens the same package-named private preferences file as PreferencesModule, so the
        // adapter sees the values the rest of the app writes.
        listAdapter = new StickerSectionAdapter(this, this.getSharedPreferences(getPackageName(), Context.MODE_PRIVATE), packs, manager);
        listAdapter.setListener(handler);
        return listAdapter;
    }


    @Override
    protected AdManager createBannerAd() {
        return adRenderer;
    }

    @Override
    protected PackRemovalCallback getRemovalCallback() {
        return null;
    }

    @Override
    public boolean shouldShowPreviews() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    @Override
    protected PermissionHelper getPermissionManager() {
        return settings;
    }

    @Override
    protected StickerSetView createPackManager() {
        // Null until createAdapter has run.
        return listAdapter;
    }

    @Override
    protected StickerPackActions createActions() {
        // Each call creates a new handler, and all of them report events through the injected
        // tracker.
        return new StickerAddHandler(tracker);
    }

    @Override
    public List<StickerSetItem> loadPacks() {
        // Passes null as the second argument and keeps only the sets whose shouldShowAddToWhatsapp
        // flag is set. Example: five loaded sets with two flagged give a list of two. repository
        // must already be set by initViews.
        List<StickerSetItem> packs= repository.loadStickerSets(this, null);
        List<StickerSetItem> result=new ArrayList<>();
        for (StickerSetItem stickerSetItem : packs) {
            if (stickerSetItem.shouldShowAddToWhatsapp) {
                result.add(stickerSetItem);
            }
        }
        return result;
    }

    @Override
    protected void initViews(){
        // Each call creates a fresh ActivityModule, so the tracker, ad manager and permission
        // helper belong to this activity instance.
        injector = MainApplication.getComponent().createInjector(new ActivityModule(this));
        injector.injectLauncher(this);
        // Assigned after injection; loadPacks reads it, so it must be set before packs are loaded.
        repository = StickerCatalog.getInstance();
    }

    public void setupNavDrawer() {
        drawerLayout = findViewById(R.id.drawerLayout);
        drawerPane = findViewById(R.id.drawerPane);
        RecyclerView rv = findViewById(R.id.navList);
        List<DrawerItem> menuItems= buildNavItems();
        // Passes the injected adRenderer and analytics, which are still null if injection has not
        // happened yet.
        navAdapter = new DrawerAdapter(this, menuItems,drawerLayout,adRenderer, analytics);
        rv.setAdapter(navAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        DrawerLayout.SimpleDrawerListener listener = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.addDrawerListener(listener);
    }

    @Override
    public void onBackPressed() {
        // Back works through layers in order: hide a visible pager, otherwise close an open
        // drawer, otherwise try the rating dialog.
        if (pager.getVisibility() == View.VISIBLE) {
            pager.setVisibility(View.GONE);
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            // onDismissed runs directly only when no dialog was shown; when a dialog is shown, it
            // gets onDismissed as its DismissListener.
            if (!SessionHelper.showRateDialogIfNeeded(this, preferences, this::onDismissed, analytics)) {
                onDismissed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ImageView) findViewById(R.id.activity_icon)).setImageResource(R.drawable.icon_app);
        // Tapping the app icon acts like tapping the more button, which toggles the drawer.
        findViewById(R.id.activity_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.more).performClick();
            }
        });
        ((TextView) findViewById(R.id.activity_title)).setText(R.string.app_name);

        setupNavDrawer();

        installButton = findViewById(R.id.installPaintastic);
        launchButton = findViewById(R.id.launchPaintastic);

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the companion app's store listing in whatever app handles the view intent.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.paintastic")));
            }
        });

        launchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any failure to start the companion app, including the app being absent, falls
                // back to its store listing.
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.paintastic.from.stickers");
                    intent.setPackage("com.paintastic");
                    startActivity(intent);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.paintastic")));
                }
            }
        });

        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle depends on whether the drawer pane is visible, so a partly opened
                // drawer gets closed.
                if (drawerLayout.isDrawerVisible(drawerPane)) {
                    drawerLayout.closeDrawer(drawerPane);
                } else {
                    drawerLayout.openDrawer(drawerPane);
                }
            }
        });

        findViewById(R.id.go_back).setVisibility(View.GONE);
        // The text back control is hidden; this back icon goes through onBackPressed, so it
        // follows the same layered order.
        findViewById(R.id.icon_go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.ic_more_vertical).setVisibility(View.GONE);
        // Logs an app_open event that carries the intent's action.
        analytics.launchIntent(getIntent());
    }

    private List<DrawerItem> buildNavItems() {
        Resources resources=getResources();
        // Builds five entries, each with a title, an icon and a subtitle read from resources;
        // DrawerAdapter receives them in this order.
        List<DrawerItem> menuItems= new ArrayList<>();
        menuItems.add(new DrawerItem(resources.getString(R.string.nav_rate), R.drawable.icon_starrate, resources.getString(R.string.nav_rate_app)));
        menuItems.add(new DrawerItem(resources.getString(R.string.nav_share_app), R.drawable.icon_share_app, resources.getString(R.string.nav_share_app_subtext)));
        menuItems.add(new DrawerItem(resources.getString(R.string.nav_email_dev), R.drawable.icon_email, resources.getString(R.string.nav_email_dev_subtext)));
        menuItems.add(new DrawerItem(resources.getString(R.string.nav_qureka), R.drawable.icon_qureka, resources.getString(R.string.nav_qureka_subtext)));
        menuItems.add(new DrawerItem(resources.getString(R.string.about_us), R.drawable.icon_info, resources.getString(R.string.nav_about_subtext)));
        return menuItems;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but num_days grows at most once per calendar day because
        // recordOpenDate compares dates.
        SessionHelper.recordOpenDate(this, preferences);
        // Rechecked on each resume, so the buttons update after the companion app is installed or
        // removed while this screen was in the background.
        if (AndroidUtils.isAppInstalled(this, "com.paintastic")) {
            installButton.setVisibility(View.GONE);
            launchButton.setVisibility(View.VISIBLE);
        } else {
            installButton.setVisibility(View.VISIBLE);
            launchButton.setVisibility(View.GONE);
        }
    }
}
