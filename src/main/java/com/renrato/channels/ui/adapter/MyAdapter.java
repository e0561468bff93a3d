/*
 * Adapts a two-level expandable list from the bignerdranch library. Parent rows inflate
 * navigation_parent_item_view and bind a NavigationParentItem; child rows inflate
 * navigation_item_child_view and bind a NavigationItem. A tap on a child row is forwarded to the
 * listener given at construction. Parents must be NavigationParentItem and children
 * NavigationItem, or the casts in the bind methods throw ClassCastException.
 */
package com.renrato.channels.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.renrato.channels.R;
import com.renrato.channels.data.model.NavigationItem;
import com.renrato.channels.data.model.NavigationParentItem;
import com.renrato.channels.ui.NavigationItemViewHolder;
import com.renrato.channels.ui.NavigationParentViewHolder;

import java.util.List;

public class MyAdapter extends ExpandableRecyclerAdapter<NavigationParentViewHolder, NavigationItemViewHolder> {
    private final ExpandableRecyclerViewListener mExpandableRecyclerViewListener;
    private LayoutInflater mInflater;

    public MyAdapter(Context context, @NonNull List<? extends ParentListItem> parentItemList, ExpandableRecyclerViewListener expandableRecyclerViewListener) {
        // The parent list goes to the library superclass, which works out the parent and child
        // rows from it.
        super(parentItemList);
        mInflater = LayoutInflater.from(context);
        // The listener is stored without a null check, and every child tap calls it.
        mExpandableRecyclerViewListener = expandableRecyclerViewListener;
    }

    @Override
    public NavigationParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        // Passing the parent applies its layout params, while false leaves attaching the view to
        // RecyclerView.
        View mView = mInflater.inflate(R.layout.navigation_parent_item_view, parentViewGroup, false);
        return new NavigationParentViewHolder(mView);
    }

    @Override
    public NavigationItemViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View mView = mInflater.inflate(R.layout.navigation_item_child_view, childViewGroup, false);
        return new NavigationItemViewHolder(mView);
    }

    @Override
    public void onBindParentViewHolder(NavigationParentViewHolder parentViewHolder, int parentPosition, ParentListItem parentListItem) {
        NavigationParentItem mNavigationParentItem = (NavigationParentItem) parentListItem;
        parentViewHolder.bind(mNavigationParentItem, parentPosition);
    }

    @Override
    public void onBindChildViewHolder(NavigationItemViewHolder childViewHolder, int childPosition, Object childListItem) {
        final NavigationItem mNavigationItem = (NavigationItem) childListItem;
        childViewHolder.bind(mNavigationItem, childPosition);
        // A new listener on each bind captures that row's item, so a recycled holder reports the
        // child it now shows; parent rows get no listener here.
        childViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpandableRecyclerViewListener.onItemClick(mNavigationItem);
            }
        });
    }


    /**
     * Receives taps on child rows only.
     */
    public interface ExpandableRecyclerViewListener {

        void onItemClick(NavigationItem mNavigationItem);


    }
}
