/*
 * Opens one private SharedPreferences file, named by PREF_NAME, afresh from the given Context on
 * every call. Reads hand back the caller's default when the key is absent, and writes go through
 * an editor and commit.
 */
package com.nortarix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the game's saved values (best score, sound, rate-us, remove-ads) in the app's
 * private SharedPreferences, so they persist between runs.
 */
public class PreferenceConnector {
  public static final String PREF_NAME = "AVOID_BLOCKS_PREFERENCES";

  private static SharedPreferences getPreferences(Context context) {
    return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
  }

  public static int readInteger(Context context, String key, int defValue) {
    return getPreferences(context).getInt(key, defValue);
  }

  public static boolean readBoolean(Context context, String key, boolean defValue) {
    return getPreferences(context).getBoolean(key, defValue);
  }

  public static void writeInteger(Context context, String key, int value) {
    // commit writes synchronously, so the value is stored before the method returns and is there
    // for a new activity.
    getPreferences(context).edit().putInt(key, value).commit();
  }

  public static void writeBoolean(Context context, String key, boolean value) {
    getPreferences(context).edit().putBoolean(key, value).commit();
  }
}
