package app.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import app.navigation.AppStrings;

/**
 * Asks for the WRITE_EXTERNAL_STORAGE permission and reports the outcome.
 */
public class PermissionHelper {

  Activity activity;
  SharedPreferences prefs;

  /**
   * Callback to notify once the permission has been granted.
   */
  private PermissionCallback pendingCallback;

  public interface PermissionCallback {

    void onDenied();

    void onGranted();
  }


  public PermissionHelper(final Activity activity, final SharedPreferences prefs) {
    this.activity = activity;
    this.prefs = prefs;
  }

  /**
   * Code 102 is the app settings screen opened below; only a grant is reported here.
   */
  public void onActivityResult(final int requestCode,final  int resultCode,final  Intent data) {

    // request code 102 comes back from the app settings screen
    if (requestCode == 102 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
        notifyGranted();
      }
    }

  }

  /**
   * Asks user to give permission to WRITE_EXTERNAL_STORAGE.
   *
   * @param callback        Callback to call on Allowed or Denied
   * @param rationaleDialog string resource for the rationale message, or null for the default one
   * @return true if permission has already been granted.
   */
  public boolean ensureStoragePermission(final PermissionCallback callback, Integer rationaleDialog) {

    // Null selects the default rationale message.
    if (null == rationaleDialog) {
      rationaleDialog = AppStrings.defaultRationaleMessage;
    }

    // Below Marshmallow permissions are granted at install time, so nothing is asked or stored.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;//below marshmallow always true
    }

    SharedPreferences preferences = prefs;

    if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED) {
      // Should we show an explanation?
      if (activity.shouldShowRequestPermissionRationale(
          Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(AppStrings.permissionDialogTitle);
        builder.setMessage(rationaleDialog.intValue());
        builder.setPositiveButton(AppStrings.okButtonText, new OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog, final int which) {
            dialog.cancel();
            //Prompt the user once explanation has been shown

            /**
             * When user taps OKAY set the pending call back
             */
            pendingCallback = callback;

            // Request code 101 is used for both direct requests; the callback is stored only once
            // the user confirms.
            activity.requestPermissions(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                101);

          }
        });
        builder.setNegativeButton(AppStrings.cancelButtonText, new OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog, final int which) {
            dialog.cancel();
            if (null != callback) {
              // Cancelling reports denial at once, without storing a pending callback.
              callback.onDenied();
            }
          }
        });
        builder.show();

      } else if (!preferences.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {
        // No explanation needed, we can request the permission.
        /**
         * Requesting directly without a dialog, so set the pending call back here
         */
        pendingCallback = callback;
        // Taken only on the first ask: the preference keyed by the permission name records that it
        // was requested before.
        activity.requestPermissions(
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
            101);
      } else {

        // Permission has been already asked and denied: offer the app settings screen
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Reached after an earlier request when no rationale is to be shown, as after "don't ask
        // again", so only the settings screen can grant it.
        builder.setTitle(AppStrings.permissionDialogTitle);
        builder.setMessage(rationaleDialog.intValue());
        builder.setPositiveButton(AppStrings.okButtonText, new OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog, final int which) {
            /**
             * When user taps OKAY set the pending call back
             */
            pendingCallback = callback;
            dialog.cancel();
            //Prompt the user once explanation has been shown to Launch into settings
            Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            myAppSettings.setData(Uri.fromParts("package", activity.getPackageName(), null));
            // The result comes back to onActivityResult with code 102, which calls notifyGranted
            // if granted.
            activity.startActivityForResult(myAppSettings, 102);
            Toast.makeText(activity.getBaseContext(), AppStrings.grantInSettingsMessage,
                Toast.LENGTH_LONG).show();

          }
        });

        builder.setNegativeButton(AppStrings.cancelButtonText, new OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog, final int which) {
            dialog.cancel();
            if (null != callback) {
              callback.onDenied();
            }
          }
        });

        builder.show();


      }
      // Written after every branch, so later calls without a rationale go to the settings dialog.
      SharedPreferences.Editor editor = preferences.edit();
      editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
      editor.commit();
      // False means the outcome arrives later through the callback, not through this return value.
      return false;

    } else {
      // already granted
      return true;
    }

  }

  /**
   * Notifies the pending callback that the permission has been granted
   */
  public void notifyGranted() {

    // Nothing happens when no callback is pending, e.g. before the user confirmed a dialog.
    if (null != pendingCallback) {
      pendingCallback.onGranted();
    }
  }

  /**
   * Runs the callback right away if the permission is already granted, otherwise asks for it
   */
  public void withStoragePermission(final PermissionCallback callback, final Integer rationaleMessage) {

    // onGranted runs here only when already granted; otherwise it runs later through
    // notifyGranted.
    if (ensureStoragePermission(callback, rationaleMessage)) {
      callback.onGranted();
    }


  }
}
