/*
 * Shows a scrolling list of time zones, each row pairing a GMT label with a countries string; the
 * list is built once from two string-array resources when the view is created.
 */
package com.renrato.channels.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrato.channels.R;
import com.renrato.channels.data.model.TimeZone;
import com.renrato.channels.ui.adapter.TimeZoneRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneFragment extends Fragment {

    private RecyclerView mTimeZoneRecyclerView;

    private ArrayList<TimeZone> mTimeZoneList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_timezone, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mTimeZoneRecyclerView = view.findViewById(R.id.timezone_recycler_view);

        // The two arrays are parallel: entry i of one pairs with entry i of the other.
        String[] gmtArray = getResources().getStringArray(R.array.gmt_array);
        String[] countriesArray = getResources().getStringArray(R.array.gmt_countries);

        List<TimeZone> list = new ArrayList<>();
        // The loop runs over the GMT array's length, so the countries array needs at least that
        // many entries or indexing throws ArrayIndexOutOfBoundsException, and any extra countries
        // entries are ignored. For example, 3 GMT labels and 5 country strings give 3 rows.
        for(int i = 0; i < gmtArray.length; i++) {
            TimeZone timeZone = new TimeZone();
            timeZone.timeZone = gmtArray[i];
            timeZone.countries = countriesArray[i];
            list.add(timeZone);
        }
        TimeZoneRecyclerAdapter recyclerAdapter = new TimeZoneRecyclerAdapter(list);
        mTimeZoneRecyclerView.setAdapter(recyclerAdapter);
        mTimeZoneRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
