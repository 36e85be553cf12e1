/*
 * Shows one sticker pack as a grid and lets the user pick a sticker to return to the calling
 * activity. For editable packs it also lets the user rename the pack, delete stickers, import and
 * share. The constructor inflates the layout and looks up every child view. The caller then calls
 * configure with the pack and flags, then setup. setup wires the listeners and builds the adapter,
 * and ends by calling bindStickerPack, which fills the buttons and grid for the current pack.
 * Subclasses supply preferences, ads, intent extras, import handling and the exporter used after a
 * rename.
 */
package app.sticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.sticker.model.ProgressCallback;
import app.sticker.model.StickerAdapter;
import app.sticker.model.StickerItem;
import app.sticker.model.StickerSetItem;
import app.sticker.model.StickerSetSource;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.sticker.validate.StickerPackValidator;

import java.io.File;
import java.io.PrintWriter;
import java.util.List;

/**
 * Implements the search listener itself, so each query change from the search view goes straight
 * into the adapter's filter.
 */
public abstract class BaseStickerPackView extends LinearLayout implements SearchView.OnQueryTextListener {
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;

    View confirmButton;
    View editButton;
    View shareButton;
    View actionButton;
    View importButton;
    View searchHeader;
    ImageView backButton;
    SearchView searchView;
    TextView titleButton;
    TextView nameText;
    TextView errorText;

    /**
     * Set by configure and replaced by bindStickerPack; setup reads it immediately, so it must be
     * non-null before setup runs.
     */
    protected StickerSetItem stickerPack;
    StickerAdapter adapter;
    protected Activity activity;
    protected Context context;
    /**
     * Never assigned here, yet exportPack calls it directly, so a subclass must set it before the
     * user confirms an edit.
     */
    protected StickerSetSource exporter;
    /**
     * Set only when the hosting context implements ProgressCallback; otherwise add-sticker
     * requests are dropped.
     */
    ProgressCallback listener;
    /**
     * When true the confirm button is hidden and the adapter is built read-only. It also lets the
     * share button appear without the canShare check.
     */
    boolean isReadOnly;
    /**
     * Records an edit request made before the edit button existed; setup replays it once the edit
     * listener is attached.
     */
    boolean pendingEdit;
    boolean showActionButton;

    ViewGroup inflatedView;
    SharedPreferences prefs;
    /**
     * May be null; every use checks it first, so the action and share buttons then do nothing.
     */
    StickerPackActions actionListener;


    /**
     * Inflation runs inside the superclass constructor, so the abstract hooks run before any
     * subclass field initializers.
     */
    public BaseStickerPackView(Context context, AttributeSet atts) {
        super(context, atts);
        inflateViews(context);
    }

    public abstract void onImportUris(List<Uri> uris);

