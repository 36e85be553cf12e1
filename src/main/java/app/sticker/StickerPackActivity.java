/*
 * Drives a two-level sticker screen: a RecyclerView list of packs, plus an "add_custom" entry when
 * the subclass allows it, and a ViewPager2 of pack pages shown over the list on a tap and hidden
 * on back. onCreate builds both views from loadPacks and the subclass factories, and onResume and
 * each finished import call refreshPacks to reload them. Adding stickers passes through
 * requestAddStickers, which checks the sticker count and storage permission before calling the
 * subclass's addStickersToPack. Picked images come back in onActivityResult, and
 * StickerCreationTask writes them into a pack folder under files/stickers. The repository field is
 * not assigned here, so a subclass must set it before a refresh, tap or delete uses it.
 */
package app.sticker;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.AdManager;
import app.navigation.DismissListener;
import app.sticker.generate.StickerCreationTask;
import app.ids.DimenIds;
import app.ids.IdIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.sticker.model.ProgressCallback;
import app.sticker.model.StickerSetItem;
import app.sticker.model.StickerSetSource;
import app.sticker.model.StickerSetView;
import app.sticker.validate.StickerPackValidator;
import app.util.AndroidUtils;
import app.util.FileUtils;
import app.util.PermissionHelper;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for managing sticker packs.
 * Provides a list view of all packs and a detail view for individual packs.
 * 
 * Subclasses should implement abstract methods for customization.
 */
public abstract class StickerPackActivity extends AppCompatActivity implements ProgressCallback, DismissListener {

    /**
     * The pager's adapter, created in onCreate; refreshPacks and deletions update it together with
     * packListManager.
     */
    StickerPackAdapter adapter;
    /**
     * Assigned last in onCreate; refreshPacks and deletions rely on it, so they need onCreate to
     * have finished.
     */
    StickerSetView packListManager;
    RecyclerView packList;
    protected ViewPager2 pager;
    /**
     * Created on the first import and reused for later ones.
     */
    ProgressDialog progressDialog;
    protected StickerSetSource repository;

    /**
     * Override this to provide the permission helper for storage access.
     */
    protected abstract PermissionHelper getPermissionManager();

    /**
     * Override this to provide the actions handler for sticker operations.
     */
    protected abstract StickerPackActions createActions();

    /**
     * Passed to every pack page as its enableActions flag.
     */
    protected abstract boolean shouldEnableActions();

    /**
     * Override this to create the ad manager.
     */
    protected abstract AdManager createBannerAd();

    /**
     * Override this to create the layout manager for the pack list.
     */
    protected abstract RecyclerView.LayoutManager createLayoutManager();

    /**
     * Override this to create the adapter for the pack list.
     */
    protected abstract RecyclerView.Adapter createAdapter(List<StickerSetItem> packs,
            StickerSetView.StickerSetListener listener,
            StickerPackActions actions);

    /**
     * Override this to handle adding stickers.
     */
    protected abstract void addStickersToPack(String packId, int stickerCount, int version);

    /**
     * Override this to check if custom packs are allowed.
     */
    protected abstract boolean isCustomPackAllowed();

    /**
     * Override this to create the pack manager.
     */
    protected abstract StickerSetView createPackManager();

    /**
     * Override this to get the layout resource ID.
     */
    protected abstract int getLayoutId();

    /**
     * Override this to get the removal callback.
     */
    protected abstract PackRemovalCallback getRemovalCallback();

    /**
     * Override this to initialize views.
     */
    protected abstract void initViews();

    /**
     * Override this to load packs.
     */
    protected abstract List<StickerSetItem> loadPacks();

    /**
     * Override this to determine if previews should be shown.
     */
    protected abstract boolean shouldShowPreviews();

