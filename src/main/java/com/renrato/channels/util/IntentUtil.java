/*
 * Wraps the three outgoing intents the app uses: plain-text sharing through a chooser, the store
 * page, and an email draft.
 */
package com.renrato.channels.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renrato.channels.R;

public class IntentUtil {

    public static void share(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser makes the user pick a target app every time, even when a default is set.
        context.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Opens the app's store page, the link that a shared match carries.
     */
    public static void shareApp(Activity activity) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void contact(Activity activity) {
        // A bare mailto: leaves the recipient empty and limits handlers to email apps; with none
        // installed, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(intent);
    }
}
