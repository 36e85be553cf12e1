/*
 * Sticker-pack list screen that overrides StickerPackActivity hooks to supply its layout, adapter,
 * layout manager, actions and packs. createAdapter must run before createPackManager, which hands
 * back the same adapter. loadPacks keeps only packs that can be added to WhatsApp, and for
 * launches with the Paintastic action it also drops four built-in sets. The back button, a popup
 * menu for rating and sharing, and SessionHelper calls that use the injected prefs for a rate
 * dialog and open dates make up the rest.
 */
package com.cu.stickers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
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
import app.util.PermissionHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class StickersActivityForPaintastic extends StickerPackActivity implements MenuItem.OnMenuItemClickListener {


    StickerSectionAdapter listAdapter;
    /**
     * Asset set ids hidden only when the screen is launched with the
     * "com.cu.stickers.launch.from.paintastic" action; other launches show them.
     */
    Set<String> hiddenSetIds = new HashSet<String>() {
        {
            add("asset_smileys");
            add("asset_animals");
            add("asset_greetings");
            add("asset_nature");
        }
    };

    @Override
    protected boolean isCustomPackAllowed() {
        return false;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(final List<StickerSetItem> packs, final StickerSetView.StickerSetListener stickerSetListener, final StickerPackActions stickerActions) {
        // The adapter reads the app's private preferences file named after the package. It is also
        // kept in listAdapter for createPackManager.
        listAdapter = new StickerSectionAdapter(this, getSharedPreferences(getPackageName(), MODE_PRIVATE), packs, stickerActions);
        listAdapter.setListener(stickerSetListener);
        return listAdapter;
    }

    @Override
    protected AdManager createBannerAd() {
        return null;
    }

    @Override
    protected PackRemovalCallback getRemovalCallback() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stickers_launcher;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        return layoutManager;
    }

    @Override
    protected PermissionHelper getPermissionManager() {
        return null;
    }

    @Override
    protected StickerSetView createPackManager() {
        // Null if createAdapter has not run yet.
        return listAdapter;
    }

    @Override
    protected StickerPackActions createActions() {
        // tracker is injected in initViews and is null until that has run.
        return new StickerAddHandler(tracker);
    }

    @Override
    public List<StickerSetItem> loadPacks() {
        List<StickerSetItem> loadedPacks = repository.loadStickerSets(this, null);
        List<StickerSetItem> filteredPacks = new ArrayList<>();
        // Example: a pack with shouldShowAddToWhatsapp true and id "asset_animals" is kept on a
        // normal launch but dropped when this action launched the screen. A pack with the flag
        // false is dropped on any launch.
        boolean removeHiddenSets = "com.cu.stickers.launch.from.paintastic".equals(getIntent().getAction());
        for (StickerSetItem pack : loadedPacks) {
            if (pack.shouldShowAddToWhatsapp && (!removeHiddenSets || !hiddenSetIds.contains(pack.stickerSetId))) {
                filteredPacks.add(pack);
            }
        }
        return filteredPacks;
    }

    @Override
    protected void initViews() {
        // Fills prefs, analytics and tracker, which onCreate, onBackPressed, onResume and
        // createActions all read.
        injector = MainApplication.getComponent().createInjector(new ActivityModule(this));
        injector.injectPaintastic(this);
        // Points repository at the shared catalog that loadPacks reads.
        repository = StickerCatalog.getInstance();
    }

    @Override
    public boolean shouldShowPreviews() {
        return false;
    }

    @Override
    protected void addStickersToPack(String packId, int stickerCount, int version) {

    }

    @Override
    protected boolean shouldEnableActions() {
        return true;
    }

    StickersInjector injector;
    @Inject
    SharedPreferences prefs;
    @Inject
    StickerListener analytics;
    @Inject
    StickerPackListener tracker;

    @Override
    public void onBackPressed() {
        // Back first closes the pager if it is showing; only after that does it offer a rate
        // dialog or leave.
        if (pager.getVisibility() == View.VISIBLE) {
            pager.setVisibility(View.GONE);
        } else {
            // When SessionHelper shows the dialog it receives onDismissed to call later. When it
            // returns false nothing was shown, so onDismissed runs now.
            if (!SessionHelper.showRateDialogIfNeeded(this, prefs, this::onDismissed, analytics)) {
                onDismissed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ImageView activityIcon = findViewById(R.id.activity_icon);
        activityIcon.setImageResource(R.drawable.icon_app);
        TextView title = findViewById(R.id.activity_title);
        title.setText(R.string.app_name);
        installButton = findViewById(R.id.installPaintastic);
        launchButton = findViewById(R.id.launchPaintastic);
        // The install button is hidden and the launch button shown on every creation.
        installButton.setVisibility(View.GONE);
        launchButton.setVisibility(View.VISIBLE);

        View moreView = findViewById(R.id.more);
        moreView.setVisibility(View.GONE);

        View goBack = findViewById(R.id.go_back);
        goBack.setOnClickListener((view) -> {
            onBackPressed();
        });

        // Passes the launching intent, action included, to analytics.
        analytics.launchIntent(getIntent());
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        Intent sendIntent;

        switch (item.getItemId()) {
            case R.id.menu_rate:
                // Rate opens the Play Store listing by URL. Share builds a plain-text send intent
                // carrying the listing link and wraps it in a chooser.
                sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cu.stickers"));
                break;
            case R.id.menu_share:
                analytics.onPackSelected("App", null);
                sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_message) + "\nhttps://play.google.com/store/apps/details?id=com.cu.stickers");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_app_subject));
                sendIntent.setType("text/plain");
                sendIntent = Intent.createChooser(sendIntent, getResources().getString(R.string.share));
                break;
            default:
                // Other ids go to onOptionsItemSelected without starting an activity.
                return super.onOptionsItemSelected(item);
        }

        startActivity(sendIntent);
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Records an open date in prefs on every resume, not only on first launch.
        SessionHelper.recordOpenDate(this, prefs);
    }

    View installButton;
    View launchButton;


    /**
     * Inflates R.menu.menu into a popup anchored to v and routes its clicks to onMenuItemClick.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this::onMenuItemClick);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu, popup.getMenu());
        popup.show();
    }

}
