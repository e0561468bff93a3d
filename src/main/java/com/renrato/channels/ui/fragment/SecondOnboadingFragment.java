/*
 * One onboarding page: it inflates its layout and, when animateView is called with that layout's
 * root, tints the image with the light primary color. It then slides the text in from the right
 * and the image in from the left, each over 900 ms. The view passed in must contain both the image
 * and text ids.
 */
package com.renrato.channels.ui.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.renrato.channels.R;

public class SecondOnboadingFragment extends Fragment implements OnBoardingListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.second_onboarding_layout, container, false);
        return view;
    }

    @Override
    public void animateView(View view) {
        ImageView image = view.findViewById(R.id.image);
        image.getDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryLight), PorterDuff.Mode.MULTIPLY);

        // Offsets are in pixels: the text starts 1100 px to the right of its place and ends at 0.
        Animation textAnimation = new TranslateAnimation(1100, 0, 0 , 0);
        textAnimation.setDuration(900);
        View text = view.findViewById(R.id.text);
        text.startAnimation(textAnimation);

        Animation imageAnimation = new TranslateAnimation(-1100, 0, 0 , 0);
        imageAnimation.setDuration(900);
        image.startAnimation(imageAnimation);
    }
}
