/*
 * Shows one match's satellite and frequency listings. The Game passed in the launching intent is
 * read first, and its team names feed an analytics event and the toolbar title. Its satellites are
 * then flagged free-to-air, sorted with free-to-air ones first and shown as one row per satellite
 * that has frequencies. The filter menu item opens a criteria dialog over the same game, and its
 * callback replaces the rows with those of a filtered copy built from the chosen categories,
 * cities and satellite names.
 */
package com.renrato.channels.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.renrato.channels.R;
import com.renrato.channels.data.model.Frequence;
import com.renrato.channels.data.model.Game;
import com.renrato.channels.data.model.Satellite;
import com.renrato.channels.ui.fragment.CriteriaFragment;
import com.renrato.channels.ui.view.ChannelFrequencyItemView;
import com.renrato.channels.util.CollectionsUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SatelliteActivity extends AppCompatActivity {
    /**
     * Game from the intent; onCreate mutates it by defaulting its satellite list, setting
     * free-to-air flags and sorting that list in place, and every filter run starts from it.
     */
    private Game mGame;
    /**
     * Result of the latest filter; it starts as a copy built with Game's copy constructor.
     */
    private Game mFilteredGame;
    private Toolbar mToolbar;
    private GameItemView mGameItemView;
    private LinearLayout mSatelliteContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satellite);
        // Must run before anything below, since the analytics and title code dereference mGame
        // directly.
        initExtra();

        mSatelliteContainer = findViewById(R.id.activity_satellite_container);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(R.drawable.md_nav_back);
        mToolbar.setTitle("");

        Bundle params = new Bundle();
        // Item id and name both get the "first VS second" label, e.g. teams A and B give "A VS B".
        params.putString(FirebaseAnalytics.Param.ITEM_ID, mGame.getFirstTeamName() + " VS " + mGame.getSecondTeamName());
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, mGame.getFirstTeamName() + " VS " + mGame.getSecondTeamName());
        FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("frequency", params);

        setSupportActionBar(mToolbar);

        // The action bar title stays empty because the toolbar_title TextView carries the heading
        // instead.
        getSupportActionBar().setTitle("");

        TextView mToolbarTitle = findViewById(R.id.toolbar_title);
        // When the second team name is null or "", only the first name shows, e.g. "A" rather than
        // "A VS ".
        if (mGame.getSecondTeamName() != null && !mGame.getSecondTeamName().equals("")) {
            mToolbarTitle.setText(mGame.getFirstTeamName() + " VS " + mGame.getSecondTeamName());

        } else {
            mToolbarTitle.setText(mGame.getFirstTeamName());
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mGameItemView = findViewById(R.id.game_item);
        mGameItemView.updateData(mGame);
        // Removing the click listener keeps the header game view from reacting to taps on this
        // screen.
        mGameItemView.setOnClickListener(null);


        // An empty list lets the loops and sort below run without null checks, and the screen then
        // shows no rows.
        if (mGame.getSatelliteList() == null) {
            mGame.setSatelliteList(new ArrayList<Satellite>());
        }
        for (Satellite satellite : mGame.getSatelliteList()) {
            for (Frequence frequence : satellite.getFrequenceList()) {

                // A satellite is marked free-to-air once any frequency's encryption text contains
                // "Free", and break stops the scan at the first match. The flag is only ever set
                // to true here.
                if (frequence.getEncryption().contains("Free")) {
                    satellite.setFreeToAir(true);
                    break;
                }
            }

        }

        List<Satellite> satelliteList = mGame.getSatelliteList();
        // Free-to-air satellites sort before the rest, and any other pair compares equal.
        // Collections.sort is stable, so [pay X, free Y, pay Z] becomes [free Y, pay X, pay Z].
        Collections.sort(satelliteList, new Comparator<Satellite>() {
            @Override
            public int compare(Satellite lhs, Satellite rhs) {
                if (lhs.isFreeToAir() && !rhs.isFreeToAir()) {
                    return -1;
                }
                if (!lhs.isFreeToAir() && rhs.isFreeToAir()) {
                    return 1;
                }
                return 0;
            }
        });


        for (Satellite satellite : satelliteList) {
            ChannelFrequencyItemView mChannelFrequencyItemView = new ChannelFrequencyItemView(getApplicationContext());
            mChannelFrequencyItemView.initData(satellite);
            // A view is built for every satellite, but one with an empty frequency list is never
            // added and so gets no row.
            if (satellite.getFrequenceList().size() > 0) {
                mSatelliteContainer.addView(mChannelFrequencyItemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private void initExtra() {
        // The caller must put the Game extra under Game's class name as the key.
        mGame = (Game) getIntent().getSerializableExtra(Game.class.getName());
        mFilteredGame = new Game(mGame);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the filter item has an action, yet true is returned for every item.
        if (item.getItemId() == R.id.action_filter) {

            ArrayList<Game> gameArrayList = new ArrayList<Game>();
            // The dialog gets a one-game list, so its choices come from this game alone.
            gameArrayList.add(mGame);

            final CriteriaFragment criteriaFragment = CriteriaFragment.newInstance(gameArrayList);
            criteriaFragment.setChoiceListener(new CriteriaFragment.ChoiceListener() {
                @Override
                public void onValidate(List<String> categoryList, List<String> cityList, List<String> satelliteNameList) {

                    criteriaFragment.dismiss();
                    // Each filter starts from mGame, not from the last result, so a new choice
                    // replaces the previous filter rather than narrowing it.
                    mFilteredGame = CollectionsUtil.filterGame(mGame, cityList, categoryList, satelliteNameList);

                    // Old rows are dropped before rebuilding, and this rebuild does not sort.
                    mSatelliteContainer.removeAllViews();
                    for (Satellite satellite : mFilteredGame.getSatelliteList()) {
                        ChannelFrequencyItemView mChannelFrequencyItemView = new ChannelFrequencyItemView(getApplicationContext());
                        mChannelFrequencyItemView.initData(satellite);
                        if (satellite.getFrequenceList().size() > 0) {
                            mSatelliteContainer.addView(mChannelFrequencyItemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                    }


                }
            });
            criteriaFragment.show(getSupportFragmentManager(), "");

        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super wipes everything the framework just stored, view state included.
        outState.clear();
    }
}
