/*
 * Main screen: after the first-run check it sets up the toolbar, the navigation drawer and a list
 * of games fed live from the database. Drawer clicks arrive through onItemClick, which switches
 * between the game list, a SettingFragment placed in main_content, and the separate time zone
 * screen. It then closes the drawer and retitles the toolbar. mSettingFragment is the shared state
 * that tells onItemClick whether a settings view must be removed when going back to the games.
 */
package com.renrato.channels.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.renrato.channels.R;
import com.renrato.channels.data.model.Game;
import com.renrato.channels.data.model.NavigationItem;
import com.renrato.channels.data.model.NavigationParentItem;
import com.renrato.channels.intro.IntroActivity;
import com.renrato.channels.ui.adapter.GameRecyclerAdapter;
import com.renrato.channels.ui.adapter.MyAdapter;
import com.renrato.channels.ui.fragment.SettingFragment;
import com.renrato.channels.util.AppIntroUtil;
import com.renrato.channels.util.MyDatabaseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's matches from the "competitions" node, with the drawer. The first launch goes to the
 * onboarding pager instead.
 */
public class MainActivity extends AppCompatActivity implements MyAdapter.ExpandableRecyclerViewListener {
    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private RecyclerView mGameRecyclerView;
    private SettingFragment mSettingFragment;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Redirects before setContentView and returns, so on a first launch this instance creates
        // no views, drawer or database listener.
        if (!AppIntroUtil.getAppIntroDone(this)) {
            startActivity(new Intent(this, IntroActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.app_name);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // The toggle puts the drawer button on the toolbar.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(toggle);
        // syncState draws the button to match the drawer's current state; the listener added above
        // keeps it updated as the drawer slides.
        toggle.syncState();
        initDrawer();

        mGameRecyclerView = findViewById(R.id.game_recycler_view);
        mGameRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyDatabaseUtil.getDatabase().getReference("competitions").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A fresh list on each change, because the whole competitions node is delivered
                // every time.
                List<Game> games = new ArrayList<>();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // A game with a missing field, a bad time or no channels is left out.
                    try {
                        games.add(new Game(MainActivity.this, child));
                    } catch (Exception e) {
                    }
                }
                // A new adapter replaces the old one on every update, so games removed from the
                // node disappear too.
                mGameRecyclerView.setAdapter(new GameRecyclerAdapter(MainActivity.this, games));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void initDrawer() {
        List<NavigationItem> navigationItems = new ArrayList<>();
        // The third argument is the position onItemClick switches on; images are null, so no icon
        // is loaded.
        navigationItems.add(new NavigationItem(getString(R.string.matches), null, 0));
        navigationItems.add(new NavigationItem(getString(R.string.time_zone), null, 1));
        navigationItems.add(new NavigationItem(getString(R.string.settings), null, 2));
        List<NavigationParentItem> parentItems = new ArrayList<>();
        // A single group titled with the app name holds all three entries.
        parentItems.add(new NavigationParentItem(getString(R.string.app_name), navigationItems));

        RecyclerView navigationRecyclerView = findViewById(R.id.navigation_recycler_view);
        navigationRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        navigationRecyclerView.setAdapter(new MyAdapter(this, parentItems, this));
    }

    @Override
    public void onItemClick(NavigationItem mNavigationItem) {
        switch (mNavigationItem.getPosition()) {
            case 0:
                // Set only after the settings entry was chosen; removing the fragment and clearing
                // the field leaves main_content empty again.
                if (mSettingFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(mSettingFragment).commit();
                    mSettingFragment = null;
                }
                mGameRecyclerView.setVisibility(View.VISIBLE);
                break;
            case 1:
                // The toolbar title below is still changed to this entry's name, even though
                // another activity opens.
                startActivity(new Intent(this, TimeZoneActivity.class));
                break;
            case 2:
                // A new SettingFragment replaces whatever is in main_content on every click, and
                // the game list is hidden behind it.
                mSettingFragment = new SettingFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, mSettingFragment).commit();
                mGameRecyclerView.setVisibility(View.GONE);
                break;
        }
        // Runs for every entry, including unknown positions, which only close the drawer and
        // retitle the toolbar.
        mDrawerLayout.closeDrawers();
        mToolbar.setTitle(mNavigationItem.getName());
    }

    /**
     * Loads an interstitial ad and shows it once it is loaded.
     */
    public void setupInterstitial() {
        mInterstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Showing the ad in onAdLoaded means it appears as soon as loading finishes; load
                // errors reach onError, which does nothing.
                mInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        mInterstitialAd.loadAd();
    }
}
