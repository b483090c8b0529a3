// Stand-in for the trinea common utilities, which no registry here serves: strings kept in the
// app's shared preferences.
package cn.trinea.android.common.util;

import android.content.Context;

public class PreferencesUtils {
    public static final String PREFERENCE_NAME = "preferences";

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static boolean putString(Context context, String key, String value) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
