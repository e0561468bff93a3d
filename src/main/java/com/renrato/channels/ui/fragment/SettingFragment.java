/*
 * Shows notification settings and two action buttons. initData loads three boolean flags from the
 * private "prefrence" preferences file into the checkboxes, and onDetach writes the checkboxes
 * back. Toggles are therefore saved only when the fragment detaches, not when clicked. The rate
 * and contact buttons hand off to IntentUtil with the host activity.
 */
package com.renrato.channels.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renrato.channels.R;
import com.renrato.channels.util.IntentUtil;

public class SettingFragment extends Fragment {

    private TextView mRateButton;
    private TextView mContactButton;

    private CheckBox mReminderNotificationCheckbox;
    private CheckBox mTopMatchNotificationCheckbox;
    private CheckBox mVibrationNotificationCheckbox;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.fragment_setting, container, false);
        initView(view);
        initData();
        initEvent();
        return view;
    }

    private void initView(View view) {

        mReminderNotificationCheckbox = view.findViewById(R.id.match_reminder_case);
        mTopMatchNotificationCheckbox = view.findViewById(R.id.top_match_checkbox);
        mVibrationNotificationCheckbox = view.findViewById(R.id.view);

        mRateButton = view.findViewById(R.id.rate_app_btn);
        mContactButton = view.findViewById(R.id.contact_btn);
    }

    private void initData() {
        // Each flag defaults to true when no value has been saved, so all three boxes start
        // checked on first launch.
        SharedPreferences prefrence = getActivity().getSharedPreferences("prefrence", Context.MODE_PRIVATE);
        boolean isReminderChecked = prefrence.getBoolean("reminder", true);
        boolean isTopMatchChecked = prefrence.getBoolean("topMatch", true);
        boolean isVibrationChecked = prefrence.getBoolean("vibration", true);

        mReminderNotificationCheckbox.setChecked(isReminderChecked);
        mTopMatchNotificationCheckbox.setChecked(isTopMatchChecked);
        mVibrationNotificationCheckbox.setChecked(isVibrationChecked);
    }

    private void initEvent() {

        mRateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rate button calls IntentUtil.shareApp rather than a separate rating call.
                IntentUtil.shareApp(getActivity());
            }
        });

        mContactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.contact(getActivity());
            }
        });
    }

    /**
     * The file name and keys must match initData exactly, or saved values won't be read back.
     * apply queues the write asynchronously, so onDetach returns without waiting for the disk.
     */
    private void updateData() {
        SharedPreferences prefrence = getActivity().getSharedPreferences("prefrence", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefrence.edit();
        editor.putBoolean("reminder", mReminderNotificationCheckbox.isChecked());
        editor.putBoolean("topMatch", mTopMatchNotificationCheckbox.isChecked());
        editor.putBoolean("vibration", mVibrationNotificationCheckbox.isChecked());
        editor.apply();
    }

    @Override
    public void onDetach() {
        // Runs before super.onDetach, while getActivity still returns the host that the
        // preferences lookup needs.
        updateData();
        super.onDetach();
    }
}
