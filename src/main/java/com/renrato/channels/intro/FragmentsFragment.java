/*
 * Shows three onboarding pages in a ViewPager with a split transformation and a square indicator,
 * and plays each page's animation when that page becomes current. Skip opens TimeZoneActivity,
 * saves the intro as seen and finishes the host activity. While the view exists, a listener on the
 * competitions node sets a flag when data arrives. onViewCreated adds that listener and
 * onDestroyView removes it, so the two must stay paired.
 */
package com.renrato.channels.intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cleveroad.splittransformation.SquareViewPagerIndicator;
import com.cleveroad.splittransformation.TransformationAdapterWrapper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renrato.channels.R;
import com.renrato.channels.ui.TimeZoneActivity;
import com.renrato.channels.ui.adapter.BasePagerAdapter;
import com.renrato.channels.ui.fragment.FirstOnboadingFragment;
import com.renrato.channels.ui.fragment.OnBoardingListener;
import com.renrato.channels.ui.fragment.SecondOnboadingFragment;
import com.renrato.channels.ui.fragment.ThirdOnboadingFragment;
import com.renrato.channels.util.AppIntroUtil;
import com.renrato.channels.util.MyDatabaseUtil;

public class FragmentsFragment extends Fragment {

    private ViewPager viewPager;
    private SquareViewPagerIndicator indicator;
    private Button mSkipBtn;
    /**
     * Set to true on each data event from competitions; nothing in this class sets it back to
     * false.
     */
    private boolean mNetworkEnabled;
    /**
     * Kept so onDestroyView can remove the same listener instance.
     */
    private ValueEventListener mNetworkListener;

    public FragmentsFragment() {
    }

    public static FragmentsFragment instance() {
        return new FragmentsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = inflater.inflate(R.layout.fragment_view_pager, container, false);
        viewPager = root.findViewById(R.id.view_pager);
        indicator = root.findViewById(R.id.indicator);
        mSkipBtn = root.findViewById(R.id.skip);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the child fragment manager because the pages are fragments nested inside this one.
        final BasePagerAdapter adapter = new BasePagerAdapter(getChildFragmentManager());
        adapter.addFragment(new FirstOnboadingFragment());
        adapter.addFragment(new SecondOnboadingFragment());
        adapter.addFragment(new ThirdOnboadingFragment());
        // The wrapper serves as both the adapter and the page transformer, so the same object is
        // passed to both setters.
        final TransformationAdapterWrapper adapterWrapper = TransformationAdapterWrapper.wrap(getContext(), adapter)
                .rows(15)
                .columns(10)
                .marginTop(25)
                .build();
        viewPager.setAdapter(adapterWrapper);
        // The false argument keeps the normal page drawing order.
        viewPager.setPageTransformer(false, adapterWrapper);
        indicator.initializeWith(viewPager);
        // Starts the entry animation of the page that becomes current, the first one once laid out.
        final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every page added above must implement OnBoardingListener, or this cast throws.
                Fragment page = adapter.getItem(position);
                ((OnBoardingListener) page).animateView(page.getView());
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // ViewPager does not report the initial page as selected, so the first animation is
        // triggered by hand. post defers it until after layout, when the page views exist.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                pageChangeListener.onPageSelected(viewPager.getCurrentItem());
            }
        });

        // Registers the competitions listener that onDestroyView removes.
        checkNetwork();

        mSkipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TimeZoneActivity.class);
                startActivity(intent);
                // Called right after startActivity so the given animations apply to this
                // transition.
                getActivity().overridePendingTransition(R.anim.left_to_right, R.anim.left_to_right_out);
                // Saves the intro setting before finishing the activity.
                AppIntroUtil.saveAppIntroSetting(getContext(), true);
                getActivity().finish();
            }
        });
    }

    private void checkNetwork() {
        FirebaseDatabase database = MyDatabaseUtil.getDatabase();
        DatabaseReference offlineReference = database.getReference("competitions");
        // onDataChange fires for the current value and again on every change. onCancelled is
        // empty, so errors leave the flag unchanged.
        mNetworkListener = offlineReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mNetworkEnabled = true;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Resets the indicator before the pager's view is torn down, and stops the listener that
        // onViewCreated added.
        indicator.reset();
        // Removal matches on the listener object, so the path here must stay "competitions", the
        // path checkNetwork listens on.
        MyDatabaseUtil.getDatabase().getReference("competitions").removeEventListener(mNetworkListener);
        super.onDestroyView();
    }


    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
