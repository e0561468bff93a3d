// Stand-in for the Facebook ad SDK's NativeAd: loadAd reports "No fill"; no content.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;
    public NativeAd(Context context, String placementId) {}
    public void setAdListener(NativeAdListener listener) { this.listener = listener; }
    public void loadAd() { AdError.noFill(listener, this); }
    public void unregisterView() {}
    public String getAdvertiserName() { return null; }
    public String getAdBodyText() { return null; }
    public String getAdSocialContext() { return null; }
    public boolean hasCallToAction() { return false; }
    public String getAdCallToAction() { return null; }
    /**
     * Does nothing, so no clicks or impressions are tracked as the SDK's registration would track
     * them.
     */
    public void registerViewForInteraction(View view, MediaView media, AdIconView icon, List<View> clickable) {}
}
