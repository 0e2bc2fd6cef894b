/*
 * Each helper opens the same private SharedPreferences file through getPreferences, so values
 * written by the put methods are read back by the get methods.
 */
package com.brarario.android.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写应用默认的 SharedPreferences（文件名为 包名_preferences）.
 */
public class PreferenceUtil
{
    static SharedPreferences getPreferences(Context inContext)
    {
        // The file name is rebuilt from the package name on every call; MODE_PRIVATE limits the
        // file to this application.
        return inContext.getSharedPreferences(inContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(Context inContext, String inKey)
    {
        return getPreferences(inContext).getBoolean(inKey, false);
    }

    public static String getString(Context inContext, String inKey, String inDefault)
    {
        return getPreferences(inContext).getString(inKey, inDefault);
    }

    public static void putBoolean(Context inContext, String inKey, boolean inValue)
    {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // failed disk write is not reported to the caller.
        getPreferences(inContext).edit().putBoolean(inKey, inValue).apply();
    }

    public static void putString(Context inContext, String inKey, String inValue)
    {
        getPreferences(inContext).edit().putString(inKey, inValue).apply();
    }
}
