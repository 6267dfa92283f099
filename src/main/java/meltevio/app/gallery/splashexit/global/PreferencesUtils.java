package meltevio.app.gallery.splashexit.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps strings, such as the last answers of the app-list service, in the app's preferences.
 */
public class PreferencesUtils {

    private final SharedPreferences preferences;

    private PreferencesUtils(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PreferencesUtils getInstance(Context context) {
        return new PreferencesUtils(context);
    }

    public void setPrefString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
