/*
 * Robolectric tests that drive the drawer and the settings screen through real clicks on a started
 * MainActivity. setUp marks the intro as done and points the database file property at a temporary
 * folder before the activity is built. The helpers find drawer rows by adapter position and check
 * each row's label before clicking. They also settle the drawer slide so that open and closed
 * states can be asserted.
 */
package com.renrato.channels;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renrato.channels.ui.MainActivity;
import com.renrato.channels.ui.TimeZoneActivity;
import com.renrato.channels.ui.fragment.SettingFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerSettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity activity;

    @Before
    public void setUp() {
        // Set before buildActivity, because the activity subscribes to the database in onCreate.
        System.setProperty("firebase.database.file", folder.getRoot() + "/db.json");
        // Without this flag, onCreate would start IntroActivity and finish, leaving no drawer to
        // test.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefrence", Context.MODE_PRIVATE)
                .edit().putBoolean("appIntro", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void drawerEntriesDoTheirPart() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer toggle's button is an ImageButton child of the toolbar, so clicking every
        // ImageButton opens the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        settle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Row 0 is the group titled with the app name; the entries follow at 1, 2, 3 because the
        // group starts expanded.
        assertEquals("Channels", ((TextView) row(0)).getText());

        // Row 3 holds the entry with position 2, which shows SettingFragment and hides the game
        // list.
        click(3, "Settings");
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals("Settings", toolbar.getTitle());
        assertTrue(content() instanceof SettingFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.game_recycler_view).getVisibility());

        click(1, "Matches");
        assertEquals("Matches", toolbar.getTitle());
        // Choosing Matches must remove the fragment, not just hide it.
        assertNull(content());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_recycler_view).getVisibility());

        click(2, "Time zone");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeZoneActivity.class.getName(), next.getComponent().getClassName());
        // Building the time zone screen from the captured intent checks that it can be created.
        Robolectric.buildActivity(TimeZoneActivity.class, next).setup();
    }

    @Test
    public void settingsStayAndRateAndContactStartIntents() {
        click(3, "Settings");
        assertTrue(box(R.id.match_reminder_case).isChecked() && box(R.id.view).isChecked());
        box(R.id.top_match_checkbox).performClick();
        click(1, "Matches");

        // This click makes a new SettingFragment, yet the box must stay unchecked, so the choice
        // has to outlive the fragment instance.
        click(3, "Settings");
        assertFalse(box(R.id.top_match_checkbox).isChecked());
        assertTrue(box(R.id.match_reminder_case).isChecked() && box(R.id.view).isChecked());

        activity.findViewById(R.id.rate_app_btn).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The package name is part of the expected URL, as IntentUtil.shareApp builds it.
        assertEquals("https://play.google.com/store/apps/details?id=com.renrato.channels", rate.getDataString());

        activity.findViewById(R.id.contact_btn).performClick();
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:", contact.getDataString());
        assertEquals("Channels", contact.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.navigation_recycler_view);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(int position, String name) {
        // Checking the label first makes a reordered drawer fail here instead of clicking the
        // wrong entry.
        assertEquals(name, ((TextView) row(position).findViewById(R.id.navigation_item_view_title)).getText());
        row(position).performClick();
        settle();
    }

    // Robolectric draws no frames: end the drawer's slide as a frame would.
    private void settle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(R.id.drawer_layout).computeScroll();
        ShadowLooper.idleMainLooper();
    }

    private Fragment content() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private CheckBox box(int id) {
        return activity.findViewById(id);
    }
}
