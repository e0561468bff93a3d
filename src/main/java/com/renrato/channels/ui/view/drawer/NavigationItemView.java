/*
 * A clickable navigation drawer entry showing a title and an optional icon for a NavigationItem.
 * updateView binds the item. A tap on the row passes the view and the item's position to the
 * registered NavigationItemListener.
 */
package com.renrato.channels.ui.view.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrato.channels.R;
import com.renrato.channels.data.model.NavigationItem;
import com.squareup.picasso.Picasso;

public class NavigationItemView extends LinearLayout implements View.OnClickListener {

    private NavigationItem mNavigationItem;

    private TextView mNavigationItemViewTitle;

    private ImageView mNavigationItemViewIcon;

    private NavigationItemListener navigationItemListener;

    public NavigationItemView(Context context) {
        super(context);
        initView();
        initEvent();
    }

    public NavigationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initEvent();
    }

    public NavigationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initEvent();
    }

    private void initView(){
        inflate(getContext(), R.layout.navigation_item_child_view, this);
        mNavigationItemViewTitle = findViewById(R.id.navigation_item_view_title);
        mNavigationItemViewIcon = findViewById(R.id.navigation_item_view_icon);
    }

    public void updateView(NavigationItem navigationItem){
        mNavigationItem = navigationItem;
        mNavigationItemViewTitle.setText(mNavigationItem.getName());
        // With a null image the icon is left as it was, which for a reused view can be an earlier
        // item's icon.
        if(mNavigationItem.getImage() != null){
            Picasso.with(getContext()).load(mNavigationItem.getImage()).into(mNavigationItemViewIcon);
        }
    }

    private void initEvent(){
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Both updateView and setNavigationItemListener must have been called first. The position
        // comes from the bound item's own data, not from where this view sits in its parent.
        int position = mNavigationItem.getPosition();
        navigationItemListener.onClick(this, position);
    }

    public void setNavigationItemListener(NavigationItemListener navigationItemListener) {
        this.navigationItemListener = navigationItemListener;
    }

    public interface NavigationItemListener{
        void onClick(NavigationItemView view, int position);
    }


    /**
     * Reads the bound item's name, so it only works after updateView.
     */
    public String getTitle(){
        return mNavigationItem.getName();
    }
}
