/*
 * Hosts a TimeZoneFragment in the content container of the activity_timezone layout.
 */
package com.renrato.channels.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renrato.channels.R;
import com.renrato.channels.ui.fragment.TimeZoneFragment;

public class TimeZoneActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timezone);

        // replace swaps out any fragment already in the container, and commitAllowingStateLoss
        // lets the commit go ahead even after state was saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new TimeZoneFragment()).commitAllowingStateLoss();

    }


}
