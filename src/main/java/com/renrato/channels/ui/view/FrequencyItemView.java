/*
 * Renders one frequency entry as five text columns: position, frequency, symbol, encryption and
 * satellite. The constructors inflate the layout and cache the five columns. updateData copies the
 * Frequence fields into them and then styles the whole row according to the encryption text, so
 * every column always shares the same color and weight.
 */
package com.renrato.channels.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrato.channels.R;
import com.renrato.channels.data.model.Frequence;

public class FrequencyItemView extends LinearLayout{
    private TextView mPositionTextView;
    private TextView mFrequencyTextView;
    private TextView mSymbolTextView;
    private TextView mEncryptionTextView;
    private TextView mSatelliteTextView;


    public FrequencyItemView(Context context) {
        super(context);
        initView();
    }

    public FrequencyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FrequencyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.frequency_item, this);
        mPositionTextView = findViewById(R.id.position);
        mFrequencyTextView = findViewById(R.id.frequency);
        mSymbolTextView = findViewById(R.id.symbol);
        mEncryptionTextView = findViewById(R.id.encryption);
        mSatelliteTextView = findViewById(R.id.sattelite);
    }

    /**
     * Each getter result goes straight into setText, so the Frequence fields are expected to be
     * non-null; getEncryption in particular is dereferenced by contains below.
     */
    public void updateData(Frequence frequence){
        mPositionTextView.setText(frequence.getPos());
        mFrequencyTextView.setText(frequence.getFreq());
        mSymbolTextView.setText(frequence.getSymbol());
        mEncryptionTextView.setText(frequence.getEncryption());
        mSatelliteTextView.setText(frequence.getSatellite());
        // This is a case-sensitive substring test: "Free" and "Free to air" match, while "free" or
        // "FTA" do not. A matching row turns all five columns red and bold.
        if(frequence.getEncryption().contains("Free")){
            mEncryptionTextView.setTextColor(Color.RED);
            mSatelliteTextView.setTextColor(Color.RED);
            mSymbolTextView.setTextColor(Color.RED);
            mFrequencyTextView.setTextColor(Color.RED);
            mPositionTextView.setTextColor(Color.RED);

            mEncryptionTextView.setTypeface(null, Typeface.BOLD);
            mSatelliteTextView.setTypeface(null, Typeface.BOLD);
            mSymbolTextView.setTypeface(null, Typeface.BOLD);
            mFrequencyTextView.setTypeface(null, Typeface.BOLD);
            mPositionTextView.setTypeface(null, Typeface.BOLD);
        } else {
            mEncryptionTextView.setTypeface(null, Typeface.NORMAL);
            mEncryptionTextView.setTextColor(getResources().getColor(R.color.global_black));
            mSatelliteTextView.setTextColor(getResources().getColor(R.color.global_black));
            mSymbolTextView.setTextColor(getResources().getColor(R.color.global_black));
            mFrequencyTextView.setTextColor(getResources().getColor(R.color.global_black));
            mPositionTextView.setTextColor(getResources().getColor(R.color.global_black));


            mEncryptionTextView.setTypeface(null, Typeface.NORMAL);
            mSatelliteTextView.setTypeface(null, Typeface.NORMAL);
            mSymbolTextView.setTypeface(null, Typeface.NORMAL);
            mFrequencyTextView.setTypeface(null, Typeface.NORMAL);
            mPositionTextView.setTypeface(null, Typeface.NORMAL);
        }


    }
}
