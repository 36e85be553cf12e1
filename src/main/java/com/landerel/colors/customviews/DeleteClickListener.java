/*
 * Asks for confirmation before deleting one color row, with a dialog built on the adapter's
 * context. Confirming passes this listener, with its stored adapter, position and entry, to
 * DeleteConfirmListener. Nothing happens when the adapter has no listener. A failure while
 * building or showing the dialog is logged instead of thrown.
 */
package com.landerel.colors.customviews;

import android.app.AlertDialog;
import android.view.View;

import app.logging.ErrorLogger;
import app.resources.StringIds2;
import app.changelog.style.NamedColor;

class DeleteClickListener implements View.OnClickListener {

    final NamedColor item;
    final int position;
    final ColorAdapter adapter;

    DeleteClickListener(ColorAdapter adapter, int position, NamedColor item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
                builder.setMessage(StringIds2.deleteConfirmMessage);
                builder.setPositiveButton(StringIds2.confirmButton, new DeleteConfirmListener(this));
                builder.setNegativeButton(StringIds2.cancelButton, null);
                builder.create().show();
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
    }
}
