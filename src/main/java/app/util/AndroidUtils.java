/*
 * Wraps common Android platform tasks as static helpers: checking network connectivity, starting
 * share choosers and URLs, converting dp to pixels, building asset, file and resource Uris,
 * reading the country code, and checking whether a package is installed. The methods keep no
 * shared state. openUrl calls isAppInstalled to decide whether to pin a Chrome Custom Tab, and
 * getResourceUri hands off to getResourceUriFromResources. Most methods catch exceptions and fall
 * back to a default result instead of throwing.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;

import app.logging.ErrorLogger;
import app.navigation.AppStrings;

import java.io.File;
import java.util.Locale;

/**
 * Assorted Android helper methods.
 */
public class AndroidUtils {


	//Check if user is connected to internet; assumes a connection if the check itself fails
	public static boolean isNetworkConnected(Context context)
	{
		// Starts as true, so if the service lookup or a query throws, the method still reports a
		// connection.
		boolean internetConnected = true;
		try
		{
			ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobile   = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo dun   = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_DUN);
			NetworkInfo hipri   = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
			NetworkInfo mms   = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_MMS);
			NetworkInfo supl   = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_SUPL);
			NetworkInfo wifi   = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo wimax   = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

			// True when any of the seven network types is non-null and in the CONNECTED state; a
			// type the device doesn't support comes back null and counts as not connected.
			internetConnected = (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
					(dun != null && dun.getState() == NetworkInfo.State.CONNECTED) ||
					(hipri != null && hipri.getState() == NetworkInfo.State.CONNECTED) ||
					(mms != null && mms.getState() == NetworkInfo.State.CONNECTED) ||
					(supl != null && supl.getState() == NetworkInfo.State.CONNECTED) ||
					(wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED) ||
          (wimax != null && wimax.getState() == NetworkInfo.State.CONNECTED);
		}
		catch(Exception e)
		{
			ErrorLogger.logError(e);
			Log.w("AndroidUtils", "Exception " + e);
		}
		return internetConnected;
	}
	
	/**
	 * Shares using implicit intents with the appropriate title
	 */
	public static void shareIntent(Context context, Intent shareIntent) {
		try {
			// Wrapping the intent in a chooser shows the app picker with the localized title
			// instead of launching a default handler directly.
			context.startActivity(Intent.createChooser(shareIntent,context.getResources().getString(AppStrings.openWithTitle)));
		} catch (ActivityNotFoundException anfe) {
			// Shown when no installed activity can handle the intent, so the caller never sees the
			// exception.
			Toast.makeText(context, AppStrings.activityNotFoundMessage, Toast.LENGTH_SHORT).show();
	    }

	}
	
	/**
	 * Convert some number of dp to a number of pixels
	 */
	public static int dpToPx(final int dp)
	{
		// Multiplies by the screen density and truncates toward zero, e.g. density 1.5 and 3 dp
		// gives 4.5, returned as 4.
		return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
	}
	
	
	/**
	 * Create a assets Uri
	 */
	public static Uri getAssetUri(final String folder, final String filename)
	{
		String fullPath = joinPath(folder, filename);
		// The asset path is prefixed with "//android_asset/", and Uri.fromFile turns it into a
		// file-scheme Uri.
		return Uri.fromFile(new File("//android_asset/"+fullPath));
	}
	
	public static Uri getFileUri(final File folder, final String filename)
	{
		return Uri.fromFile(new File(folder,filename));
	}
	
	public static String joinPath(final String start,final String end)
	{
		// Plain concatenation with no normalisation, so "a/" and "b" give "a//b".
		return start+"/"+end;
	}
	
	/**
	 * get a URI from a resource
	 */
	public static final Uri getResourceUri(Context context, int id) {
		  Resources resources = context.getResources();
		  return getResourceUriFromResources(resources, id);
	}
	
	public static final Uri getResourceUriFromResources(Resources resources, int id) {
		  return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
		    "://" + resources.getResourcePackageName(id)
		    + '/' + resources.getResourceTypeName(id) + '/'
		    + resources.getResourceEntryName(id));
	}
	
	/**
	 * Return the lower-case two-letter country code based on the SIM card or the current network of the user's phone,
	 * or null if neither is available
	 */
	public static String getSimCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String simCountry = tm.getSimCountryIso();
            // Only an exactly two-character code is accepted; a null or empty value falls through
            // to the network check.
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        }
        catch (Exception e) { }
        // Reached when neither code qualifies or when any exception was swallowed above.
        return null;
    }

	public static void openUrl(final Context context, final String url) {
    	try {
    		CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
			builder.setToolbarColor(Color.BLACK);
			CustomTabsIntent customTabsIntent = builder.build();
			
			// Pins the Custom Tab to Chrome when it is installed; otherwise the default Custom
			// Tabs handler is used.
			if (AndroidUtils.isAppInstalled(context,"com.android.chrome")) {
				customTabsIntent.intent.setPackage("com.android.chrome");
			}

			customTabsIntent.launchUrl(context, Uri.parse(url)); 
    	} catch (Exception e) {
            // Fallback when the Custom Tab launch fails: a plain ACTION_VIEW intent, with
            // FLAG_ACTIVITY_NEW_TASK so it can also be started from a non-activity context.
            try {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(i);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
	
	public static boolean isAppInstalled(Context context, String packageName) {
	    try {
	        // getPackageInfo throws NameNotFoundException for a package that isn't installed,
	        // which is how absence is detected.
	        context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_GIDS);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    } catch (Exception e) {
	        e.printStackTrace();
	        Log.e("TAG", "Exception in isAppInstalled", e);
	    }
	    // False both for a missing package and for any other exception.
	    return false;
	}
}
