/*
 * Runs when a deletion is confirmed. It removes the entry at the stored position from the
 * adapter's list, tells the RecyclerView about the removal, then reports the removed entry to the
 * adapter's listener. Any exception, such as a position past the end of the list, is printed, and
 * the listener is then not called.
 */
package com.landerel.colors.customviews;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        try {
            clickListener.adapter.items.remove(clickListener.position);
            clickListener.adapter.notifyItemRemoved(clickListener.position);
            // Rebinds the rows below, whose delete listeners hold their old positions.
            clickListener.adapter.notifyItemRangeChanged(clickListener.position, clickListener.adapter.items.size());
            if (clickListener.adapter.listener != null) {
                clickListener.adapter.listener.onItemDeleted(clickListener.item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
