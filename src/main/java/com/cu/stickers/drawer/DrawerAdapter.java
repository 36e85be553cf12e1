/*
 * Shows a list of DrawerItem rows in a RecyclerView inside a navigation drawer and turns taps into
 * fixed actions chosen by row position. onCreateViewHolder inflates each row, and onBindViewHolder
 * fills in the title and icon and attaches a long-press tooltip toast and a click handler. Every
 * click first closes the drawer and then runs the action for positions 0 to 5: store page, share,
 * feedback email, two web pages, and an about dialog with an optional banner ad. The
 * StickerListener is notified before the share action and before each of the two web-page actions.
 */
package com.cu.stickers.drawer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.navigation.StickerListener;
import app.util.AndroidUtils;

import com.cu.stickers.R;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ItemViewHolder> {

    private final Context context;
    private final List<DrawerItem> items;
    /**
     * Closed on every row click, before that row's action runs.
     */
    DrawerLayout drawerLayout;
    StickerListener analytics;
    /**
     * May be null; it is used only by the about dialog at position 4.
     */
    AdManager adHelper;

    public DrawerAdapter(Context context, List<DrawerItem> items, DrawerLayout drawerLayout, AdManager adHelper, StickerListener analytics) {
        this.context = context;
        this.items = items;
        this.drawerLayout = drawerLayout;
        this.adHelper = adHelper;
        this.analytics = analytics;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so the RecyclerView attaches the row itself, while the parent
        // still supplies layout params for the row's root view.
        View itemView = inflater.inflate(R.layout.drawer_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Click actions depend only on the bound position, not on the item's contents, so the
        // order of the list must match the switch below.
        DrawerItem item = items.get(position);
        // Either view is null when the row layout lacks the matching id, and that part of the row
        // is then left as inflated.
        if (holder.title != null) {
            holder.title.setText(item.title);
        }
        if (holder.icon != null) {
            holder.icon.setImageResource(item.iconRes);
        }
        // Shows the item's tooltip next to the item on long press.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String text = items.get(position).tooltip;
                if (!TextUtils.isEmpty(text)) {
                    int[] location = new int[2];
                    holder.itemView.getLocationOnScreen(location);
                    Toast toast= Toast.makeText(context, text, Toast.LENGTH_SHORT);
                    // The toast's left edge moves 12 px left for every two characters of tooltip,
                    // and its top sits 128 px above the row; e.g. a 10-character tooltip on a row
                    // at (40, 500) gives (40 - 60, 500 - 128) = (-20, 372).
                    toast.setGravity(Gravity.START|Gravity.TOP, location[0] - (text.length()/2) * 12, location[1] - 128);
                    toast.show();
                    // Returning true consumes the long press; with an empty or null tooltip the
                    // method returns false and shows no toast.
                    return true;
                }
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawers();
                // A position outside 0 to 5 matches no case, so the click only closes the drawer.
                switch(position) {
                    case 0:
                        // Opens this app's store listing with a view intent; the share message and
                        // the about dialog's Rate button use the same address.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cu.stickers"));
                        context.startActivity(intent);
                        break;
                    case 1:
                        analytics.onPackSelected("App", null);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        // The store address goes on a new line after the localized share message.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_app_message) + "\nhttps://play.google.com/store/apps/details?id=com.cu.stickers");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_app_subject));
                        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.share)));
                        break;
                    case 2:
                        sendFeedback();
                        break;
                    case 3:
                        // Positions 3 and 5 each notify the listener first and then open a fixed
                        // web address through AndroidUtils.openUrl.
                        analytics.onPackDismissed(null);
                        AndroidUtils.openUrl(context, "https://430.win.qureka.com");
                        break;
                    case 4:
                        LayoutInflater inflater = LayoutInflater.from(context);
                        // Inflated without a parent because the dialog, not a ViewGroup here,
                        // hosts this view.
                        final View aboutView = inflater.inflate(R.layout.about_dialog, null);
                        ViewGroup bannerAdHolder = aboutView.findViewById(R.id.banneradholder);
                        // The about dialog opens without an ad, and Back preloads none, when there
                        // is no ad manager.
                        if(adHelper != null) {
                            adHelper.showAd(context, bannerAdHolder);
                        }
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        dialogBuilder.setView(aboutView);
                        TextView versionTextView = aboutView.findViewById(R.id.app_version);
                        // The version name is wrapped in bold HTML and placed in the string
                        // resource's format slot, e.g. 1.0 becomes <b>1.0</b>; if the package
                        // lookup fails, the text view keeps whatever the layout set.
                        try {
                            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                            String version = pInfo.versionName;
                            versionTextView.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.paintastic_version), "<b>" + version + "</b>")));
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                        // The dialog button dismisses the dialog, and this handler then asks the
                        // ad manager to preload an ad.
                        dialogBuilder.setNegativeButton(context.getResources().getString(R.string.back), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (adHelper != null) {
                                    adHelper.preloadAd(context);
                                }
                            }
                        });
                        dialogBuilder.setPositiveButton(context.getResources().getString(R.string.rate), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cu.stickers")));
                            }
                        });
                        // Cancelling with the system Back key closes the dialog without running
                        // either button handler, so no ad is preloaded in that case.
                        dialogBuilder.setCancelable(true);
                        AlertDialog dialog = dialogBuilder.create();
                        dialog.show();
                        break;
                    case 5:
                        analytics.onPackRemoved(null);
                        AndroidUtils.openUrl(context, "https://www.gamezop.com/?id=YOUR_GAMEZOP_ID");
                        break;
                }
            }
        });
    }

    /**
     * Uses ACTION_SENDTO with a bare mailto: address so that only email apps match, fills in the
     * recipient and a subject that ends with getVersionInfo, and passes the intent to
     * AndroidUtils.shareIntent.
     */
    private void sendFeedback(){
        String[] recipients = {"support@mail.example"};
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Stickerastic feedback " + getVersionInfo());
        AndroidUtils.shareIntent(context, emailIntent);
    }

    /**
     * The app version is a fixed literal and is not read from the package; e.g. on API level 33
     * this returns "(v1.0.2|os33)".
     */
    public String getVersionInfo() {
        return "(v1.0.2|os" + Build.VERSION.SDK_INT + ")";
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's title and icon views once per inflated row, so binding does not repeat
     * the lookups.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView title;
        ImageView icon;

        public ItemViewHolder(View iv) {
            super(iv);
            this.itemView = iv;
            title = iv.findViewById(R.id.title);
            icon = iv.findViewById(R.id.icon);
        }
    }
}
