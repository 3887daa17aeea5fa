/*
 * Keeps a static handle to the running Application and offers static helpers that read and write
 * typed values in one private SharedPreferences file, named by CACHE_FILE_NAME. onCreate stores
 * the instance before it calls the subclass hook init, so the helpers work from init onward.
 * Before that, the handle is null and every helper fails. saveData picks the typed put method from
 * the runtime class of the value, and each getter must match the type the value was written with.
 */
package com.rs.macall.androidx.basemodel.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.rs.macall.androidx.basemodel.utils.StringUtil;

import java.util.Set;

public abstract class BaseApplication extends Application {
    /**
     * Null until onCreate runs; it is the shared target of every static helper below.
     */
    protected static BaseApplication valsalinApplication;
    protected static String CACHE_FILE_NAME = "IntelligentSearchCache";
    public static boolean isProhibitScreenshots = false;
    public static boolean isShowWatermark = false;
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init, so that subclass init code can already use the static helpers.
        valsalinApplication = this;
        init();
    }

    protected abstract void init();

    public static void saveData(String key, Object value) {
        // Null or empty keys and null values are skipped silently.
        if (!StringUtil.isNullOrEmpty(key) && value != null) {
            SharedPreferences sp = valsalinApplication.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            if (value instanceof Integer) {
                editor.putInt(key, Integer.parseInt(value.toString()));
            } else if (value instanceof String) {
                editor.putString(key, String.valueOf(value));
            } else if (value instanceof Double) {
                editor.putFloat(key, Float.parseFloat(value.toString()));
            } else if (value instanceof Float) {
                editor.putFloat(key, Float.parseFloat(value.toString()));
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, Boolean.parseBoolean(value.toString()));
            } else if (value instanceof Short) {
                // A Short is widened to int and reads back through getIntegerValue.
                editor.putInt(key, Integer.parseInt(value.toString()));
            } else if (value instanceof Long) {
                editor.putLong(key, Long.parseLong(value.toString()));
            } else if (value instanceof Set) {
                // The Set is cast to Set<String> without any check of its elements.
                editor.putStringSet(key, (Set<String>) value);
            } else {
                // Any other type is stored as its toString text and reads back only as a String.
                editor.putString(key, value.toString());
            }
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a read right after this sees the new value.
            editor.apply();
        }
    }

    public static String getStringValue(String key, String defaultS) {
        SharedPreferences sp = valsalinApplication.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defaultS);
    }

    /**
     * Writes an empty string rather than removing the key, so getStringValue(key, def) afterwards
     * returns "" and not def.
     */
    public static  void cleanStringValue(String key) {
        SharedPreferences sp = valsalinApplication.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, "");
        editor.apply();
    }

    /**
     * Writes 0 rather than removing the key, so getIntegerValue(key, 5) afterwards returns 0.
     */
    public static  void cleanIntValue(String key) {
        SharedPreferences sp = valsalinApplication.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, 0);
        editor.apply();
    }



    public static String getStringValue(String key) {
        return getStringValue(key, "");
    }
    public static int getIntegerValue(String key,int defaults) {
        // SharedPreferences throws ClassCastException if the key holds another type, for example a
        // value saved from a String.
        SharedPreferences sp = valsalinApplication.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defaults);
    }

    public static int getIntegerValue(String key) {
        return getIntegerValue(key,0);
    }

    /**
     * The int default is widened to long.
     */
    public static long getLongValue(String key,int defaults) {
        SharedPreferences sp = valsalinApplication.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key,defaults);
    }
    public static long getLongValue(String key) {
        return getLongValue(key,0);
    }

    public static float getFloatValue(String key, float defaultF) {
        SharedPreferences sp = valsalinApplication.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getFloat(key, defaultF);
    }

    public static float getFloatValue(String key) {
        return getFloatValue(key, 0.0f);
    }


    public static boolean getBooleanValue(String key,boolean defaults) {
        SharedPreferences sp = valsalinApplication.getSharedPreferences(CACHE_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaults);
    }
    public static boolean getBooleanValue(String key) {
        return getBooleanValue(key,false);
    }

    public static Application getApplication(){
        return valsalinApplication;
    }
}
