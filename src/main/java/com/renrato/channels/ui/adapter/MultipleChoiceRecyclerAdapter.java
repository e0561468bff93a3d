/*
 * Lists strings as checkable ChoiceItemView rows and collects the checked ones in one set shared
 * by all rows. Each row's listener adds or removes its name, and getCheckedString hands that live
 * set to the caller. The pos given at construction is passed unchanged to every row.
 */
package com.renrato.channels.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.renrato.channels.ui.view.ChoiceItemView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MultipleChoiceRecyclerAdapter extends RecyclerView.Adapter<MultipleChoiceRecyclerAdapter.ViewHolder> {


    private List<String> mStringList;

    /**
     * Being a set, it stores a name checked twice only once, and equal strings in the list share
     * one checked state.
     */
    private Set<String> mCheckedString = new HashSet<>();

    private final int mPos;

    public MultipleChoiceRecyclerAdapter(List<String> mStringList, int pos) {
        this.mStringList = mStringList;
        this.mPos = pos;
        mCheckedString = new HashSet<String>();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChoiceItemView choiceItemView = new ChoiceItemView(parent.getContext());
        ViewHolder viewHolder = new ViewHolder(choiceItemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String mString = mStringList.get(position);

        ChoiceItemView choiceItemView = (ChoiceItemView) holder.itemView;

        // A fresh listener is set on every bind, and both callbacks write into the one shared set.
        choiceItemView.setCheckListener(new ChoiceItemView.CheckListener() {
            @Override
            public void onChecked(String name) {
                mCheckedString.add(name);
            }

            @Override
            public void onUnchecked(String name) {
                mCheckedString.remove(name);
            }
        });

        // Each bind passes the current shared set along with the row's string and mPos.
        choiceItemView.updateData(mString, mPos, mCheckedString);

    }

    @Override
    public int getItemCount() {
        return mStringList.size();
    }

    public Set<String> getCheckedString() {
        // Returns the adapter's own set rather than a copy, so the caller sees later checks and
        // any change it makes affects the adapter.
        return mCheckedString;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
