/*
 * Child row of the drawer list: it looks up the title and icon views once, and bind fills them
 * from a NavigationItem.
 */
package com.renrato.channels.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.renrato.channels.R;
import com.renrato.channels.data.model.NavigationItem;
import com.squareup.picasso.Picasso;

public class NavigationItemViewHolder extends ChildViewHolder {
    private TextView mTitleTextView;
    private ImageView mIconImageView;

    public NavigationItemViewHolder(View itemView) {
        super(itemView);
        mTitleTextView = itemView.findViewById(R.id.navigation_item_view_title);
        mIconImageView = itemView.findViewById(R.id.navigation_item_view_icon);
    }

    public void bind(NavigationItem navigationItem, int position) {
        mTitleTextView.setText(navigationItem.getName());
        // Picasso loads the image asynchronously into the icon. With a null image the icon view is
        // left untouched, which is the case for every entry initDrawer creates.
        if (navigationItem.getImage() != null) {
            Picasso.with(itemView.getContext()).load(navigationItem.getImage()).into(mIconImageView);
        }
    }
}
