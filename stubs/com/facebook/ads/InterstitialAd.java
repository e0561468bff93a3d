// Stand-in for the Facebook ad SDK's InterstitialAd: loadAd reports "No fill"; show() is false.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    /**
     * Ignores both arguments, whereas the SDK uses the placement id to request ads.
     */
    public InterstitialAd(Context context, String placementId) {}
    public void setAdListener(InterstitialAdListener listener) { this.listener = listener; }
    public void loadAd() { AdError.noFill(listener, this); }
    public boolean show() { return false; }
}
