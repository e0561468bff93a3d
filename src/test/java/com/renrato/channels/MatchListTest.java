/*
 * Robolectric tests of the match list and of ISO8601. The first test writes a competitions node
 * with three valid and four broken games to a temporary JSON file and starts MainActivity. It lays
 * the list out, checks each row's names, time, live state and reminder state in the saved zone,
 * and opens two games. The second test checks parsing of UTC and offset times in the saved zone
 * and the rejection of bad strings.
 */
package com.renrato.channels;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renrato.channels.data.model.Game;
import com.renrato.channels.ui.MainActivity;
import com.renrato.channels.ui.SatelliteActivity;
import com.renrato.channels.util.ISO8601;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchListTest {
    /**
     * One minute in milliseconds; 1440 * MIN is one day.
     */
    private static final long MIN = 60000L;
    private static final String ZONE = "Asia/Kolkata";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void listShowsValidGamesInChosenZoneAndTapOpensMatch() throws Exception {
        long now = System.currentTimeMillis();
        Calendar tomorrow = Calendar.getInstance(TimeZone.getTimeZone(ZONE));
        // Tomorrow at 09:05 in ZONE, whatever the device zone is; it is written below with a
        // +01:00 offset to check the conversion back.
        tomorrow.setTimeInMillis(now + 1440 * MIN);
        tomorrow.set(Calendar.HOUR_OF_DAY, 9);
        tomorrow.set(Calendar.MINUTE, 5);
        // Saved before the activity starts so every displayed time is read in ZONE.
        prefs(ZONE);
        // The last four entries are broken and left out.
        database(game("Arsenal v Chelsea v Spurs\\r\\n", iso(tomorrow.getTimeInMillis(), "GMT+01:00"), true),
                game("Grand Prix\\n", iso(now - 30 * MIN, "UTC"), true),
                game("Bayern v Dortmund", iso(now - 126 * MIN, "GMT-03:00"), true),
                game("Bad v Time", "tomorrow", true),
                game("No v Channels", iso(now, "UTC"), false),
                game("No v Dot", iso(now, "UTC"), true).replace("england2.png", "england"),
                game("Digit v Flag", iso(now, "UTC"), true).replace("england2", "2"));
        // The database file must be written before this, since onCreate subscribes to the
        // competitions node.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.game_recycler_view);
        // Robolectric draws no frames, so the list is measured and laid out by hand on a
        // 9000-pixel square, large enough for all three rows to become children.
        int size = View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 9000, 9000);
        // Three rows remain. The four broken entries are left out: an unparseable time, no
        // channels, a flag file without an extension, and a flag file named only by a digit.
        assertEquals(3, list.getAdapter().getItemCount());
        // The test expects only the first two of three names, with the trailing line break gone,
        // 09:05 in ZONE, and the reminder enabled for a future game.
        assertRow(list.getChildAt(0), "Arsenal", "Chelsea", "09:05", View.VISIBLE, View.GONE, true);
        // Started 30 minutes ago: the live badge shows, VS is hidden and the reminder is disabled;
        // with no second team the second name is empty.
        assertRow(list.getChildAt(1), "Grand Prix", "", hhmm(now - 30 * MIN), View.INVISIBLE, View.VISIBLE, false);
        // Started 126 minutes ago: no longer live, so VS shows again; the reminder stays disabled
        // because the start has passed.
        assertRow(list.getChildAt(2), "Bayern", "Dortmund", hhmm(now - 126 * MIN), View.VISIBLE, View.GONE, false);

        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SatelliteActivity.class.getName(), next.getComponent().getClassName());
        Game game = (Game) next.getSerializableExtra(Game.class.getName());
        // The flag URLs end in england2.png and spain.png, and the test expects the names England
        // and Spain from them.
        assertEquals("England Spain", game.getFirstTeamCountryFlag() + " " + game.getSecondTeamCountryFlag());
        SatelliteActivity detail = Robolectric.buildActivity(SatelliteActivity.class, next).setup().get();
        assertEquals("Arsenal VS Chelsea", text(detail.getWindow().getDecorView(), R.id.toolbar_title));
        list.getChildAt(1).performClick();
        detail = Robolectric.buildActivity(SatelliteActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Grand Prix", text(detail.getWindow().getDecorView(), R.id.toolbar_title));
    }

    @Test
    public void iso8601ReadsUtcAndOffsetsInSavedZoneAndRejectsBadTimes() throws Exception {
        Calendar before = ISO8601.toCalendar(app, "2026-12-14T20:45:00Z");
        assertEquals(TimeZone.getDefault().getID(), before.getTimeZone().getID());
        prefs(ZONE);
        // 20:45 UTC read in Asia/Kolkata, five and a half hours ahead, is 02:15 on 15 December.
        Calendar utc = ISO8601.toCalendar(app, "2026-12-14T20:45:00Z");
        assertEquals(ZONE, utc.getTimeZone().getID());
        assertEquals(15, utc.get(Calendar.DAY_OF_MONTH));
        assertEquals(2, utc.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, utc.get(Calendar.MINUTE));
        // Both strings are the same instant as 20:45Z: 21:45 minus one hour, and 17:45 plus three
        // hours.
        for (String same : new String[]{"2026-12-14T21:45:00+01:00", "2026-12-14T17:45:00-03:00"}) {
            assertEquals(same, utc.getTimeInMillis(), ISO8601.toCalendar(app, same).getTimeInMillis());
        }
        assertEquals(before.getTimeInMillis(), utc.getTimeInMillis());
        // "tomorrow" and the offset-free string are too short for the colon cut and fail there;
        // the string with a space fails in parsing.
        for (String bad : new String[]{"tomorrow", "2026-12-14T20:45:00", "2026-12-14 20:45:00+01:00"}) {
            assertThrows(bad, Exception.class, () -> ISO8601.toCalendar(app, bad));
        }
    }

    private void prefs(String zone) {
        app.getSharedPreferences("prefrence", Context.MODE_PRIVATE).edit()
                .putBoolean("appIntro", true).putString("timeZone", zone).commit();
    }

    private void database(String... games) throws Exception {
        StringBuilder json = new StringBuilder("{\"competitions\":{");
        // The keys g0, g1, ... give each game its own child, as in
        // {"competitions":{"g0":{...},"g1":{...}}}.
        for (int i = 0; i < games.length; i++) json.append(i == 0 ? "" : ",").append("\"g").append(i).append("\":").append(games[i]);
        Path file = Files.write(tmp.newFile().toPath(), json.append("}}").toString().getBytes("UTF-8"));
        System.setProperty("firebase.database.file", file.toString());
    }

    /**
     * Team names are placed into the JSON unescaped, so a name written as \\r\\n in Java reaches
     * the JSON as \r\n and decodes to a real line break. With channels false, the channels node is
     * missing, which is one of the broken cases.
     */
    private static String game(String names, String time, boolean channels) {
        return "{\"competition_name\":\"Cup\",\"team_names\":\"" + names + "\",\"time\":\"" + time
                + "\",\"first_team_country_flag\":\"http://cdn.example/flags/england2.png\""
                + ",\"second_team_country_flag\":\"http://cdn.example/flags/spain.png\""
                + (channels ? ",\"channels\":{\"c1\":{\"channel_name\":\"BBC One\"}}}" : "}");
    }

    private static String iso(long time, String zone) {
        // XXX writes a zero offset as Z, so the UTC games exercise the Z replacement in ISO8601,
        // while the others get offsets such as -03:00.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(time);
    }

    private static String hhmm(long time) {
        // Expected times are formatted in ZONE, the same zone the app reads from preferences.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(ZONE));
        return format.format(time);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertRow(View row, String first, String second, String time, int vs, int live, boolean remind) {
        assertEquals("Cup", text(row, R.id.competition_name));
        assertEquals(first, text(row, R.id.first_team_name));
        assertEquals(second, text(row, R.id.second_team_name));
        assertEquals(time, text(row, R.id.game_time));
        assertEquals(vs, row.findViewById(R.id.textView).getVisibility());
        assertEquals(live, row.findViewById(R.id.live).getVisibility());
        assertEquals(remind, row.findViewById(R.id.reminder_icon).isEnabled());
    }
}
