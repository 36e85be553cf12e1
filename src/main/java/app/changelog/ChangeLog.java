/*
 * Builds changelog dialogs from release entries and tracks which app version the user last saw.
 * The constructor reads the stored last version code from SharedPreferences and the installed code
 * from the package manager, and isFirstRun and isUpgraded compare the two. loadReleases and
 * parseReleases turn an XML resource of release and change elements into releases for
 * getBaseReleases and getOverrideReleases. getReleases merges and sorts those, buildHtml renders
 * them, and createDialog wraps the HTML in a dialog whose OK button saves the current version.
 */
package app.changelog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.navigation.AppStrings;
import app.navigation.LayoutIds;
import app.navigation.SeekbarViewIds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChangeLog {

    /**
     * Used for resources and inflation, and in the OK handler as the Activity to recreate.
     */
    protected final Context context;
    protected SharedPreferences prefs;
    /**
     * Version code stored by the last saveVersion call, or -1 if none was ever stored.
     */
    private final long lastVersionCode;
    /**
     * Installed version code, or -1 when the package lookup fails.
     */
    private long currentVersionCode;

    public ChangeLog(Context context, SharedPreferences prefs, int currentVersion, int lastVersion) {
        this.context = context;
        this.prefs = prefs;
        // Prefers the long key written by saveVersion, then falls back to the int key, then to -1.
        // With only the int key holding 42 the value is 42; with neither key it is -1.
        lastVersionCode = prefs.getLong("last_version_code_2", prefs.getInt("last_version_code", -1));
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            // Long version codes exist only from API 28; earlier releases expose only the int
            // versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                currentVersionCode = info.getLongVersionCode();
            } else {
                currentVersionCode = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            currentVersionCode = -1;
            Log.e("ChangeLog", "Could not get version information from manifest!", e);
        }
    }

    /**
     * @return Returns <code>true</code> if the stored version code is lower than the current one.
     */
    public boolean isUpgraded() {
        // Stored 41 and installed 42 gives true. On a first run the stored value is -1, so any
        // readable installed version also counts as upgraded.
        return lastVersionCode < currentVersionCode;
    }

    /**
     * @return Returns <code>true</code> if this is the first run of the application.
     */
    public boolean isFirstRun() {
        return lastVersionCode == -1;
    }

    /**
     * Helper method for parsing a release element.
     *
     * @return Returns <code>true</code> if the release is not newer than the last version and
     * parsing should stop.
     */
    private boolean parseRelease(XmlPullParser xml, boolean full, SparseArray<ReleaseItem> result) throws IOException,
            XmlPullParserException {
        String version = xml.getAttributeValue(null, "version");
        // Stays -1 when the attribute is missing, because Long.parseLong(null) throws
        // NumberFormatException, or when the attribute is not a number.
        long versionCode = -1;
        try {
            String versionCodeAsString = xml.getAttributeValue(null, "versioncode");
            versionCode = Long.parseLong(versionCodeAsString);
        } catch (NumberFormatException e) {
            /* ignored, -1 is enough */
        }

        // With lastVersionCode 41, a release coded 42 is parsed and one coded 41 returns true to
        // stop; full parses every release.
        if (full || versionCode > lastVersionCode) {
            int type;
            List<String> changes = new ArrayList<String>();

            // Reads until the closing tag of the release
            while ((type = xml.getEventType()) != XmlPullParser.END_TAG
                    || xml.getName().equals("change")) {
                // The loop runs until an end tag not named change, so each change's closing tag is
                // stepped over; on a change start tag, next moves to its text, which is collected.
                if (type == XmlPullParser.START_TAG && xml.getName().equals("change")) {
                    xml.next();
                    changes.add(xml.getText());
                }
                xml.next();
            }

            // The key is the version code cast to int; a later release with the same code replaces
            // the earlier one.
            result.put((int) versionCode, new ReleaseItem(versionCode, version, changes));
        } else {
            return true;
        }

        return false;
    }

    /**
     * @return Returns the releases sorted by version code, newest first. Override releases replace
     * base releases with the same version code.
     */
    public List<ReleaseItem> getReleases(boolean full) {
        SparseArray<ReleaseItem> baseReleases = getBaseReleases(full);
        SparseArray<ReleaseItem> overrideReleases = getOverrideReleases(full);
        List<ReleaseItem> result = new ArrayList<ReleaseItem>(baseReleases.size());
        for (int i = 0, size = baseReleases.size(); i < size; ++i) {
            int versionCode = baseReleases.keyAt(i);
            // A base release is replaced by the override with the same code when one exists;
            // overrides whose code has no base release are left out.
            result.add(overrideReleases.get(versionCode, baseReleases.get(versionCode)));
        }
        Collections.sort(result, createComparator());
        return result;
    }

    protected Comparator<ReleaseItem> createComparator() {
        return new Comparator<ReleaseItem>() {
            @Override
            public int compare(ReleaseItem lhs, ReleaseItem rhs) {
                // Arguments are reversed so higher codes sort first: comparing 42 with 41 yields
                // -1, which puts 42 before 41.
                return Long.compare(rhs.versionCode, lhs.versionCode);
            }
        };
    }

    protected AlertDialog createDialog(boolean full) {
        List<ReleaseItem> releaseItems = getReleases(full);
        String html = buildHtml(releaseItems);
        // No dialog is returned when there are no releases, for example when nothing is newer than
        // the stored version and full is false.
        if (releaseItems == null || releaseItems.size() < 1 || html == null) {
            return null;
        }

        View view = LayoutInflater.from(context).inflate(LayoutIds.changelogView, null);
        @SuppressWarnings({"ConstantConditions", "deprecation"})
        TextView text = view.findViewById(SeekbarViewIds.changeLogText);
        text.setText(Html.fromHtml(html));

        // The dialog is not cancelable, so only its buttons close it. OK saves the current version
        // before recreating, and the cast needs the context to be an Activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(full ? AppStrings.fullLogTitle : AppStrings.changeLogTitle))
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(AppStrings.okButton),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveVersion();
                                ((Activity) context).recreate();
                            }
                        }
                );
        if (!full) {
            // The full list is built again only to compare sizes. With stored 41 and XML releases
            // 43, 42, 41, the change log has 2 items and the full log 3, so the button appears.
            List<ReleaseItem> fullReleaseItems = getReleases(true);
            // Only offer the full log if it has more releases than this one
            if (fullReleaseItems != null && releaseItems != null && fullReleaseItems.size() > releaseItems.size()) {
                builder.setNeutralButton(AppStrings.fullLogButton,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // This button does not call saveVersion; only an OK button does.
                                getFullLogDialog().show();
                            }
                        }
                );
            }
        }

        return builder.create();
    }

    public AlertDialog getFullLogDialog() {
        return createDialog(true);
    }

    /**
     * @return Returns the releases that replace base releases of the same version code. Always
     * throws here.
     */
    protected SparseArray<ReleaseItem> getOverrideReleases(boolean full) {
        throw new NullPointerException();
    }

    protected String buildHtml(List<ReleaseItem> releaseItems) {
        final StringBuilder html = new StringBuilder();
        html.append("<html>");
        html.append("<body>");
        final String itemFmt = context.getResources().getString(AppStrings.versionFormat);
        // Each release becomes a heading from versionFormat applied to its version name, followed
        // by a bulleted list of its changes in the order given.
        final Iterator<ReleaseItem> releaseItemIterator = releaseItems.iterator();
        while (releaseItemIterator.hasNext()) {
            ReleaseItem releaseItem = releaseItemIterator.next();
            html.append("<h3><b><font color='#33B5E5'>");
            html.append(String.format(itemFmt, releaseItem.versionName));
            html.append("</b></h3><ul>");
            final Iterator<String> changeItemIterator = releaseItem.changes.iterator();
            while (changeItemIterator.hasNext()) {
                html.append("<li>");
                html.append(changeItemIterator.next());
                html.append("</li>");
            }
            html.append("</ul>");
        }
        html.append("</body>");
        html.append("</html>");
        return html.toString();
    }

    public AlertDialog getChangeLogDialog() {
        return createDialog(false);
    }

    /**
     * @return Returns the base releases. Always throws here.
     */
    protected SparseArray<ReleaseItem> getBaseReleases(boolean full) {
        throw new NullPointerException();
    }

    /**
     * Parses the releases from the given XML. Unless <code>full</code> is set, parsing stops at
     * the first release that is not newer than the last version.
     */
    protected SparseArray<ReleaseItem> parseReleases(XmlPullParser xml, boolean full) {
        SparseArray<ReleaseItem> result = new SparseArray<ReleaseItem>();
        int eventType;
        try {
            // Walks events from the parser's current position to the end of the document, passing
            // each release start tag to parseRelease.
            eventType = xml.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && xml.getName().equals("release")) {
                    boolean onlyLargest = parseRelease(xml, full, result);
                    // After the first release that is not newer, later entries in the XML are not
                    // read, even newer ones.
                    if (onlyLargest) {
                        break;
                    }
                }

                eventType = xml.next();
            }
        } catch (XmlPullParserException e) {
            // Malformed XML and read errors are only logged; releases collected before the error
            // are still returned.
            Log.e("ChangeLog", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("ChangeLog", e.getMessage(), e);
        }
        return result;
    }

    /**
     * Parses the releases from the XML resource with the given id.
     */
    protected final SparseArray<ReleaseItem> loadReleases(int resourceId, boolean full) {
        SparseArray<ReleaseItem> result = null;
        XmlResourceParser xml = context.getResources().getXml(resourceId);
        try {
            result = parseReleases(xml, full);
        } finally {
            // Closed in finally, so the resource parser is released even when parsing throws an
            // unchecked exception.
            if (xml != null) {
                xml.close();
            }
        }
        return result;
    }

    /**
     * Update the "last version" stored in SharedPreferences
     */
    public void saveVersion() {
        // Writes only the long key, which the constructor reads first; apply saves in the
        // background and reports no failure.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("last_version_code_2", currentVersionCode);
        editor.apply();
    }

    /**
     * Describes a single release item.
     */
    @SuppressWarnings("WeakerAccess")
    public static class ReleaseItem {
        public final long versionCode;
        public final String versionName;
        /**
         * One entry per change element, holding that element's text.
         */
        public final List<String> changes;

        ReleaseItem(long versionCode, String versionName, List<String> changes) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.changes = changes;
        }

        @Override
        public String toString() {
            return "ReleaseItem{" +
                    "versionCode=" + versionCode +
                    ", versionName='" + versionName + '\'' +
                    ", changes=" + changes +
                    '}';
        }
    }
}
