/*
 * Groups sticker sets into expandable category sections, one section per distinct source id, and
 * gives each section its own grid adapter. setStickerSets keeps a copy of the full list, rebuilds
 * the id-to-items map and hands the ordered categories to the base class; createItemAdapter later
 * reads that map by category key. Category labels come from StickerCatalog.getDisplayName.
 * setListener wraps the caller's listener so that taps report positions in the full list.
 */
package com.cu.stickers;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.CategoryItem;
import app.navigation.ExpandableAdapter;
import app.sticker.StickerPackActions;
import app.sticker.model.StickerSetAdapter;
import app.sticker.model.StickerSetItem;
import app.sticker.model.StickerSetSource;
import app.sticker.model.StickerSetView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StickerSectionAdapter extends ExpandableAdapter implements StickerSetView {

    /**
     * Copy of the full list, used only to turn a tap into a full-list index.
     */
    List<StickerSetItem> stickers;
    StickerSetView.StickerSetListener listener;
    StickerPackActions helper;
    /**
     * Keyed by source id, which is also the key of each CategoryItem.
     */
    Map<String, List<StickerSetItem>> stickersByCategory;
    StickerSetSource categoryLookup;

    public StickerSectionAdapter(Context context, SharedPreferences prefs,
                                 List<StickerSetItem> stickerPacks, StickerPackActions helper) {
        super(context, prefs, "st_");
        this.helper = helper;
        stickersByCategory = new HashMap<>();
        categoryLookup = StickerCatalog.getInstance();
        setStickerSets(stickerPacks);
    }

    /**
     * The column count comes from an integer resource.
     */
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(context, context.getResources().getInteger(R.integer.stickerset_columns));
    }

    @Override
    protected RecyclerView.Adapter createItemAdapter(CategoryItem c) {
        StickerSetAdapter adapter = new StickerSetAdapter(context,
                stickersByCategory.get(c.key), helper);
        // The listener is read when the item adapter is created, so setListener has to come first
        // for a section to report taps.
        adapter.setListener(listener);
        return adapter;
    }

    @Override
    public void removeStickerSet(StickerSetItem sticker) {
    }

    @Override
    public void setStickerSets(List<StickerSetItem> stickerPacks) {
        // A copy, so later changes to the caller's list don't shift the indexes reported on tap.
        this.stickers = new ArrayList<>(stickerPacks);
        stickersByCategory.clear();
        List<CategoryItem> categories = new ArrayList<>();
        for (StickerSetItem item : stickerPacks) {
            // Items without a source id join no category and get no section.
            if (item.sourceId == null) continue;
            // The first item with a new id creates both the list and the category, so categories
            // follow first appearance: with [smileys, greetings, squareEmojis] the order is emo,
            // then msgs.
            if (!stickersByCategory.containsKey(item.sourceId)) {
                stickersByCategory.put(item.sourceId, new ArrayList<>());
                categories.add(new CategoryItem(item.sourceId, categoryLookup.getDisplayName(item.sourceId)));
            }
            stickersByCategory.get(item.sourceId).add(item);
        }
        // Categories are handed to the base class once, after the map is complete.
        setItems(categories);
    }

    public void setListener(final StickerSetView.StickerSetListener stickerSetListener) {
        this.listener = new StickerSetView.StickerSetListener() {
            @Override
            public void onStickerSetTapped(StickerSetItem stickerSetItem, int position) {
                if (stickerSetListener != null) {
                    // The position from a section adapter is counted within that category, so it
                    // is replaced by the item's index in the full list: with [smileys,
                    // squareEmojis, greetings], tapping greetings at section position 0 reports
                    // index 2, and -1 if the item is not in the list.
                    int index = stickers.indexOf(stickerSetItem);
                    stickerSetListener.onStickerSetTapped(stickerSetItem, index);
                }
            }

            @Override
            public void onStickerSetDeleteConfirmed(StickerSetItem stickerSetItem) {
                stickerSetListener.onStickerSetDeleteConfirmed(stickerSetItem);
            }
        };
    }
}
