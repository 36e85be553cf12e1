/*
 * Lists sticker sets in a RecyclerView, using a separate layout for the entry whose id is
 * add_custom. Each bind fills the icon, up to four sticker previews fetched through the
 * StickerPackActions callback, name and creator, and wires the remove, edit, more and tap actions;
 * removal asks for confirmation before StickerSetListener hears of it. setStickerSets replaces the
 * list with a copy under the same lock getItemCount reads it with, and removeStickerSet deletes
 * one entry with an animated notification.
 */
package app.sticker.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.sticker.StickerPackActions;
import app.util.AndroidUtils;

public class StickerSetAdapter extends RecyclerView.Adapter<StickerSetAdapter.StickerSetViewHolder>
        implements StickerSetView {

    /**
     * Held as passed to the constructor, so removals also change the caller's list until
     * setStickerSets swaps in a private copy.
     */
    private List<StickerSetItem> stickerSets;
    Context context;
    StickerPackActions callback;

    public StickerSetAdapter( Context context, List<StickerSetItem> stickerSets, StickerPackActions callback) {
        this.stickerSets = stickerSets;
        this.context = context;
        this.callback = callback;
    }

    /**
     * Any lookup may return null because the two layouts differ; previewImages holds only the
     * preview slots the layout has, in order 1 to 4.
     */
    public static class StickerSetViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        List<ImageView> previewImages;
        TextView nameText;
        TextView creatorText;
        View removeButton;
        View root;
        View editButton;
        View moreButton;


        public StickerSetViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            thumbnail = itemView.findViewById(ViewIds.image);
            nameText = itemView.findViewById(ViewIds.name);
            creatorText = itemView.findViewById(ViewIds.creator);
            removeButton = itemView.findViewById(ViewIds.actionButton);

            previewImages = new ArrayList<>();

            ImageView preview1 = itemView.findViewById(ViewIds.preview1);
            if( preview1 != null) {
                previewImages.add(preview1);
            }

            ImageView preview2 = itemView.findViewById(ViewIds.preview2);
            if( preview2 != null) {
                previewImages.add(preview2);
            }

            ImageView preview3 = itemView.findViewById(ViewIds.preview3);
            if( preview3 != null) {
                previewImages.add(preview3);
            }

            ImageView preview4 = itemView.findViewById(ViewIds.preview4);
            if( preview4 != null) {
                previewImages.add(preview4);
            }

            editButton = itemView.findViewById(ViewIds.editButton);

            moreButton = itemView.findViewById(ViewIds.moreButton);

        }
    }


    @Override
    public void onBindViewHolder(final StickerSetViewHolder holder,  int position) {
        final int adapterPosition = holder.getAdapterPosition();
        final StickerSetItem stickerSet = stickerSets.get(adapterPosition);

        if( stickerSet.packIconUri != null && holder.thumbnail != null) {
            RequestCreator requestCreator = Picasso.get().load(stickerSet.packIconUri);
            requestCreator.fit();
            requestCreator.centerInside();

            requestCreator.into(holder.thumbnail);
        }

        // Slots are filled in order from the set's first stickers, and slots beyond the sticker
        // count are loaded with a null Uri, which makes Picasso cancel any pending load and clear
        // the view, so a recycled holder shows no stale preview. A set of 2 stickers in a 4-slot
        // layout fills slots 1 and 2 and clears 3 and 4. The add_custom entry is skipped.
        if( holder.previewImages != null && !holder.previewImages.isEmpty() && !"add_custom".equals(stickerSet.stickerSetId)) {
            int count = 0;
            // Fetched again on every bind, on the main thread.
            List<StickerItem> stickers = callback.getStickers(stickerSet, context);
            for (ImageView preview : holder.previewImages) {
                RequestCreator requestCreator;
                if( count < stickers.size()) {
                    StickerItem sticker = stickers.get(count++);
                    requestCreator = Picasso.get().load(sticker.imageUri);
                } else {
                    requestCreator = Picasso.get().load((Uri) null);
                }
                requestCreator.fit();
                requestCreator.centerInside();
                requestCreator.into(preview);
            }
        }

        if (holder.nameText != null) {
            holder.nameText.setText(stickerSet.packName);
        }

        if (holder.creatorText != null) {
            if (stickerSet.creatorName != null) {
                holder.creatorText.setText(stickerSet.creatorName);
                holder.creatorText.setVisibility(View.VISIBLE);
            } else {
                holder.creatorText.setVisibility(View.GONE);
            }
        }

        if(holder.removeButton != null ) {
            // sets of type 0 can't be removed
            if( stickerSet.type != 0) {
                holder.removeButton.setVisibility(View.VISIBLE);

                holder.removeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null) {
                            // The yes button is rewired after show because getButton returns null
                            // before that; replacing its listener stops the dialog from closing by
                            // itself, so the handler dismisses it after reporting the confirmed
                            // delete.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(StringIds.confirmDeleteMessage);

                            builder.setPositiveButton(StringIds.yes, null);

                            builder.setNegativeButton( StringIds.no, null);
                            final AlertDialog dialog = builder.create();
                            dialog.show();

                            Button yesButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

                            yesButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if( listener != null) {
                                        listener.onStickerSetDeleteConfirmed(stickerSet);
                                    }
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });

                        }

                    }
                });


            } else {
                holder.removeButton.setVisibility(View.GONE);
            }
        }


        if (holder.editButton != null) {
            // The edit button appears only when the app with this package name is installed,
            // checked on every bind.
            if( AndroidUtils.isAppInstalled( context, "com.drawly")) {
                holder.editButton.setVisibility(View.VISIBLE);
                holder.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if( callback != null) {
                            callback.prepareStickers(stickerSet, context);
                        }
                    }
                });
            } else {
                holder.editButton.setVisibility(View.GONE);
            }
        }

        if( holder.moreButton != null ) {
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if( callback != null) {
                        callback.addPackToWhatsApp( stickerSet, context, 5);
                    }
                }
            });
        }




        // The set is captured at bind time, while the position given to the listener is read at
        // tap time and can differ after later inserts or removals.
        final StickerSetItem tappedSet = stickerSets.get(position);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( listener != null) {
                    listener.onStickerSetTapped(tappedSet, holder.getAdapterPosition());
                }
            }
        });



    }



    @Override
    public StickerSetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1, the add_custom entry, gets its own layout; any other type gets the set
        // layout.
        int layoutId = (viewType == 0) ? LayoutIds.stickerSetItem : LayoutIds.addStickerSetItem;
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new StickerSetViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // Synchronized with setStickerSets, which swaps the list.
        synchronized (this) {
            return stickerSets.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        StickerSetItem item = stickerSets.get(position);
        if( "add_custom".equals(item.stickerSetId)) {
            return 1;
        }
        return 0;
    }

    public void setListener(StickerSetListener listener) {
        this.listener = listener;
    }

    private StickerSetListener listener;

    @Override
    public void removeStickerSet(final StickerSetItem stickerSet) {
        try {
            int pos = stickerSets.indexOf(stickerSet);
            if( pos > -1 ) {
                stickerSets.remove(stickerSet);
                notifyItemRemoved(pos);
                notifyItemRangeChanged(pos, stickerSets.size());
            }
        } catch (Exception e) {
            Log.w( "Exception", e);
        }
    }

    @Override
    public void setStickerSets(List<StickerSetItem> stickerSets) {
        synchronized (this) {
            // Copies the list so later changes to the caller's list do not reach the adapter.
            this.stickerSets = new ArrayList<>(stickerSets);
            notifyDataSetChanged();
        }
    }


}
