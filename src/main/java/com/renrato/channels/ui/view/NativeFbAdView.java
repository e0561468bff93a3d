/*
 * Displays a Facebook Audience Network native ad in an inflated card layout. The constructors only
 * inflate the layout. load must then be called with a NativeAd to fill in the title, body, social
 * context and call-to-action. It also registers this view with the ad so the SDK can handle
 * interaction with it.
 */
package com.renrato.channels.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.renrato.channels.R;

import java.util.ArrayList;
import java.util.List;

public class NativeFbAdView extends LinearLayout {


    public NativeFbAdView(Context context) {
        super(context);
        initView();
    }

    public NativeFbAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NativeFbAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public NativeFbAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.native_fb_view, this);
    }

    public void load(NativeAd ad){

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // Each call inserts a new AdChoicesView at the front of its container, and any earlier
        // children stay in place.
        AdChoicesView adChoicesView = new AdChoicesView(getContext(), ad, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the card layout does not shift
        // when an ad has no call-to-action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());

        // Only the title and the call-to-action button are listed as clickable. This whole view,
        // the media view and the icon view are passed as the surfaces the ad SDK renders into and
        // watches.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        ad.registerViewForInteraction(
                this,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }
}
