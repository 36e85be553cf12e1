/*
 * Asks for confirmation before a palette group is deleted: the click opens a dialog whose confirm
 * button is handled by DeleteConfirmDialogListener, which reads this object's package-visible
 * adapter, palette and position.
 */
package com.landerel.colors.customviews;

import android.app.AlertDialog;
import android.view.View;

import app.logging.ErrorLogger;
import app.resources.StringIds2;
import app.changelog.style.StyleEntry;

class DeleteConfirmClickListener implements View.OnClickListener {
  final PaletteGroupAdapter groupAdapter;
  final StyleEntry palette;
  final int position;

  DeleteConfirmClickListener(
      PaletteGroupAdapter groupAdapter, StyleEntry palette, int position) {
    this.groupAdapter = groupAdapter;
    this.palette = palette;
    this.position = position;
  }

  @Override
  public void onClick(final View v) {
    try {
      AlertDialog.Builder alert = new AlertDialog.Builder(groupAdapter.context);
      alert.setMessage(StringIds2.deleteConfirmMessage);
      alert.setPositiveButton(StringIds2.confirm, new DeleteConfirmDialogListener(this));
      // Cancel has no listener, so it only dismisses the dialog.
      alert.setNegativeButton(StringIds2.cancel, null);
      alert.create().show();
    }
    catch (Exception e) {
      // A failure to build or show the dialog is logged and nothing is deleted.
      ErrorLogger.logError(e);
    }
  }
}
