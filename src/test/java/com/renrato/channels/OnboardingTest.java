/*
 * Drives the first-run flow end to end under Robolectric: a fresh install goes from MainActivity
 * to the three-page intro, then to the time-zone list, and later launches go straight to
 * MainActivity. Both tests share the app's "prefrence" SharedPreferences, which store the
 * "appIntro" flag and the chosen "timeZone". The helpers launch an activity and drain the main
 * looper, reach a pager page through the hosting fragment's child manager, and bind a list row on
 * demand. Tapping a zone changes the JVM default time zone, so tearDown puts back the zone
 * captured when the test instance was built.
 */
package com.renrato.channels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renrato.channels.intro.IntroActivity;
import com.renrato.channels.ui.MainActivity;
import com.renrato.channels.ui.TimeZoneActivity;
import com.renrato.channels.ui.fragment.FirstOnboadingFragment;
import com.renrato.channels.ui.fragment.SecondOnboadingFragment;
import com.renrato.channels.ui.fragment.ThirdOnboadingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Captured when the instance is built, before any test body runs, so tearDown can undo the
     * TimeZone.setDefault change that tapping a zone row causes.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // Points the database file property at a path in this test's own temporary folder, without
        // creating the file, so no test sees another test's data.
        System.setProperty("firebase.database.file", new File(tmp.getRoot(), "db.json").getPath());
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void firstLaunchShowsPagerAndSkipLeadsToTimeZones() {
        // With "appIntro" unset, MainActivity finishes at once and starts the intro; the next
        // started activity is taken from its shadow below.
        Activity main = launch(MainActivity.class, new Intent());
        assertTrue(main.isFinishing());
        // Frames on demand only: the 900 ms page animations still run when checked.
        ShadowChoreographer.setPaused(true);
        Activity intro = launch(IntroActivity.class, shadowOf(main).getNextStartedActivity());
        // Runs 100 ms of main-looper tasks so the intro's pager and first pages are built before
        // they are inspected.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        ViewPager pager = (ViewPager) intro.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        Class<?>[] order = {FirstOnboadingFragment.class, SecondOnboadingFragment.class, ThirdOnboadingFragment.class};
        // Page 1 already exists as the pager's off-screen neighbour, but its text carries no
        // animation until that page is selected.
        assertNull(page(intro, 1).getView().findViewById(R.id.text).getAnimation());
        for (int i = 0; i < order.length; i++) {
            // Passing false jumps straight to the page, so each page's text animation is checked
            // at once after selection.
            pager.setCurrentItem(i, false);
            Fragment page = page(intro, i);
            assertEquals(order[i], page.getClass());
            assertNotNull(page.getView().findViewById(R.id.text).getAnimation());
        }

        // Skip must start TimeZoneActivity, finish the intro and store "appIntro" as true, which
        // the next launch relies on.
        intro.findViewById(R.id.skip).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(TimeZoneActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertTrue(prefs().getBoolean("appIntro", false));

        // With the flag now set, MainActivity stays open and starts nothing else.
        Activity again = launch(MainActivity.class, new Intent());
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void tapSavesAndAppliesZoneAndHighlightsIt() {
        prefs().edit().putBoolean("appIntro", true).commit();
        Activity activity = launch(TimeZoneActivity.class, new Intent());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.timezone_recycler_view);
        // There are 27 rows, one per whole-hour offset from -12 h to +14 h; row i has an offset of
        // (i - 12) hours.
        assertEquals(27, list.getAdapter().getItemCount());
        // Before any tap, rows have no background at all.
        assertNull(row(list, 0).getBackground());

        // Holds the restart intent from the last tap, row 26, so it can relaunch MainActivity
        // after the loop.
        Intent intent = null;
        for (int i = 0; i < 27; i++) {
            View row = row(list, i);
            assertTrue(((TextView) row.findViewById(R.id.gmt_countries)).getText().length() > 0);
            row.performClick();
            // The saved "timeZone" value is the row's own gmt_text, not a zone id built from the
            // offset.
            assertEquals(((TextView) row.findViewById(R.id.gmt_text)).getText().toString(), prefs().getString("timeZone", null));
            // Example: row 0 gives (0 - 12) * 3600000 = -43200000 ms, and row 26 gives +50400000
            // ms, that is +14 h.
            assertEquals((i - 12) * 3600000, TimeZone.getDefault().getRawOffset());
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            // Only the NEW_TASK and CLEAR_TASK bits are checked, so other flags on the intent are
            // allowed.
            assertEquals(flags, intent.getFlags() & flags);
        }
        assertFalse(launch(MainActivity.class, intent).isFinishing());
        // Row 26 holds the zone now in force and shows green_light; row 25, tapped just before it,
        // shows green instead.
        assertEquals(ContextCompat.getColor(activity, R.color.green_light), ((ColorDrawable) row(list, 26).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(activity, R.color.green), ((ColorDrawable) row(list, 25).getBackground()).getColor());
    }

    /**
     * setup() runs the activity through create, start, resume and visible; idling the looper then
     * runs whatever those steps posted.
     */
    private static Activity launch(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The pager lives inside the fragment in R.id.content, so its pages belong to that fragment's
     * child manager, under FragmentPagerAdapter's "android:switcher:<pager id>:<position>" tag.
     */
    private static Fragment page(Activity intro, int position) {
        Fragment host = ((AppCompatActivity) intro).getSupportFragmentManager().findFragmentById(R.id.content);
        return host.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Uses the same preferences file name as the app, so values written here are the ones the app
     * reads.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefrence", Context.MODE_PRIVATE);
    }
}
