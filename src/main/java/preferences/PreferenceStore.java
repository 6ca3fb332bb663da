/*
 * Writes one string into the private "user" SharedPreferences; apply() saves asynchronously, so
 * the disk write can finish after the call returns.
 */
package preferences;

import android.content.Context;

/**
 * Values in the app's "user" preferences.
 */
public final class PreferenceStore {
    private PreferenceStore() {
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
