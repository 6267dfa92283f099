/*
 * Shared static configuration and helpers for the splash and exit promotion screens: endpoint
 * fragments and the app id that the parsers join into request URLs, fields that the splash
 * response overwrites, thin SharedPreferences wrappers and a network check. Int values live in a
 * preferences file named after the package. Boolean and string values live in one named after the
 * app_name string resource, so a key written through one family is not visible to the other.
 */
package meltevio.app.gallery.splashexit.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import meltevio.app.gallery.R;
import meltevio.app.gallery.splashexit.modal.AppList;
import meltevio.app.gallery.splashexit.modal.TabList;

public class Utils {
    public static String APP_NAME = "Software Update";

    public static ArrayList<AppList> splashAppLists = new ArrayList<>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<>();

    public static String appLink = "https://play.google.com/store/app/details?id=";

    public static ArrayList<TabList> tabAppList = new ArrayList<>();

    public static  String APP_ID = "461";
    /**
     * Prefix for the list requests: AppListJSONParser appends a path half, a slash and APP_ID,
     * e.g. strURL + strURLSplashHalf + "/461".
     */
    public static  String strURL = "http://service-host.example/dj/service";
    /**
     * Joined directly to APP_ID with no separator, so this trailing slash is what yields
     * .../exit/exit/461.
     */
    public static  String strURLTab = "http://service-host.example/exit/exit/";
    public static  String strURLSplashHalf = "/app_link/photo_tool_apps_splash";
    public static  String strURLExitHalf = "/app_link/photo_tool_apps_exit";
    /**
     * Empty until a splash response arrives; AppListJSONParser then sets this from "privacy_link"
     * and accountLink from "ac_link".
     */
    public static  String privacyPolicy = "";
    public static  String accountLink = "";

    public static boolean dialog = true;
    public static final String TOKEN = "token";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

    /**
     * Key under which TabAppListJSONParser stores the raw tab response through setPrefString.
     */
    public static final String TAB_JSON = "tab_json";

    // default value returned by getPref when the key is missing
    private static int pref = 1;

    /**
     * Reads from the package-named file and falls back to 1 when the key is absent.
     */
    public static int getPref(Context mContext, String str) {
        SharedPreferences appsSharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(),
                Context.MODE_PRIVATE);
        return appsSharedPreferences.getInt(str, pref);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk asynchronously, so a getPref
     * right after already sees the new value.
     */
    public static void setPref(Context mContext, String key, int value) {
        SharedPreferences appsSharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appsSharedPreferences.edit();
        prefsEditor.putInt(key, value);
        prefsEditor.apply();
    }

    /**
     * Uses the app_name file, not the package-named one, and commit(), which blocks until the
     * write finishes.
     */
    public static void setPrefBoolean(Context mContext, String key, boolean value) {
        SharedPreferences.Editor appSharePreferenceEditor;
        SharedPreferences appSharedPreference;
        appSharedPreference = mContext.getSharedPreferences(mContext.getString(R.string.app_name),
                Context.MODE_PRIVATE);
        appSharePreferenceEditor = appSharedPreference.edit();
        appSharePreferenceEditor.putBoolean(key, value);
        appSharePreferenceEditor.commit();
    }

    /**
     * A null context yields false instead of an exception, the same value as a missing key.
     */
    public static boolean getPrefBoolean(Context ctx, String key) {
        if (ctx == null)
            return false;
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getString(R.string.app_name),
                Context.MODE_PRIVATE);
        return pref.getBoolean(key, false);
    }

    public static void setPrefString(Context mContext, String key, String value) {
        SharedPreferences.Editor appSharePreferenceEditor;
        SharedPreferences appSharedPreference;
        appSharedPreference = mContext.getSharedPreferences(mContext.getString(R.string.app_name),
                Context.MODE_PRIVATE);
        appSharePreferenceEditor = appSharedPreference.edit();
        appSharePreferenceEditor.putString(key, value);
        appSharePreferenceEditor.commit();
    }

    /**
     * A null context and a missing key both give the empty string, so callers cannot tell them
     * apart.
     */
    public static String getPrefString(Context ctx, String key) {
        if (ctx == null)
            return "";
        SharedPreferences pref = ctx.getSharedPreferences(ctx.getString(R.string.app_name),
                Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }

    /**
     * True only when an active network exists and reports connected; despite the variable name,
     * any network type counts.
     */
    public static Boolean CheckNet(Context ctx) {

        ConnectivityManager conMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifi = conMgr.getActiveNetworkInfo();
        return wifi != null && wifi.isConnected();

    }
}
