package com.fenralix.video.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenralix.video.app.AppApplication;
import com.google.gson.Gson;

/**
 * The app's preferences. Each put is applied at once; the editor it returns lets a caller commit
 * synchronously as well.
 */
public class SharedPreferencesUtil {
    private final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    private SharedPreferencesUtil(Context context) {
        preferences = context.getSharedPreferences("video", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Android caches the preferences of the application, so a holder is cheap to make.
     */
    public static SharedPreferencesUtil getInstance() {
        return new SharedPreferencesUtil(AppApplication.getInstance());
    }

    public SharedPreferences.Editor putInt(String key, int value) {
        editor.putInt(key, value).apply();
        return editor;
    }

    public SharedPreferences.Editor putString(String key, String value) {
        editor.putString(key, value).apply();
        return editor;
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public <T> T getObject(String key, Class<T> type) {
        return new Gson().fromJson(preferences.getString(key, null), type);
    }
}
