/*
 * Card view for one game row: it inflates its layout once, wires its click handlers, and is filled
 * by updateData. Every handler reads the game stored by updateData. Tapping the card opens
 * SatelliteActivity, the reminder icon opens a reminder dialog, the chat button opens ChatActivity
 * and the share icon shares a text; reminder and share taps also log an analytics event.
 * updateData loads both flag images from Firebase Storage, toggles the live badge by kickoff time,
 * and tints the card when the game is in the saved reminder list.
 */
package com.renrato.channels.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renrato.channels.R;
import com.renrato.channels.chat.ChatActivity;
import com.renrato.channels.data.model.Game;
import com.renrato.channels.ui.fragment.ReminderDialogFragment;
import com.renrato.channels.util.IntentUtil;
import com.renrato.channels.util.NotificationReminderHelper;

import java.util.ArrayList;

public class GameItemView extends RelativeLayout {

    /**
     * Base URL for flag downloads; updateData appends the flag name plus ".png?alt=media".
     */
    public final static String FIREBASE_STORAGE_HOST = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/";
    private ImageView mFirstTeamImageView;
    private ImageView mSecondTeamImageView;
    private TextView mFirstTeamNameTextView;
    private TextView mSecondTeamNameTextView;
    private TextView mCompetitionNameTextView;
    private TextView mTimeTextView;
    private TextView mReminderIcon;
    private View mShareIcon;
    private Game mGame;
    /**
     * Snapshot of saved reminders, rebuilt on each updateData call.
     */
    private ArrayList<? extends Game> mReminderList;
    private CardView mCardView;

    public GameItemView(Context context) {
        super(context);
        initView();
        initEvent();
    }

