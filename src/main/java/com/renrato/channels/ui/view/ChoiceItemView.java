/*
 * A list row with a text label, a checkbox and an optional flag image, used to pick string values.
 * updateData binds a value and sets the checkbox from a set of selected values. Any change of the
 * checkbox state, whether from the user, from setChecked or from updateData, is reported to the
 * CheckListener together with the bound value.
 */
package com.renrato.channels.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrato.channels.R;
import com.squareup.picasso.Picasso;

import java.util.Set;

public class ChoiceItemView extends RelativeLayout {

    private TextView mTextView;
    private CheckBox mCheckbox;
    private ImageView mImageView;


    /**
     * The value shown in the row and handed to the listener; it stays null until updateData runs.
     */
    private String mData;

    private CheckListener checkListener;


    public ChoiceItemView(Context context) {
        super(context);
        initView();
    }

    public ChoiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChoiceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.choice_item_view, this);
        mTextView = findViewById(R.id.textview);
        mCheckbox = findViewById(R.id.checkbox);
        mImageView = findViewById(R.id.imageView);

        // The callback runs only when the checked state actually changes, and it dereferences
        // checkListener, so setCheckListener must be called before the state can change.
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkListener.onChecked(mData);
                } else {
                    checkListener.onUnchecked(mData);
                }
            }
        });
    }

    /**
     * With type 2 a flag image named after data is loaded; any other type, or null data, hides the
     * image. Syncing with list can fire the listener: binding "X" with list containing "X" to an
     * unchecked row reports onChecked("X").
     */
    public void updateData(String data, int type, Set<String> list){
        this.mData = data;
        mTextView.setText(data);

        // type 2 shows a flag image for the item
        if(type == 2 && data != null){
            Picasso.with(getContext()).load("http://images.example/flags/" + data + ".png").into(mImageView);
            mImageView.setVisibility(VISIBLE);
        } else {
            mImageView.setVisibility(GONE);
        }

        if(list.contains(data)){
            mCheckbox.setChecked(true);
        } else {
            mCheckbox.setChecked(false);
        }
    }

    public void setChecked(boolean isChecked){
        mCheckbox.setChecked(isChecked);
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    public boolean isChecked(){
        return mCheckbox.isChecked();
    }

    public String getData() {
        return mData;
    }

    public interface CheckListener{
        void onChecked(String name);
        void onUnchecked(String name);
    }
}
