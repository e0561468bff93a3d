/*
 * Shows a dialog listing the strings passed in through the arguments, with one checkbox that
 * checks or unchecks every row at once. onCreateView reads the arguments, finds the views, wires
 * the checkbox and then builds the adapter, which owns the collection of checked strings; the
 * fragment only bulk-edits and reads that collection. getSelectedItemList copies it out, so it
 * works only after onCreateView has created the adapter.
 */
package com.renrato.channels.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rey.material.app.DialogFragment;
import com.renrato.channels.R;
import com.renrato.channels.ui.adapter.MultipleChoiceRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultipleChoiceFragment extends DialogFragment{

    private RecyclerView mChoiceRecyclerView;
    private CheckBox mCheckBox;
    /**
     * Created in updateData and null before onCreateView runs; the checkbox listener and
     * getSelectedItemList both depend on that call having happened.
     */
    private MultipleChoiceRecyclerAdapter recyclerAdapter;

    private List<String> mItemList = new ArrayList<>();

    /**
     * Position read from the arguments and handed unchanged to the adapter.
     */
    private int mPos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_choice, container, false);
        // Must run before updateData, which hands mItemList and mPos to the adapter.
        initExtra();
        initView(view);
        initEvent();
        updateData(mItemList);
        return view;
    }

    /**
     * Packs the list under "list" and the position under "pos"; initExtra reads back those same
     * keys, so the two must stay in step.
     */
    public static MultipleChoiceFragment newInstance(ArrayList<String> itemList, int position) {

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", itemList);
        bundle.putInt("pos", position);
        MultipleChoiceFragment fragment = new MultipleChoiceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initExtra() {
        mItemList.clear();
        mItemList = getArguments().getStringArrayList("list");
        mPos = getArguments().getInt("pos");
    }

    private void initView(View view) {
        mChoiceRecyclerView = view.findViewById(R.id.game_recycler_view);
        mCheckBox = view.findViewById(R.id.checkBox);
    }

    private void initEvent() {
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    // Checking copies every item into the adapter's checked collection and
                    // unchecking empties it; notifyDataSetChanged then redraws the rows to match.
                    recyclerAdapter.getCheckedString().addAll(mItemList);
                } else {
                    recyclerAdapter.getCheckedString().clear();
                }
                recyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void updateData(List<String> itemList) {
        recyclerAdapter = new MultipleChoiceRecyclerAdapter(itemList, mPos);
        mChoiceRecyclerView.setAdapter(recyclerAdapter);
        mChoiceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public List<String> getSelectedItemList() {
        // Returns a new list, so callers can keep or change it without touching the adapter's
        // state.
        return new ArrayList<>(recyclerAdapter.getCheckedString());
    }
}
