/*
 * Reads and writes int settings in a private preferences file, reached through BaseApp's global
 * context, so BaseApp.onCreate must have run first.
 */
package com.dorvalia.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvalia.drawingboard.BaseApp;

/** Keeps the app's settings, all of them ints, in the "config" preferences file. */
public class SharedPreferenceUtil {

    private static SharedPreferences prefs() {
        return BaseApp.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object value) {
        // value must be an Integer or the cast throws ClassCastException; apply() updates the
        // in-memory copy at once, so getParam sees the value before it reaches disk.
        prefs().edit().putInt(key, (Integer) value).apply();
    }

    public static Object getParam(String key, Object defaultValue) {
        return prefs().getInt(key, (Integer) defaultValue);
    }
}
