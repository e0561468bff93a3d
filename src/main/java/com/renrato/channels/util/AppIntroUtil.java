/*
 * Stores one flag under "appIntro" in the same "prefrence" file that TimeZoneUtil uses;
 * MainActivity reads it on every launch.
 */
package com.renrato.channels.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the onboarding pager has been skipped, in the "prefrence" file.
 */
public class AppIntroUtil {

    public static void saveAppIntroSetting(Context context, boolean done) {
        SharedPreferences prefrence = context.getSharedPreferences("prefrence", Context.MODE_PRIVATE);
        prefrence.edit().putBoolean("appIntro", done).apply();
    }

    public static boolean getAppIntroDone(Context context) {
        SharedPreferences prefrence = context.getSharedPreferences("prefrence", Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install or cleared app data goes to IntroActivity.
        return prefrence.getBoolean("appIntro", false);
    }
}