    public GameItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initEvent();
    }

    public GameItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initEvent();
    }

    /**
     * Inflates game_item_new into this view itself and caches its children; each constructor calls
     * it before initEvent, which needs mReminderIcon and mShareIcon already set.
     */
    private void initView() {
        inflate(getContext(), R.layout.game_item_new, this);
        mFirstTeamImageView = findViewById(R.id.first_team_country);
        mSecondTeamImageView = findViewById(R.id.second_team_country);
        mFirstTeamNameTextView = findViewById(R.id.first_team_name);
        mSecondTeamNameTextView = findViewById(R.id.second_team_name);
        mCompetitionNameTextView = findViewById(R.id.competition_name);
        mTimeTextView = findViewById(R.id.game_time);
        mReminderIcon = findViewById(R.id.reminder_icon);
        mShareIcon = findViewById(R.id.share);
        mCardView = findViewById(R.id.card_view);

    }

    private void initEvent() {
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Interstitial setup works only when the context is a MainActivity; otherwise the
                // cast fails, the exception is ignored and navigation still goes ahead.
                try {
                    ((MainActivity) getContext()).setupInterstitial();
                } catch (Exception e) {
                }
                // Started for result with request code 300, which the host activity sees in
                // onActivityResult.
                Intent intent = new Intent(getContext(), SatelliteActivity.class);
                intent.putExtra(Game.class.getName(), mGame);
                ((Activity) getContext()).startActivityForResult(intent, 300);
                ((Activity) getContext()).overridePendingTransition(R.anim.left_to_right, R.anim.left_to_right_out);
            }
        });
        mReminderIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state flips before the dialog opens, whatever the user then picks
                // in it.
                mReminderIcon.setSelected(!mReminderIcon.isSelected());
                ReminderDialogFragment dialogFragment = ReminderDialogFragment.newInstance(mGame);
                Bundle params = new Bundle();
                // Item id and name both hold the matchup, e.g. teams "A" and "B" give "A VS B".
                params.putString(FirebaseAnalytics.Param.ITEM_ID, mGame.getFirstTeamName() + " VS " + mGame.getSecondTeamName());
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, mGame.getFirstTeamName() + " VS " + mGame.getSecondTeamName());
                FirebaseAnalytics.getInstance(getContext()).logEvent("alarm", params);

                // The context must be an AppCompatActivity to reach the support fragment manager;
                // the dialog uses an empty tag.
                dialogFragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "");
            }
        });
        findViewById(R.id.chat_message).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chat uses request code 301, distinct from the detail screen's 300.
                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra(Game.class.getName(), mGame);
                ((Activity) getContext()).startActivityForResult(intent, 301);
            }
        });
        mShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID, mGame.getFirstTeamName() + " VS " + mGame.getSecondTeamName());
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, mGame.getFirstTeamName() + " VS " + mGame.getSecondTeamName());
                // The share event is logged before the null check, so it is recorded even when
                // nothing gets shared.
                FirebaseAnalytics.getInstance(getContext()).logEvent("share", params);
                if (mGame.getFirstTeamName() == null || mGame.getSecondTeamName() == null) {
                    return;
                }
                // Shared text has three lines: the matchup, the game time, and a Play Store link
                // built from this app's package name.
                IntentUtil.share(getContext(), mGame.getFirstTeamName() + " VS " + mGame.getSecondTeamName() + "\n " + mGame.getTime() + "\n https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
            }
        });
    }

    public void updateData(Game game) {
        mGame = game;
        // E.g. flag "X" loads FIREBASE_STORAGE_HOST + "X.png?alt=media".
        Glide.with(getContext()).load(FIREBASE_STORAGE_HOST + mGame.getFirstTeamCountryFlag() + ".png?alt=media").into(mFirstTeamImageView);
        Glide.with(getContext()).load(FIREBASE_STORAGE_HOST + mGame.getSecondTeamCountryFlag() + ".png?alt=media").into(mSecondTeamImageView);
        mCompetitionNameTextView.setText(mGame.getCompetitionName());
        mFirstTeamNameTextView.setText(mGame.getFirstTeamName());
        mSecondTeamNameTextView.setText(mGame.getSecondTeamName());
        mTimeTextView.setText(mGame.getTime());
        // The separator text shows only when there is a second team name; INVISIBLE keeps its
        // space so the row layout does not shift.
        if (mGame.getSecondTeamName() != null && !mGame.getSecondTeamName().equals("")) {
            findViewById(R.id.textView).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.textView).setVisibility(INVISIBLE);
        }
        long nowTimeStamp = System.currentTimeMillis();
        // Timestamps are epoch milliseconds: 30 minutes after kickoff the badge shows, while 130
        // minutes after, the next check hides it again.
        if (mGame.getTimeStamp() < nowTimeStamp) {
            findViewById(R.id.live).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.live).setVisibility(View.GONE);
        }
        // Hide the live badge once 125 minutes have passed since kickoff
        if (nowTimeStamp - 7500000L > mGame.getTimeStamp()) {
            findViewById(R.id.live).setVisibility(View.GONE);
        }
        // The reminder list is read on each bind, so a rebound row shows the latest reminders.
        // ArrayList.contains uses Game.equals, so highlighting depends on how Game defines
        // equality.
        mReminderList = new ArrayList<>(NotificationReminderHelper.getList(getContext()));
        boolean reminderListContainsGame = mReminderList.contains(mGame);
        if (reminderListContainsGame) {
            // Games with a saved reminder get the translucent primary background and others get
            // white, so a recycled row never keeps an old highlight.
            mCardView.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryAlpha));
        } else {
            mCardView.setCardBackgroundColor(getResources().getColor(R.color.global_white));
        }
        // Once kickoff has passed, the reminder icon is disabled and greyed out, so no reminder
        // can be set for a started game.
        if (System.currentTimeMillis() > mGame.getTimeStamp()) {
            mReminderIcon.setEnabled(false);
            mReminderIcon.setTextColor(getResources().getColor(R.color.md_grey_400));
        } else {
            mReminderIcon.setEnabled(true);
            mReminderIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Shows or removes the option row and its separator together; GONE also frees their space.
     */
    public void enableOptionContainer(boolean isEnable) {
        if (isEnable) {
            findViewById(R.id.option_container).setVisibility(VISIBLE);
            findViewById(R.id.seperator).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.option_container).setVisibility(GONE);
            findViewById(R.id.seperator).setVisibility(GONE);
        }
    }

}
