/*
 * Shows a welcome dialog in place of the usual changelog on a first run, and otherwise leaves the
 * dialog to the ChangeLog base class, which gets its release entries from two XML resources
 * through the load overrides. isFirstRun tightens the base class's first-run check with a stored
 * preference, and getChangeLogDialog uses that result to pick the dialog. The welcome dialog
 * closes only through its button, which records the version via saveVersion.
 */
package com.cu.stickers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.changelog.ChangeLog;

public class ChangelogDialog extends ChangeLog {

    public ChangelogDialog(Context context, SharedPreferences prefs) {
        // The master release list goes first and the app's own release list second;
        // getBaseReleases and getOverrideReleases load these same two resources.
        super(context, prefs, R.xml.changelog_master, R.xml.changelog);
    }

    @Override
    protected SparseArray<ReleaseItem> getOverrideReleases(boolean full) {
        return loadReleases(R.xml.changelog, full);
    }

    @Override
    public AlertDialog getChangeLogDialog() {
        if (isFirstRun()) {
            return buildChangelogDialog();
        } else {
            return super.getChangeLogDialog();
        }
    }

    @Override
    protected SparseArray<ReleaseItem> getBaseReleases(boolean full) {
        return loadReleases(R.xml.changelog_master, full);
    }

    @Override
    public boolean isFirstRun() {
        // A missing "num_days" entry reads as 0, so only a stored non-zero value turns a base
        // first run into a normal run.
        return super.isFirstRun() && prefs.getInt("num_days", 0) == 0;
    }

    protected AlertDialog buildChangelogDialog() {
        final View layout = LayoutInflater.from(context).inflate(
                R.layout.changelog_dialog, null);
        TextView tv = layout.findViewById(R.id.changelog_text);
        tv.setText(Html.fromHtml(buildChangelogHtml()));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.welcome_to_stickerastic)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.continue_to_app),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                saveVersion();
                            }
                        });
        return builder.create();
    }

    protected String buildChangelogHtml() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The markup is parsed by Html.fromHtml in buildChangelogDialog; the list holds no items,
        // so only the heading text shows.
        sb.append("<html><body>");
        sb.append("<p><font color='#FF7000'>");
        sb.append("  ");
        sb.append(context.getResources().getString(R.string.top_features));
        sb.append("</p>");
        sb.append("<ul>");
        sb.append("</ul>");
        sb.append("</body></html>");

        return sb.toString();
    }


}
