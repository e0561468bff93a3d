/*
 * Shows one channel as a name header followed by a vertical stack of frequency rows. The
 * constructors inflate the layout and cache the name and container views. initData then fills in
 * the name and builds one FrequencyItemView for each Frequence of the given Satellite.
 */
package com.renrato.channels.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrato.channels.R;
import com.renrato.channels.data.model.Frequence;
import com.renrato.channels.data.model.Satellite;

public class ChannelFrequencyItemView extends LinearLayout {
    private TextView mChannelName;
    private LinearLayout mFrequencyContainer;


    public ChannelFrequencyItemView(Context context) {
        super(context);
        initView();
    }

    public ChannelFrequencyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChannelFrequencyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.channel_frequency_item, this);
        mChannelName = findViewById(R.id.channel_name);
        mFrequencyContainer = findViewById(R.id.channel_frequency_container);

    }

    /**
     * Rows are appended to the container and existing children are never removed, so a second call
     * adds to whatever earlier calls built. An empty frequency list leaves only the name visible.
     */
    public void initData(Satellite satellite){
        mChannelName.setText(satellite.getChannelName());
        for (Frequence frequence: satellite.getFrequenceList()) {
            FrequencyItemView frequencyItemView = new FrequencyItemView(getContext());
            frequencyItemView.updateData(frequence);
            mFrequencyContainer.addView(frequencyItemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }
}
