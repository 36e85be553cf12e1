/*
 * Carries out a confirmed delete: the adapter's listener, if set, hears of the palette first, then
 * the group is removed at the position captured when its row was bound.
 */
package com.landerel.colors.customviews;

import android.content.DialogInterface;

class DeleteConfirmDialogListener implements DialogInterface.OnClickListener {
  final DeleteConfirmClickListener clickListener;

  DeleteConfirmDialogListener(DeleteConfirmClickListener listener) {
    this.clickListener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    PaletteGroupAdapter.GroupItemListener listener = clickListener.groupAdapter.listener;
    if (listener != null) {
      listener.onPaletteDeleted(clickListener.palette);
    }
    clickListener.groupAdapter.removeGroup(clickListener.position);
    // A full refresh rebinds every row, which gives each delete button its new position after the
    // lists shift.
    clickListener.groupAdapter.notifyDataSetChanged();
  }

}
