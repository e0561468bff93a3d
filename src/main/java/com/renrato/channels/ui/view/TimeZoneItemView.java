/*
 * A row in a time-zone picker that shows a zone name and its countries. updateData binds a
 * TimeZone and tints the row by comparing it with the zone saved through TimeZoneUtil. A tap saves
 * the bound zone, makes it the JVM default and restarts MainActivity as a fresh task.
 */
package com.renrato.channels.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrato.channels.R;
import com.renrato.channels.data.model.TimeZone;
import com.renrato.channels.ui.MainActivity;
import com.renrato.channels.util.TimeZoneUtil;

public class TimeZoneItemView extends RelativeLayout{
    private TextView mTitleTextView, mCountriesTextView;
    private TimeZone mTimeZone;
    public TimeZoneItemView(Context context) {
        super(context);
        init();
        initEvent();
    }

    public TimeZoneItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initEvent();
    }

    public TimeZoneItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initEvent();
    }

    private void init(){
        inflate(getContext(), R.layout.gmt_item_view, this);
        mTitleTextView = findViewById(R.id.gmt_text);
        mCountriesTextView = findViewById(R.id.gmt_countries);
    }

    public void updateData(TimeZone timeZone){
        mTimeZone = timeZone;
        mTitleTextView.setText(mTimeZone.timeZone);
        mCountriesTextView.setText(mTimeZone.countries);

        // If no zone has been saved, the background is left untouched. Otherwise the saved zone's
        // row gets green_light and every other row gets green, matched by exact string equality.
        String timezoneDone = TimeZoneUtil.getTimeZoneDone(getContext());
        if(timezoneDone != null){
            if(mTimeZone.timeZone.equals(timezoneDone)){
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green_light));
            } else {
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.green));
            }
        }
    }
    private void initEvent(){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reads mTimeZone, so updateData must run before the row is tapped. The
                // choice is persisted before the restart, and NEW_TASK combined with CLEAR_TASK
                // drops the existing back stack. The casts require the view to have been created
                // with an Activity context.
                TimeZoneUtil.saveTimeZoneSetting(getContext(), mTimeZone.timeZone);
                java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(mTimeZone.timeZone));
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ((Activity) getContext()).startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.left_to_right,R.anim.left_to_right_out);
            }
        });
    }
}
