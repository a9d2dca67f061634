/*
 * Provides static get, put and delete over one private SharedPreferences file, typed by the
 * default or the value passed in. The SharedPreferences handle is shared static state: init sets
 * it from the application context, and a call made before init falls back to
 * KinkApplication.context. Order only matters while that context is unset; then get returns the
 * default, and put and delete do nothing.
 */
package com.fenverex.www.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenverex.www.KinkApplication;

/**
 * Reads and writes the app's settings, all kept in one SharedPreferences file.
 * init(Context) must run before the first get or put.
 */
public class SPUtil {

    private static final String FILE_NAME = "kink_settings";

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getApplicationContext()
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Lazy init covers callers that run before init; the handle stays null while
     * KinkApplication.context is null.
     */
    private static SharedPreferences preferences() {
        if (sPreferences == null && KinkApplication.context != null) {
            init(KinkApplication.context);
        }
        return sPreferences;
    }

    /**
     * Returns the stored value as the type of def (String, Boolean, Integer, Long or Float);
     * def is returned when the key is absent or holds a value of another type.
     */
    public static Object get(String key, Object def) {
        SharedPreferences sp = preferences();
        // An absent key, or no preferences yet, returns def without reaching the typed getters.
        if (sp == null || !sp.contains(key)) {
            return def;
        }
        try {
            if (def instanceof String) {
                return sp.getString(key, (String) def);
            } else if (def instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) def);
            } else if (def instanceof Integer) {
                return sp.getInt(key, (Integer) def);
            } else if (def instanceof Long) {
                return sp.getLong(key, (Long) def);
            } else if (def instanceof Float) {
                return sp.getFloat(key, (Float) def);
            }
            // A null def, or a def of any other type, reaches this point; the raw stored object is
            // returned whatever its type, so get(key, null) on a stored int gives an Integer.
            Object value = sp.getAll().get(key);
            return value == null ? def : value;
        } catch (ClassCastException e) {
            return def;
        }
    }

    /**
     * Stores a String, Boolean, Integer, Long or Float; a null value removes the key, and any
     * other type is stored as its toString().
     */
    public static void put(String key, Object value) {
        SharedPreferences sp = preferences();
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A Double or any other type is stored as text, so reading it back needs a String def,
            // or a def outside the five types to get the raw String.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // right after this already sees the new value.
        editor.apply();
    }

    public static void delete(String key) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }
}
