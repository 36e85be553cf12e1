/*
 * Supplies the pack pager: each page view is configured with its pack plus the shared preview
 * flag, action flag and actions handler. The adapter also records which page view sits at each
 * position, so selectPack can start editing at once or defer it to the next bind of that position.
 * removePack and setPacks change the list, clear that record and rebind every page. setPacks and
 * getItemCount lock on the adapter.
 */
package app.sticker;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.sticker.model.StickerSetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter for displaying sticker packs in the pager.
 */
public class StickerPackAdapter extends RecyclerView.Adapter<StickerPackAdapter.StickerPackViewHolder> {

    final boolean enableActions;
    StickerPackActions actions;
    List<StickerSetItem> packs;
    final boolean showPreviews;
    /**
     * Filled on every bind so selectPack can reach a page that is already bound. A page rebound
     * to another position leaves its old one, and a new pack list empties the map.
     */
    public SparseArray<BaseStickerPackView> holders = new SparseArray<>();

    /**
     * The context is not kept. packs is stored as given until setPacks replaces it with a copy.
     */
    public StickerPackAdapter(Context context, List<StickerSetItem> packs, boolean showPreviews, boolean enableActions, StickerPackActions actions) {
        this.packs = packs;
        this.showPreviews = showPreviews;
        this.enableActions = enableActions;
        this.actions = actions;
    }

    /**
     * -1 means no edit is waiting; selectPack sets it when the page is not bound, and the matching
     * bind clears it.
     */
    int pendingPosition = -1;

    @Override
    public void onBindViewHolder(StickerPackViewHolder vh, int pos) {
        // vh.getAdapterPosition() is the position used for the lookup, the map key and the pending check, not pos.
        StickerSetItem set = packs.get(vh.getAdapterPosition());
        vh.packView.configure(set, showPreviews, enableActions, actions);
        vh.packView.setup();
        // indexOfValue compares by reference, so a reused page view is dropped from its old key
        // before being stored under its new one.
        int stale = holders.indexOfValue(vh.packView);
        if (stale > -1) {
            holders.removeAt(stale);
        }
        holders.put(vh.getAdapterPosition(), vh.packView);
        // The deferred edit fires once, on the first bind of the pending position, and is then
        // cleared.
        if (pendingPosition == vh.getAdapterPosition()) {
            vh.packView.triggerEdit();
            pendingPosition = -1;
        }
    }

    @Override
    public StickerPackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.stickerPackPage, parent, false);

        return new StickerPackViewHolder(v);
    }

    public static class StickerPackViewHolder extends RecyclerView.ViewHolder {
        BaseStickerPackView packView;
        View itemView;

        public StickerPackViewHolder(View v) {
            super(v);
            itemView = v;
            // The inflated page layout must contain the stickerPackView id for binding to
            // configure the page.
            packView = v.findViewById(ViewIds.stickerPackView);
        }

    }

    public void selectPack(int pos) {
        // Looks the page up by adapter position; when none is bound, pos is remembered and
        // replaces any earlier pending request.
        BaseStickerPackView packView = holders.get(pos);
        if (packView != null) {
            packView.triggerEdit();
        } else {
            pendingPosition = pos;
        }
    }

    public void removePack(StickerSetItem item) {
        try {
            int index = packs.indexOf(item);
            if (index > -1) {
                // Removes from the list the adapter currently holds, which can be the caller's own
                // list from construction. The map is cleared because every later position shifts
                // down by one.
                packs.remove(item);
                holders.clear();
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.w("Exception", e);
        }
    }

    public void setPacks(List<StickerSetItem> packList) {
        synchronized (this) {
            // Copies the list so that later changes to the caller's list do not reach the adapter.
            this.packs = new ArrayList<>(packList);
            holders.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        synchronized (this) {
            return packs.size();
        }
    }
}