    /**
     * Request to add stickers to a pack and check for permissions
     */
    public void requestAddStickers(final String packId, final int stickerCount, final int version) {
        // at most 30 stickers fit in one pack
        if (stickerCount < 30) {
            // Without a permission helper the request is dropped with no message. Otherwise
            // addStickersToPack runs only from the grant callback, with the arguments passed
            // through unchanged. For example, a count of 29 gets this far, while 30 gets the limit
            // toast.
            PermissionHelper perm = getPermissionManager();
            if (perm != null) {
                perm.withStoragePermission(new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onDenied() {
                                Toast.makeText(StickerPackActivity.this, StringIds.permissionDenied, Toast.LENGTH_LONG).show();
                            }
                            @Override
                            public void onGranted() {
                                StickerPackActivity.this.addStickersToPack(packId, stickerCount, version);
                            }
                        },
                        StringIds.permissionMessage);
            }
        }
        else {
            Toast.makeText(this, "Upto 30 allowed in one pack. Delete some stickers to add new", Toast.LENGTH_SHORT).show();
        }
    }

    private void showPackPage(int position) {
        // Jumps without animation. The add_custom entry is appended after the real packs, so a
        // tapped real pack's list position is also its pager position.
        findViewById(ViewIds.stickerPager).setVisibility(View.VISIBLE);
        pager.setCurrentItem(position, false);
    }

    public void refreshPacks() {
        // The pager adapter gets its own copy of the loaded packs. The list view gets a second
        // copy with the add entry appended, so that entry never becomes a pager page.
        List<StickerSetItem> packs = loadPacks();
        adapter.setPacks(packs);

        List<StickerSetItem> allPacks = new ArrayList<>(packs);
        if (isCustomPackAllowed()) {
            // Built the same way as in onCreate, as type 0; onStickerSetTapped recognises it by
            // its "add_custom" id.
            StickerSetItem.StickerSetItemBuilder addButton = new StickerSetItem.StickerSetItemBuilder("add_custom");
            addButton.withPackName(getResources().getString(StringIds.addCustomPack));
            addButton.withPackIconUri(AndroidUtils.getResourceUri(this, DimenIds.addPackIcon));
            addButton.withNumColumnsResId(getResources().getInteger(IdIds.stickerColumns));
            addButton.withStickerItemLayout(LayoutIds.stickerItem);
            addButton.withType(0);
            allPacks.add(addButton.build());
        }
        packListManager.setStickerSets(allPacks);
    }

    protected void loadPacksFromRepository() {
        // Only refreshes the repository; callers follow it with refreshPacks to push the result
        // into the views.
        repository.refresh(StickerPackActivity.this, getRemovalCallback());
    }

    protected StickerSetView.StickerSetListener createStickerSetListener() {
        return new StickerSetView.StickerSetListener() {
            @Override
            public void onStickerSetDeleteConfirmed(StickerSetItem stickerSetItem) {
                try {
                    // Only types 1 and 2 are handled, and any other type does nothing. An
                    // exception in either branch is logged as a warning.
                    switch (stickerSetItem.type) {
                        case 1: {
                            // A type 1 set without a file directory is ignored completely, and is
                            // not removed from the repository or the views.
                            if (stickerSetItem.fileDirectory == null)
                                return;
                            // The files are deleted first, then the set is removed from the
                            // repository, the list and the pager, in that order.
                            FileUtils.deleteRecursively(new File(getFilesDir(), stickerSetItem.fileDirectory));
                            repository.removeStickerSet(stickerSetItem);
                            packListManager.removeStickerSet(stickerSetItem);
                            adapter.removePack(stickerSetItem);
                            // Writes version+1 to version.txt under the same pack path, e.g.
                            // version 3 writes "4".
                            File packDirectory = new File(getFilesDir(), stickerSetItem.fileDirectory);
                            File versionFile = new File(packDirectory, "version.txt");
                            if (!versionFile.exists())
                                versionFile.createNewFile();

                            try (PrintWriter out = new PrintWriter(versionFile)) {
                                out.write(String.valueOf(stickerSetItem.version + 1));
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // A failure while raising the in-memory version is only logged, and
                            // the removal already done stands.
                            try {
                                // Update the sticker in memory too.
                                repository.findStickerSet(stickerSetItem.stickerSetId).version++;
                            } catch (Exception ex) {
                                Log.w("Exception", ex);
                            }
                            break;
                        }
                        case 2: {
                            // Type 2 sets only notify the removal callback, when there is one,
                            // before the same three removals; no files are touched.
                            PackRemovalCallback callback = getRemovalCallback();
                            if (callback != null) {
                                callback.onPackRemoved(stickerSetItem.stickerSetId);
                            }
                            repository.removeStickerSet(stickerSetItem);
                            packListManager.removeStickerSet(stickerSetItem);
                            adapter.removePack(stickerSetItem);
                            break;
                        }
                    }
                } catch (Exception e) {
                    Log.w("Exception", e);
                }
            }

            @Override
            public void onStickerSetTapped(StickerSetItem stickerSetItem, int position) {
                // The add entry is matched ignoring case. repository.getCount() counts every set
                // the repository holds: below 5, a new pack starts with count 0 and version 1, and
                // otherwise a toast is shown.
                if ("add_custom".equalsIgnoreCase(stickerSetItem.stickerSetId)) {
                    if (repository.getCount() < 5)
                        requestAddStickers("add_custom", 0, 1);
                    else
                        Toast.makeText(StickerPackActivity.this, "Upto 5 custom sticker packs are allowed. Please delete a previous pack to create a new one.", Toast.LENGTH_LONG).show();
                }
                else {
                    // Every other entry opens its page at the tapped list position.
                    showPackPage(position);
                }
            }
        };
    }

    @Override
    public void onDismissed() {
        // Calls the superclass back handling directly, so the pager check in this class's
        // onBackPressed is not repeated.
        super.onBackPressed();
    }

    @Override
    public void onProgress(String packId, int stickerCount, int version) {
        // Progress reports go down the same path as a user request, so the 30-sticker limit and
        // the permission check still apply.
        requestAddStickers(packId, stickerCount, version);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PermissionHelper perm = getPermissionManager();
        if (perm != null) {
            // The permission helper sees every result first, whatever its request code.
            perm.onActivityResult(requestCode, resultCode, data);
        }

        // For a cancelled request 200, the validation_error extra is toasted when present, and a
        // missing Intent shows ValidationErrorDialog. An Intent without that extra shows nothing.
        if (requestCode == 200 && resultCode == RESULT_CANCELED) {
            if (data != null) {
                String errorMessage = data.getStringExtra("validation_error");
                if (errorMessage != null) {
                    Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
            else {
                StickerPackValidator.ValidationErrorDialog errorDialog = new StickerPackValidator.ValidationErrorDialog();
                errorDialog.show(getSupportFragmentManager(), "sticker_pack_not_added");
            }
        }
        else if (requestCode == 1000 && data != null) {
            // Request 1000 carries the target set id, its version (1 when absent) and the picked
            // image URIs. A missing or empty URI list does nothing.
            try {
                final String stickerSetId = data.getStringExtra("stickerSetId");
                final int version = data.getIntExtra("stickerSetVer", 1);
                ArrayList<Uri> stickers = data.getParcelableArrayListExtra("stickerImageUris");
                if (stickers != null && !stickers.isEmpty()) {
                    File stickersFolder = new File(getFilesDir(), "stickers");
                    File customStickersFolder;
                    File packFolder;
                    Drawable trayIcon = null;
                    boolean isPack = false;
                    if ("add_custom".equals(stickerSetId)) {
                        // A new pack gets a folder named custom_ followed by the current
                        // millisecond time, and that folder name later serves as its set id. The
                        // folder starts with version "1", isPack set and the custom tray icon.
                        customStickersFolder = new File(stickersFolder, "custom_" + System.currentTimeMillis());
                        customStickersFolder.mkdirs();
                        packFolder = customStickersFolder;
                        File versionFile = new File(packFolder, "version.txt");
                        if (!versionFile.exists())
                            versionFile.createNewFile();
                        try (PrintWriter out = new PrintWriter(versionFile)) {
                            out.write("1");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        isPack = true;
                        trayIcon = getResources().getDrawable(DimenIds.customTrayIcon);
                    } else {
                        // An existing pack reuses files/stickers/<id>, and its version file is
                        // written only after the task finishes.
                        packFolder = new File(stickersFolder, stickerSetId);
                    }
                    Uri[] arr = new Uri[stickers.size()];
                    int i = 0;
                    for(Uri uri : stickers) {
                        arr[i] = uri;
                        i++;
                    }
                    // Created once, then reused by every later import.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setMessage("Generating stickers");
                    }
                    final File finalStickerDir = packFolder;
                    StickerCreationTask task = new StickerCreationTask(this, progressDialog, packFolder, isPack, trayIcon, new StickerCreationTask.Callback() {
                        @Override
                        public void onFinished() {
                            try {
                                // For a new pack, the repository and views are reloaded, the
                                // pack's index is found by its folder name and its page is shown.
                                // selectPack then starts editing, or defers it until that page is
                                // bound.
                                if ("add_custom".equals(stickerSetId)) {
                                    loadPacksFromRepository();
                                    refreshPacks();
                                    int packIndex = repository.indexOfStickerSet(finalStickerDir.getName());
                                    showPackPage(packIndex);
                                    adapter.selectPack(packIndex);
                                }
                                else {
                                    // For an existing pack, version.txt gets version+1 before
                                    // reloading, e.g. 2 becomes "3", and the same pack's page is
                                    // then shown by its id.
                                    File versionFile = new File(finalStickerDir, "version.txt");
                                    if (!versionFile.exists())
                                        versionFile.createNewFile();
                                    try (PrintWriter out = new PrintWriter(versionFile)) {
                                        out.write(String.valueOf(version+1));
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    loadPacksFromRepository();
                                    refreshPacks();
                                    int packIndex = repository.indexOfStickerSet(stickerSetId);
                                    showPackPage(packIndex);
                                }
                            }
                            catch (Exception ex) {
                                // Failures after the task are printed, leaving whatever reload or
                                // navigation had already happened.
                                ex.printStackTrace();
                            }
                        }
                    });
                    task.execute(arr);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open pack page; only with the pager hidden does it leave through
        // onDismissed.
        if (pager.getVisibility() == View.VISIBLE) {
            pager.setVisibility(View.GONE);
        }
        else {
            onDismissed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // packList is looked up before initViews and the pager after it, so initViews cannot use
        // the pager field.
        packList = findViewById(ViewIds.packList);
        initViews();
        pager = findViewById(ViewIds.stickerPager);
        pager.setVisibility(View.GONE);
        ViewGroup rootView = findViewById(ViewIds.adContainer);

        // The ad is placed in the adContainer view only when createBannerAd returns a manager.
        AdManager adManager = createBannerAd();
        if (adManager != null) {
            adManager.showAd(this, rootView);
        }

        List<StickerSetItem> packs = loadPacks();

        // The pages and the list share one actions handler. StickerPackAdapter keeps this packs
        // list itself, not a copy, until refreshPacks replaces it through setPacks.
        StickerPackActions actionsHandler = createActions();
        adapter = new StickerPackAdapter(this, packs, shouldShowPreviews(), shouldEnableActions(), actionsHandler);
        pager.setAdapter(adapter);
        pager.setVisibility(View.GONE);

        List<StickerSetItem> allPacks = new ArrayList<>(packs);
        if (isCustomPackAllowed()) {
            StickerSetItem.StickerSetItemBuilder addButton = new StickerSetItem.StickerSetItemBuilder("add_custom");
            addButton.withPackName(getResources().getString(StringIds.addCustomPack));
            addButton.withPackIconUri(AndroidUtils.getResourceUri(this, DimenIds.addPackIcon));
            addButton.withNumColumnsResId(getResources().getInteger(IdIds.stickerColumns));
            addButton.withStickerItemLayout(LayoutIds.stickerItem);
            addButton.withType(0);
            allPacks.add(addButton.build());
        }
        StickerSetView.StickerSetListener listener = createStickerSetListener();
        RecyclerView.Adapter packListAdapter = createAdapter(allPacks, listener, actionsHandler);
        packList.setAdapter(packListAdapter);
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        packList.setLayoutManager(layoutManager);
        // Created only after both lists are wired. onResume's refreshPacks depends on it, and
        // onResume also runs after onCreate, so packs load twice on the first start.
        packListManager = createPackManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPacks();
    }
}
