/*
 * Entry point for a first run: MainActivity redirects here while the intro flag is unset, and this
 * activity puts FragmentsFragment into its content container.
 */
package com.renrato.channels.intro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renrato.channels.R;

/**
 * Hosts the onboarding pager on the first run.
 */
public class IntroActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timezone);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, FragmentsFragment.instance()).commit();
    }
}
