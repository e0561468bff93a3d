// Stand-in for the Facebook ad SDK's AdError: every load ends in "No fill".
package com.facebook.ads;

import android.os.*;

/**
 * Has no code or message, unlike the SDK's AdError with getErrorCode and getErrorMessage.
 */
public class AdError {
    /** Reports "No fill" to the ad's listener, if any, on the main thread. */
    static void noFill(final AdListener listener, final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() { if (listener != null) listener.onError(ad, new AdError()); }
        });
    }
}
