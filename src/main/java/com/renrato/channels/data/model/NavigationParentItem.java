/*
 * Group row model for the expandable drawer list; MyAdapter reads its child list to place the
 * NavigationItem rows under it.
 */
package com.renrato.channels.data.model;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

/**
 * A drawer group holding NavigationItem rows. It starts expanded.
 */
public class NavigationParentItem implements ParentListItem {
    private String name;
    private List<NavigationItem> childItemList;

    public NavigationParentItem(String name, List<NavigationItem> childItemList) {
        this.name = name;
        this.childItemList = childItemList;
    }

    public String getName() {
        return name;
    }

    @Override
    public List<?> getChildItemList() {
        return childItemList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Because it starts expanded, the children sit at adapter positions 1, 2, 3 right after
        // this group at 0.
        return true;
    }
}
