// Stand-in for the Audience Network SDK's AdError: every load ends in "No fill".
package com.facebook.ads;

import android.os.*;

public class AdError {
    private final String message;
    public AdError(String message) { this.message = message; }
    public String getErrorMessage() { return message; }

    /** Reports "No fill" to the ad's listener, if any, on the main thread. */
    static void noFill(final AdListener listener, final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() { if (listener != null) listener.onError(ad, new AdError("No fill")); }
        });
    }
}
