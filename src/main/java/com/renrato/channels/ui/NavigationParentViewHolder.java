/*
 * Group row of the drawer list; expanding and collapsing come from ParentViewHolder, and bind only
 * sets the group's title, ignoring position.
 */
package com.renrato.channels.ui;

import android.view.View;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.renrato.channels.R;
import com.renrato.channels.data.model.NavigationParentItem;

public class NavigationParentViewHolder extends ParentViewHolder {
    private TextView mTitleTextView;

    public NavigationParentViewHolder(View itemView) {
        super(itemView);
        // The drawer test reads the group row's own view as this title at adapter position 0.
        mTitleTextView = itemView.findViewById(R.id.navigation_parent_title);
    }

    public void bind(NavigationParentItem navigationParentItem, int position) {
        mTitleTextView.setText(navigationParentItem.getName());
    }
}
