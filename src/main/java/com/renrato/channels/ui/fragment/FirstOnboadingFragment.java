/*
 * First page of the onboarding pager; it overrides only onCreateView, so everything else comes
 * from SecondOnboadingFragment.
 */
package com.renrato.channels.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrato.channels.R;

/**
 * First onboarding page, animated like the second one.
 */
public class FirstOnboadingFragment extends SecondOnboadingFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.first_onboarding_layout, container, false);
        return view;
    }
}
