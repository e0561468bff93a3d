/*
 * Shows navigation items as NavigationItemView rows, each wired to the listener given at
 * construction so that row clicks reach the caller. getItemViewType reports ITEM_VIEW for each
 * position, so each row is bound to the item at the same index.
 */
package com.renrato.channels.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renrato.channels.R;
import com.renrato.channels.data.model.NavigationItem;
import com.renrato.channels.ui.view.drawer.NavigationItemView;

import java.util.List;

public class NavigationRecyclerAdapter extends RecyclerView.Adapter<NavigationRecyclerAdapter.ViewHolder> {

    private static final int HEADER_VIEW = 0;
    private static final int ITEM_VIEW = 1;
    private NavigationItemView.NavigationItemListener mNavigationItemListener;


    /**
     * Held by reference, so changes the caller makes show only after the adapter is notified.
     */
    private List<NavigationItem> mNavigationItemList;

    public NavigationRecyclerAdapter(List<NavigationItem> navigationItemList, NavigationItemView.NavigationItemListener navigationItemListener) {
        this.mNavigationItemList = navigationItemList;
        this.mNavigationItemListener = navigationItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType == HEADER_VIEW) {

            ImageView headerImageView = new ImageView(parent.getContext());
            headerImageView.setImageResource(R.drawable.logo);
            headerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder = new ViewHolder(headerImageView);


        } else {
            NavigationItemView mNavigationItemView = new NavigationItemView(parent.getContext());
            // The listener is attached once when the view is created, since every row shares it.
            mNavigationItemView.setNavigationItemListener(mNavigationItemListener);
            viewHolder = new ViewHolder(mNavigationItemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case HEADER_VIEW:

                break;
            case ITEM_VIEW:

                // The position indexes mNavigationItemList directly, with no offset.
                NavigationItem sidebarItem = mNavigationItemList.get(position);
                NavigationItemView navigationItemView = (NavigationItemView) holder.itemView;
                navigationItemView.updateView(sidebarItem);


                break;

        }

    }

    @Override
    public int getItemCount() {
        return mNavigationItemList.size();
    }


    @Override
    public int getItemViewType(int position) {

        return ITEM_VIEW;


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
