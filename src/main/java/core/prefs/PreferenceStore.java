/*
 * A process-wide singleton over one private SharedPreferences file, fetched again from AppHolder's
 * context on every call. Missing strings read as empty and missing booleans as false. Writes go
 * through apply, so the new value is readable at once but reaches disk in the background.
 */
package core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.my.commonlib.app.AppHolder;

/**
 * The app's key/value settings, kept in one SharedPreferences file of the application.
 */
public class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppHolder.getInstance().getContext().getSharedPreferences("joos_prefs", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
