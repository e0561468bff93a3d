/*
 * Binds a list of TimeZone entries to TimeZoneItemView rows, one row per entry in list order. The
 * list is kept by reference, so the caller must notify the adapter after changing it.
 */
package com.renrato.channels.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renrato.channels.data.model.TimeZone;
import com.renrato.channels.ui.view.TimeZoneItemView;

import java.util.List;

public class TimeZoneRecyclerAdapter extends RecyclerView.Adapter<TimeZoneRecyclerAdapter.ViewHolder> {
    private int lastPosition;
    private List<TimeZone> mTimeZoneList;


    public TimeZoneRecyclerAdapter(List<TimeZone> mTimeZoneList) {
        this.mTimeZoneList = mTimeZoneList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row has one view type, so each view is built in code from the parent's context.
        TimeZoneItemView mTimeZoneItemView = new TimeZoneItemView(parent.getContext());
        ViewHolder viewHolder = new ViewHolder(mTimeZoneItemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TimeZone mTimeZone = mTimeZoneList.get(position);
        TimeZoneItemView timeZoneItemView = (TimeZoneItemView) holder.itemView;
        // Refreshes a possibly recycled view with the entry at this position.
        timeZoneItemView.updateData(mTimeZone);

    }

    @Override
    public int getItemCount() {
        return mTimeZoneList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