    @Override
    public boolean onQueryTextChange(String query) {
        // Filters on every keystroke; returning true marks the change as handled.
        adapter.getFilter().filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    /**
     * Called after the path or uri extra is added and before "sticker_selected" is set, so that
     * flag always ends up true whatever the subclass adds.
     */
    protected abstract void customizeIntent(Intent intent, StickerItem item);

    /**
     * Must run after configure: the flags read here and the pack label read first both come from
     * it.
     */
    public void setup() {

        titleButton.setText(stickerPack.getCreatorLabel());
        titleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTitleClick();
            }
        });

        if (stickerPack.shouldShowSearch) {
            searchView.setVisibility(View.VISIBLE);
            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening search hides the header; closing search restores it. Returning false
                    // from onClose keeps SearchView's own collapse behaviour.
                    searchHeader.setVisibility(View.GONE);
                }
            });

            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    searchHeader.setVisibility(View.VISIBLE);
                    return false;
                }
            });

        } else {
            searchView.setVisibility(View.GONE);
        }
        // The query listener is attached even when the search view is hidden.
        searchView.setOnQueryTextListener(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null)
                    activity.onBackPressed();
            }
        });

        // Falls back to 4 columns when the pack's column resource cannot be read; the exception is
        // ignored on purpose.
        int spanCount = 4;
        try {
            spanCount = context.getResources().getInteger(stickerPack.numColumnsResId);
        } catch (Exception e) {
        }
        layoutManager = new GridLayoutManager(activity, spanCount);
        recyclerView.setLayoutManager(layoutManager);

        if (showActionButton) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (actionListener != null) {
                        actionListener.prepareStickers(stickerPack, context);
                    }
                }
            });
        } else {
            actionButton.setVisibility(View.GONE);
        }

        if (isReadOnly) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final StickerItem item = adapter.getSelectedSticker();
                    if (item != null) {
                        Intent intent = new Intent();
                        // Type 2 packs always return the image uri. Other packs return
                        // "assetDirectory/fileName", for example "packs/cats" plus "01.webp" gives
                        // "packs/cats/01.webp", or else the file uri. If neither directory is set,
                        // no location extra is added.
                        switch (stickerPack.type) {
                            // source type 2 packs are always returned by uri
                            case 2:
                                intent.putExtra("sticker_file_uri", item.imageUri);
                                break;
                            default:
                                if (stickerPack.assetDirectory != null)
                                    intent.putExtra("asset_path", stickerPack.assetDirectory + "/" + item.fileName);
                                else if (stickerPack.fileDirectory != null)
                                    intent.putExtra("sticker_file_uri", item.imageUri);
                                break;
                        }
                        customizeIntent(intent, item);
                        intent.putExtra("sticker_selected", true);
                        // Hands the result to the caller and closes the activity, so the selection
                        // ends this screen.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    } else {
                        int[] location = new int[2];
                        confirmButton.getLocationOnScreen(location);
                        Toast toast = Toast.makeText(activity, "No image selected", Toast.LENGTH_SHORT);
                        // Places the toast one button-width to the left of the button's screen
                        // position: a button at x=900 with width 120 puts the toast at x=780.
                        toast.setGravity(Gravity.TOP | Gravity.START, location[0] - confirmButton.getWidth(), location[1]);
                        toast.show();
                    }
                }
            });
        }


        // The adapter must exist before bindStickerPack runs at the end of setup, because binding
        // passes the pack to it.
        adapter = new StickerAdapter(activity, isReadOnly, actionListener);
        adapter.setListener(new StickerAdapter.StickerAdapterListener() {
            @Override
            public void onStickerSelected(StickerItem sticker) {
                try {
                    // Selecting a sticker clears the title button's selected state; any failure
                    // there is ignored.
                    titleButton.setSelected(false);
                } catch (Exception e) {
                }
            }

            @Override
            public void onStickerLongPressed(StickerItem sticker) {

            }

            @Override
            public void onAddStickersRequested(String packId) {
                if (listener != null) {
                    // Forwards the pack id, current sticker count and pack version to the hosting
                    // ProgressCallback.
                    listener.onProgress(packId, adapter.getStickerCount(), stickerPack.version);
                }
            }

            @Override
            public void onStickerOptionsRequested(final StickerItem sticker) {
                // Deletion is offered only while more than one sticker remains; with exactly one
                // left, a toast explains why it is refused.
                if (adapter.getStickerCount() > 1) {

                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

                    alertDialog.setMessage(StringIds.deleteConfirmMessage);

                    // A null listener here, then a replacement listener on the button itself after
                    // show(). getButton returns null before show(), and the replaced click handler
                    // does not auto-dismiss, hence the explicit dismiss below.
                    alertDialog.setPositiveButton(StringIds.deleteConfirmButton, null);

                    alertDialog.setNegativeButton(StringIds.deleteCancelButton, null);

                    final AlertDialog alert = alertDialog.create();
                    alert.show();

                    Button okBtn = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    okBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The file is removed from disk before the adapter entry.
                                // File.delete reports failure by returning false, not by throwing,
                                // so the sticker leaves the grid even if the file stays; the
                                // dialog is dismissed either way.
                                File asset = new File(sticker.imageUri.getPath());
                                asset.delete();
                                adapter.removeSticker(sticker);
                            } catch (Exception e) {
                                Log.w("Exception", e);
                            }

                            if (alert != null) {
                                alert.dismiss();
                            }
                        }
                    });

                } else {
                    Toast.makeText(context, "You can't delete the last sticker in this pack. Delete the sticker pack itself instead.", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onStickerCountChanged(int totalStickers) {
                // Only type 2 packs with zero stickers show the fetch error; any other count or
                // type hides it.
                if (totalStickers == 0 && stickerPack.type == 2) {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText("Unable to fetch stickers.\nMake sure you have the latest version of Stickerastic app installed");
                } else {
                    errorText.setVisibility(View.GONE);
                }
            }


        });
        recyclerView.setAdapter(adapter);


        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);


                LayoutInflater inflater = LayoutInflater.from(activity);
                View dialogLayout = inflater.inflate(LayoutIds.editPackDialog, null);

                final EditText titleText = dialogLayout.findViewById(ViewIds.titleInput);
                titleText.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                titleText.setText(stickerPack.packName);
                titleText.setGravity(Gravity.CENTER);

                final EditText artistText = dialogLayout.findViewById(ViewIds.artistInput);
                artistText.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                // Prefills the artist from the pack, or from the "artist" preference when the pack
                // has no creator.
                artistText.setText(stickerPack.creatorName == null ? prefs.getString("artist", null) : stickerPack.creatorName);
                artistText.setGravity(Gravity.CENTER);

                builder.setTitle("Enter custom sticker-pack name")
                        .setView(dialogLayout)
                        .setPositiveButton(StringIds.editConfirmButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    String title = titleText.getText().toString();
                                    String artist = artistText.getText() != null ? artistText.getText().toString() : null;
                                    // An empty title becomes null so title.txt is left alone. An
                                    // empty artist becomes "", so creator.txt is rewritten on
                                    // every confirm and is cleared when the field is blank.
                                    if (TextUtils.isEmpty(title)) {
                                        title = null;
                                    }
                                    if (TextUtils.isEmpty(artist)) {
                                        artist = "";
                                    }

                                    if (title == null && artist == null) {
                                        return;
                                    }


                                    // Files live under the app's files directory in the pack's
                                    // fileDirectory; mkdirs creates it on first edit.
                                    File dest = new File(context.getFilesDir(), stickerPack.fileDirectory);
                                    dest.mkdirs();
                                    if (title != null) {
                                        File outFile = new File(dest, "title.txt");
                                        if (!outFile.exists()) {
                                            outFile.createNewFile();
                                        }
                                        try (PrintWriter out = new PrintWriter(outFile)) {
                                            out.write(title);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The in-memory name is updated even if writing the file
                                        // failed, because that exception is caught just above.
                                        stickerPack.packName = title;
                                    }
                                    if (artist != null) {

                                        File outFile = new File(dest, "creator.txt");
                                        if (!outFile.exists()) {
                                            outFile.createNewFile();
                                        }

                                        try (PrintWriter out = new PrintWriter(outFile)) {
                                            out.write(artist);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        stickerPack.creatorName = artist;
                                    }

                                    File outFile = new File(dest, "version.txt");
                                    if (!outFile.exists()) {
                                        outFile.createNewFile();
                                    }

                                    try (PrintWriter out = new PrintWriter(outFile)) {
                                        // Pre-increment writes the new value: version 3 becomes 4
                                        // both on disk and in the pack. Every confirm bumps it,
                                        // even if only the artist changed.
                                        out.write(String.valueOf(++stickerPack.version));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Runs after all files and fields are updated, so the exporter
                                    // sees the new name, creator and version.
                                    exportPack(stickerPack);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("PaintSettingsDialog", "exception while converting brush size", e);
                                }
                            }
                        })
                        .setNegativeButton(StringIds.editCancelButton, null);

                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        // Binding comes after the edit, share and import buttons exist and the adapter is built,
        // so its listeners can use them.
        bindStickerPack(stickerPack);

        // Clicking now runs the edit listener attached above; the flag is then cleared so the edit
        // fires once.
        if (pendingEdit) {
            triggerEdit();
            pendingEdit = false;
        }
    }

    protected abstract void initialize();

    /**
     * Stores the context and loads preferences before inflating. The context is cast to Activity,
     * which throws for any other context. initialize runs after inflation but before the view
     * fields are looked up, so those fields are still null inside it.
     */
    public void inflateViews(Context context) {

        this.context = context;

        prefs = getSharedPreferences();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflatedView = (ViewGroup) inflater.inflate(LayoutIds.stickerPackView, this, true);
        activity = (Activity) context;

        initialize();

        if (context != null && context instanceof ProgressCallback) {
            listener = (ProgressCallback) context;
        }

        searchHeader = inflatedView.findViewById(ViewIds.searchHeader);
        backButton = inflatedView.findViewById(ViewIds.backButton);
        nameText = inflatedView.findViewById(ViewIds.nameText);
        confirmButton = inflatedView.findViewById(ViewIds.confirmButton);
        importButton = inflatedView.findViewById(ViewIds.importButton);
        searchView = inflatedView.findViewById(ViewIds.searchView);
        titleButton = inflatedView.findViewById(ViewIds.titleButton);
        editButton = inflatedView.findViewById(ViewIds.editButton);
        shareButton = inflatedView.findViewById(ViewIds.shareButton);
        actionButton = inflatedView.findViewById(ViewIds.actionButton);
        recyclerView = inflatedView.findViewById(ViewIds.recyclerView);
        errorText = inflatedView.findViewById(ViewIds.errorText);
        // Hidden until the adapter reports the sticker count.
        errorText.setVisibility(View.GONE);

        ViewGroup adContainer = inflatedView.findViewById(ViewIds.adContainer);

        // Ads are optional; a null renderer leaves the ad container empty.
        AdManager adManager = getAdRenderer();
        if (adManager  != null) {
            adManager.showAd(context, adContainer);
        }
    }

    protected abstract void onTitleClick();

    protected abstract AdManager getAdRenderer();

    protected abstract SharedPreferences getSharedPreferences();

    /**
     * Opens the edit dialog by clicking the edit button, or defers the request to setup when that
     * button has not been found.
     */
    public void triggerEdit() {
        if (editButton != null) {
            editButton.performClick();
        } else {
            pendingEdit = true;
        }
    }

    /**
     * Needs setup to have run, since adapter, activity and editButton are all used. Otherwise only
     * the pack reference is stored.
     */
    public void bindStickerPack(final StickerSetItem pack) {
        stickerPack = pack;
        if (stickerPack != null && activity != null && editButton != null) {

            // only source type 1 packs can be edited and imported into
            if (pack.type == 1) {
                editButton.setVisibility(VISIBLE);
                nameText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editButton.performClick();
                    }
                });
            } else {
                editButton.setVisibility(GONE);
            }
            // Sharing needs the pack's flag, plus either read-only mode or the validator's
            // canShare result for this context.
            if (pack.shouldShowAddToWhatsapp && (isReadOnly || StickerPackValidator.canShare(getContext()))) {
                shareButton.setVisibility(VISIBLE);
                shareButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (actionListener != null) {
                                // Passes the adapter's current count, so deletions made in this
                                // view are reflected.
                                actionListener.addPackToWhatsApp(pack, context, adapter.getStickerCount());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                shareButton.setVisibility(GONE);
            }

            // Import is offered for the same editable type as editing; the adapter's current uris
            // go to the subclass.
            if (pack.type == 1) {
                importButton.setVisibility(VISIBLE);
                importButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImportUris(adapter.getStickerUris());
                    }
                });
            } else {
                importButton.setVisibility(GONE);
            }
            // packName must be non-null here; it is shown upper-cased.
            nameText.setText(pack.packName.toUpperCase());
            adapter.setStickerSet(pack);
        }
    }

    /**
     * Only stores values; setup reads them, so calling this after setup does not rebuild the view.
     */
    public void configure(final StickerSetItem pack, boolean isReadOnly, boolean showActionButton, StickerPackActions actionListener) {
        stickerPack = pack;
        this.isReadOnly = isReadOnly;
        this.showActionButton = showActionButton;
        this.actionListener = actionListener;
    }

    /**
     * Re-creates the pack through the exporter with its current fields. It then asks the host to
     * refresh its list, but only when the host is a StickerPackActivity.
     */
    protected void exportPack(StickerSetItem pack) {
        exporter.createStickerSet(pack.stickerSetId, pack.packName, pack.creatorName, pack.version);
        if (context != null) {
            if (context instanceof StickerPackActivity) {
                ((StickerPackActivity) context).refreshPacks();
            }
        }
    }
}
