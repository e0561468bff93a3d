/*
 * Callback that runs an entry animation on an onboarding page's view.
 */
package com.renrato.channels.ui.fragment;

import android.view.View;

public interface OnBoardingListener {
    public void animateView(View view);
}
