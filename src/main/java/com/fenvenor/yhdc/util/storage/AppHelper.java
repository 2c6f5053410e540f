package com.fenvenor.yhdc.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvenor.yhdc.MyApplication;

/**
 * The app's key/value settings, kept in one SharedPreferences file.
 */
public class AppHelper {
    private static final AppHelper instance = new AppHelper();

    public static AppHelper getInstance() {
        return instance;
    }

    private SharedPreferences getPreferences() {
        return MyApplication.getAppContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    /**
     * Returns the stored value of whatever type was put, or defValue when the key is absent.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        Object value = getPreferences().getAll().get(key);
        return value == null ? defValue : (T) value;
    }

    /**
     * Stores a String, Integer, Long, Float or Boolean under its own type.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    /**
     * The download definition set in SetActivity: 1 fluent, 2 standard, 3 high.
     */
    public int getDefinition() {
        return getPreferences().getInt("definition_download", 1);
    }

    public Integer getDefaultClarity() {
        return getDefinition();
    }

    /** Whether playing on mobile data is allowed ("mobile_play"). */
    public boolean isMobilePlayAllowed() {
        return getBoolean("mobile_play", false);
    }

    /** Whether downloading on mobile data is allowed ("mobile_download"). */
    public boolean isMobileDownloadEnabled() {
        return getBoolean("mobile_download", false);
    }
}
