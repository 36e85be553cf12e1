/*
 * Shows the stickers of one set in a RecyclerView grid, with text filtering, single selection and,
 * for user-made sets, a trailing cell for adding more. setStickerSet loads the full list into
 * stickers and copies it to visibleStickers, which positions, the selection index and filter
 * results all refer to. It must run before any view is created or bound, since it also sets the
 * item layout. Taps either open a detail dialog or move the selection, and other actions go out
 * through StickerAdapterListener or the StickerPackActions callback.
 */
package app.sticker.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

import app.ids.DimenIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.StringIds2;
import app.ids.ViewIds;
import app.sticker.StickerPackActions;
import app.stickers.api.StickersApi;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> implements Filterable {

    private final Context context;
    /**
     * The displayed stickers, a subset of stickers kept in its order after filtering; positions,
     * selectedPosition and removeSticker all index this list, not the full one.
     */
    private final List<StickerItem> visibleStickers = new ArrayList<>();
    StickerSetItem stickerSet;
    /**
     * Full list from the last setStickerSet and null until then; filtering reads from it, and
     * removeSticker leaves it unchanged.
     */
    private List<StickerItem> stickers;
    /**
     * Item layout inflated for every cell, copied from the sticker set in setStickerSet.
     */
    int layoutResId;
    /**
     * Index into visibleStickers of the highlighted sticker, or NO_POSITION (-1) when none is
     * selected.
     */
    int selectedPosition = RecyclerView.NO_POSITION;
    StickerPackActions selectionCallback;
    /**
     * The open detail dialog, kept so its add button can close it; reset to null when the dialog
     * is dismissed.
     */
    AlertDialog dialog;
    /**
     * When true, one extra cell after the last visible sticker offers adding stickers.
     */
    boolean showAddButton = false;
    /**
     * Chooses what a tap on a sticker does: open the detail dialog when true, move the selection
     * otherwise.
     */
    boolean detailOnTap = false;

    public StickerAdapter( Context context, boolean detailOnTap, StickerPackActions selectionCallback) {
        this.context = context;
        this.detailOnTap = detailOnTap;
        this.selectionCallback = selectionCallback;
    }

    /**
     * Caches the views of one cell; nameText and menuButton can be null when the item layout lacks
     * them, so binding checks them first.
     */
    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        View root;
        View menuButton;
        TextView nameText;


        public StickerViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            thumbnail = itemView.findViewById(ViewIds.image);
            nameText = itemView.findViewById(ViewIds.name);
            menuButton = itemView.findViewById(ViewIds.actionButton);
        }
    }

    /**
     * Builds and shows a dialog with the sticker scaled to fit, the pack name as title, and the
     * creator line only when a creator is set. Its add button hands the set and the full,
     * unfiltered sticker count to the selection callback and then closes the dialog; if the
     * callback throws, the error is printed and the dialog stays open.
     */
    private void showDetailDialog( StickerItem sticker) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, StringIds2.stickerDetailTheme);

        View view =
                LayoutInflater.from(context).inflate(LayoutIds.stickerDetailDialog, null);
        builder.setView(view);
        ImageView image = view.findViewById(ViewIds.image);

        RequestCreator requestCreator = Picasso.get().load(sticker.imageUri);
        requestCreator.fit();
        requestCreator.centerInside();

        requestCreator.into(image);

        TextView titleView = view.findViewById(ViewIds.title);
        TextView descView = view.findViewById(ViewIds.description);
        View addButton = view.findViewById(ViewIds.addButton);


        titleView.setText("Sticker from '" + stickerSet.packName + "'");
        if (stickerSet.creatorName == null) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(stickerSet.creatorName);
        }
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    selectionCallback.addPackToWhatsApp( stickerSet, context, stickers.size());
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(StringIds.cancel, null);



        dialog = builder.create();

        dialog.show();

        // Registered after show, so the field refers to this dialog only while it is open and is
        // cleared once it closes.
        dialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialog = null;
            }
        });


    }

    private Uri assetUri(String assetDir, String assetName) {
        return Uri.fromFile(new File("//android_asset/" + assetDir + "/" + assetName));
    }

    private Uri fileUri(File dirPath, String assetName) {
        return Uri.fromFile(new File(dirPath, assetName));
    }

    /**
     * Keeps the part before the first dot, turns underscores into spaces and upper-cases it:
     * happy_cat.webp becomes HAPPY CAT.
     */
    private String titleFromFileName(String name) {
        return name.split("\\.")[0].replace("_", " ").toUpperCase();
    }

    /**
     * Uses one source by precedence: type 2 sets come from the stickers API, otherwise the asset
     * directory if set, otherwise the file directory under the app's files dir; with none of these
     * the list is empty. Any exception is printed and the stickers gathered so far are returned.
     */
    private List<StickerItem> loadStickers(Context context, StickerSetItem stickerSet) {
        List<StickerItem> stickers = new ArrayList<>();
        try {
            // sets of type 2 are loaded through the stickers API
            if( stickerSet.type == 2) {

                return StickersApi.getStickerItems( context, stickerSet);

            } else if( stickerSet.assetDirectory !=  null) {
                String[] assetNames = context.getAssets().list(stickerSet.assetDirectory);
                for (String assetName : assetNames) {
                    // Only the exact name tray.webp is skipped here; every other asset name
                    // becomes a sticker.
                    if (assetName != null && !"tray.webp".equals(assetName)) {
                        stickers.add(new StickerItem(assetName, titleFromFileName(assetName), assetUri(stickerSet.assetDirectory, assetName)));
                    }
                }
            } else if(stickerSet.fileDirectory != null) {
                File filePath = new File(context.getFilesDir(), stickerSet.fileDirectory);
                // Unlike the asset branch, this keeps only names ending in webp and drops any name
                // starting with tray.
                File[] files = filePath.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.getName().endsWith("webp")
                                && !file.getName().startsWith("tray");
                    }
                });
                // listFiles returns null when the directory is missing or unreadable, which leaves
                // the list empty.
                if (files != null) {
                    for (File file : files) {
                        if (file != null) {
                            stickers.add(new StickerItem(file.getName(), titleFromFileName(file.getName()), fileUri(filePath, file.getName())));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stickers;
    }

    /**
     * Repaints both the new and the previous cell so only one shows the highlight; selecting the
     * already selected position does nothing.
     */
    private void selectPosition(int position) {
        if (selectedPosition == position) {
            return;
        }

        int prev = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
        notifyItemChanged(prev);
    }

    /**
     * Returns null when nothing is selected or the index is out of range, because the failing get
     * is caught.
     */
    public StickerItem getSelectedSticker() {
        try {
            return visibleStickers.get(selectedPosition);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads the full list, so stickers hidden by the filter are included.
     */
    public List<Uri> getStickerUris() {
        List<Uri> uris = new ArrayList<>();
        for (StickerItem sticker : stickers) {
            uris.add(sticker.imageUri);
        }
        return uris;
    }

    /**
     * Counts visible stickers only; the add cell is not included.
     */
    public int getStickerCount() {
        return visibleStickers.size();
    }

    /**
     * Binds either the add cell, which sits at index visibleStickers.size() when showAddButton is
     * on, or the sticker at the holder's current adapter position. Listeners and visual state are
     * set on both paths because a holder can be recycled from one kind of cell to the other.
     */
    @Override
    public void onBindViewHolder(final StickerViewHolder holder, int position) {




        if( showAddButton && holder.getAdapterPosition()==visibleStickers.size()) {
            RequestCreator requestCreator = Picasso.get().load(DimenIds.addStickerIcon);
            requestCreator.fit();
            requestCreator.centerInside();

            requestCreator.into(holder.thumbnail);

            if( holder.menuButton != null) {
                holder.menuButton.setVisibility(View.GONE);
            }
            // A recycled holder may still carry a sticker's name and selection highlight.
            if (holder.nameText != null) {
                holder.nameText.setText("");
                holder.nameText.setSelected(false);
            }
            holder.root.setBackgroundColor(Color.TRANSPARENT);

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if( listener != null) {
                        listener.onAddStickersRequested(stickerSet.stickerSetId);
                    }
                }
            });
            holder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    int[] location = new int[2];
                    holder.root.getLocationOnScreen(location);
                    Toast toast = Toast.makeText( context, "Click to add more stickers", Toast.LENGTH_SHORT);
                    // Places the toast one cell width left of the cell's left edge, level with its
                    // top: a cell at x 300 and 100 wide gets the toast at x 200.
                    toast.setGravity( Gravity.START | Gravity.TOP, location[0]-holder.root.getWidth(), location[1]);
                    toast.show();
                    return true;
                }
            });


        } else {

            // The sticker is looked up by the holder's adapter position, while the highlight below
            // compares the bind position with selectedPosition.
            final StickerItem sticker = visibleStickers.get(holder.getAdapterPosition());


            RequestCreator requestCreator = Picasso.get().load(sticker.imageUri);
            requestCreator.fit();
            requestCreator.centerInside();
            requestCreator.into(holder.thumbnail);
            if (holder.menuButton != null) {
                // The holder may have shown the add cell, which hides the menu.
                holder.menuButton.setVisibility(View.VISIBLE);
                holder.menuButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if( listener != null) {
                                listener.onStickerOptionsRequested( sticker);
                            }
                        } catch (Exception e) { }
                    }
                });
            }

            if (holder.nameText != null) {
                try {
                    holder.nameText.setText(sticker.name);

                    holder.nameText.setSelected( (selectedPosition == position) );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A semi-transparent tint marks the selected cell; every other cell is reset to
            // transparent so a recycled holder loses an old highlight.
            holder.root.setBackgroundColor((selectedPosition == position) ? Color.parseColor("#7733B5E5") : Color.TRANSPARENT);
            // Exceptions in this handler are swallowed, so a failing dialog or listener leaves the
            // tap without further effect.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(detailOnTap) {
                            showDetailDialog( sticker);
                        } else {
                            // The holder can be detached or pending removal between bind and tap;
                            // such a tap is ignored.
                            if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                                return;
                            }

                            selectPosition(holder.getAdapterPosition());

                            if (holder.nameText != null) {
                                holder.nameText.setSelected(true);
                            }


                            if( listener != null) {
                                listener.onStickerSelected( sticker);
                            }
                        }



                    } catch (Exception e) {
                    }
                }
            });

            // Reports the long press as handled only when a listener received it.
            holder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if( listener != null) {
                        listener.onStickerLongPressed( sticker);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates layoutResId from setStickerSet; sticker cells and the add cell share this
        // layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

        return new StickerViewHolder(v);
    }

    /**
     * Removes from the visible list only. stickers keeps the item, so the next filter or
     * setStickerSet shows it again. StickerItem does not override equals, so only the same
     * instance matches. The selection stays on its sticker, or ends with it.
     */
    public void removeSticker( StickerItem sticker) {
        try {
            int pos = visibleStickers.indexOf(sticker);
            if( pos > -1 ) {
                visibleStickers.remove( sticker);
                // Example: with index 5 selected, removing index 2 shifts the selection to 4,
                // still on the same sticker.
                if (pos < selectedPosition) {
                    selectedPosition--;
                } else if (pos == selectedPosition) {
                    selectedPosition = RecyclerView.NO_POSITION;
                }
                notifyItemRemoved(pos);
                notifyItemRangeChanged(pos, visibleStickers.size());
            }
        } catch (Exception e) {
            Log.w( "Exception", e);
        }
    }

    /**
     * Callbacks to the hosting screen; onStickerCountChanged gets the full count from
     * setStickerSet, and onAddStickersRequested gets the current set's id.
     */
    public interface StickerAdapterListener {
        public void onStickerCountChanged( int count);
        public void onStickerSelected( StickerItem sticker);
        public void onStickerLongPressed( StickerItem sticker);
        public void onStickerOptionsRequested( StickerItem sticker);
        public void onAddStickersRequested( String stickerSetId);
    }

    private StickerAdapterListener listener;

    public void setListener(StickerAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * The full count is reported before the visible list is refilled, and the selection is
     * cleared. The layout and the add-cell flag are set before the change is announced, so the
     * rebuild uses them.
     */
    public void setStickerSet(StickerSetItem stickerSet) {
        this.stickerSet = stickerSet;
        // Loads synchronously on the caller's thread, including the stickers API path for type 2
        // sets.
        this.stickers = loadStickers(context, stickerSet);
        if( listener != null) {
            listener.onStickerCountChanged( stickers.size());
        }
        visibleStickers.clear();
        visibleStickers.addAll( stickers);
        selectedPosition = RecyclerView.NO_POSITION;

        this.layoutResId = stickerSet.stickerItemLayout;

        // sets of type 1 are user-made and get an extra "add more" cell
        showAddButton = (stickerSet.type == 1);

        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Filters the full list by name; performFiltering runs on the Filter's worker thread and
     * publishResults on the main thread, so only publishResults touches visibleStickers.
     */
    private final Filter filter = new Filter() {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            List<StickerItem> filteredList = new ArrayList<>();

            // A null or empty query keeps every sticker. Otherwise the query is lower-cased,
            // trimmed and matched as a substring of each lower-cased name: query " Cat " keeps
            // HAPPY CAT, and a query of only spaces trims to empty and keeps all.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(stickers);
            } else {
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (StickerItem item : stickers) {
                    if (item.name.toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The selection follows its sticker, and ends when the filter hides it.
            StickerItem selected = getSelectedSticker();
            visibleStickers.clear();
            visibleStickers.addAll((List) results.values);
            // indexOf gives -1, the value of NO_POSITION, when the selected sticker is filtered
            // out or nothing was selected.
            selectedPosition = visibleStickers.indexOf(selected);
            notifyDataSetChanged();
        }
    };

    @Override
    public int getItemCount() {
        // One extra row for the add cell when it is enabled.
        return (showAddButton) ? (visibleStickers.size()+1): visibleStickers.size();
    }
}
