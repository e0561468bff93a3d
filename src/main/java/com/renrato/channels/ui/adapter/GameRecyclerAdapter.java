/*
 * Binds a list of games to a RecyclerView, one GameItemView per row. getItemViewType reports the
 * game type for every position, so creation and binding take the game branch. The ad branch builds
 * a NativeFbAdView holder and loads a Facebook native ad into it, remembering in adPositionList
 * the positions whose ad finished loading. The list is copied when the adapter is built, so later
 * changes to the caller's list do not reach the adapter.
 */
package com.renrato.channels.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.renrato.channels.data.model.Game;
import com.renrato.channels.ui.GameItemView;
import com.renrato.channels.ui.view.NativeFbAdView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GameRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEMS_PER_AD = 5;
    public static int SHOW_AD_EVERY = 4;
    private final LinkedList<Game> mGameLinkedList;
    private Context mContext;
    private static final int GAME_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    private int lastPosition = -1;
    private List<Integer> adPositionList = new ArrayList<>();


    public GameRecyclerAdapter(Activity context, List<Game> gameList) {
        this.mContext = context;
        // Copying detaches the adapter from the caller's list; a null list throws here, as
        // LinkedList's copy constructor requires a collection.
        this.mGameLinkedList = new LinkedList<>(gameList);
    }

    @Override
    public int getItemCount() {
        // The count is just the number of games; no extra slots are added for ads.
        return mGameLinkedList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;


        // Any view type other than GAME_ITEM_VIEW_TYPE gets an ad view.
        if (viewType != GAME_ITEM_VIEW_TYPE) {
            NativeFbAdView adView = new NativeFbAdView(parent.getContext());
            viewHolder = new NativeAdViewHolder(adView);

        } else {
            // Game rows use the context held from the constructor, while ad rows use the parent's
            // context.
            GameItemView mGameItemView = new GameItemView(mContext);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            viewHolder = new RecyclerView.ViewHolder(mGameItemView) {
            };
        }


        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {
            case GAME_ITEM_VIEW_TYPE:
                GameItemView gameItemView = (GameItemView) holder.itemView;
                // The adapter position indexes the game list directly.
                gameItemView.updateData(mGameLinkedList.get(position));
                break;
            case NATIVE_EXPRESS_AD_VIEW_TYPE:


                try {
                    // Once a position has a loaded ad, rebinding it requests no new ad; a request
                    // that is still pending or has failed allows another on the next bind.
                    if (!adPositionList.contains(position)) {

                        final NativeAd nativeAd = new NativeAd(holder.itemView.getContext(), "YOUR_FACEBOOK_PLACEMENT_ID");
                        nativeAd.setAdListener(new NativeAdListener() {

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Render the Native Ad
                                if (nativeAd != null) {
                                    // Detaches the ad from any view it was registered with before
                                    // it is handed to this row's view.
                                    nativeAd.unregisterView();
                                }


                                NativeFbAdView mNativeFbAdView = (NativeFbAdView) holder.itemView;

                                mNativeFbAdView.load(nativeAd);

                                // The position is recorded only after a successful load.
                                adPositionList.add(position);


                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {

                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }
                        });

                        // Request an ad
                        nativeAd.loadAd();


                    }
                } catch (Exception e) {
                    Log.e("", "");
                }


                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        return GAME_ITEM_VIEW_TYPE;
    }

    /**
     * Wraps a NativeFbAdView. As a non-static inner class, each instance keeps a reference to the
     * enclosing adapter.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        NativeAdViewHolder(View view) {
            super(view);
        }
    }


}
