/*
 * Stores the zone id the user chose under "timeZone" in the shared "prefrence" file;
 * ISO8601.toCalendar reads it on every parse.
 */
package com.renrato.channels.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chosen time zone id in the "prefrence" file.
 */
public class TimeZoneUtil {

    public static void saveTimeZoneSetting(Context context, String timeZone) {
        SharedPreferences prefrence = context.getSharedPreferences("prefrence", Context.MODE_PRIVATE);
        // apply writes to disk in the background, but getTimeZoneDone sees the new value at once.
        prefrence.edit().putString("timeZone", timeZone).apply();
    }

    /**
     * The saved zone id, or null while none has been chosen.
     */
    public static String getTimeZoneDone(Context context) {
        SharedPreferences prefrence = context.getSharedPreferences("prefrence", Context.MODE_PRIVATE);
        return prefrence.getString("timeZone", null);
    }
}
