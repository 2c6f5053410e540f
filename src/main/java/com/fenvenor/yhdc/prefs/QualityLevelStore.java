/*
 * Reads values from the private "quality_level_value" preferences file, choosing the getter by the
 * type of the default passed in.
 */
package com.fenvenor.yhdc.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class QualityLevelStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public QualityLevelStore(Context context) {
        prefs = context.getSharedPreferences("quality_level_value", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Picks the typed getter from defaultValue; for example, getValue("k", 3) uses getInt and
     * returns 3 if "k" is unset. A null or other-typed default falls through to getString with a
     * null default. If the stored value has a different type from the default, the getter throws
     * ClassCastException.
     */
    public Object getValue(String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }
        return prefs.getString(key, null);
    }
}
