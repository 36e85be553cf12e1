/*
 * Holds the string resource ids from the generated R class as named constants, for the shared
 * dialogs, the change log, the open-with chooser and the permission prompts.
 */
package app.navigation;

import com.cu.stickers.R;

/**
 * Strings of the shared dialogs, the change log and the permission prompts.
 */
public final class AppStrings {
    public static final int activityNotFoundMessage = R.string.no_app_found;
    /**
     * cancelButton and cancelButtonText resolve to the same resource, and so do okButton and
     * okButtonText.
     */
    public static final int cancelButton = R.string.cancel;
    public static final int cancelButtonText = R.string.cancel;
    public static final int changeLogTitle = R.string.changelog_title;
    public static final int defaultRationaleMessage = R.string.permission_message;
    /**
     * The full-log button reuses the generic "more" string, not a change-log string.
     */
    public static final int fullLogButton = R.string.more;
    public static final int fullLogTitle = R.string.full_changelog_title;
    public static final int grantInSettingsMessage = R.string.grant_in_settings;
    public static final int okButton = R.string.ok;
    public static final int okButtonText = R.string.ok;
    public static final int openWithTitle = R.string.open_with;
    public static final int permissionDialogTitle = R.string.permission_title;
    public static final int versionFormat = R.string.version_format;
}
