/*
 * Covers the channel list for one match and its filter. rowIntent writes a four-channel game,
 * opens MainActivity and clicks the first row to get the SatelliteActivity intent carrying the
 * Game. shown() flattens the view tree into a string so that ordering, free-channel styling and
 * filter items can each be checked in a single assertion. The filter tests tick boxes in a
 * CriteriaFragment and validate it. filterGame is also called on its own to show it returns a
 * filtered copy and leaves the input unchanged.
 */
package com.renrato.channels;

import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.*;

import com.renrato.channels.data.model.*;
import com.renrato.channels.ui.*;
import com.renrato.channels.ui.fragment.CriteriaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.renrato.channels.util.CollectionsUtil.filterGame;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SatelliteTest {
    /**
     * Expected text for the full list: the channel with a free frequency comes first with that
     * frequency starred, and the channel with no frequencies does not appear.
     */
    private static final String ALL = ";BBC[13E Conax][28E Free*];Sky[28E Nagra][13E Conax];Bein[7W Conax]";

    @Test
    public void matchRowOpensChannelsFreeFirst() throws Exception {
        SatelliteActivity a = openDetail();
        // The "A v B" team string is shown with "VS" as the title.
        assertEquals("A VS B", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("B", ((TextView) a.findViewById(R.id.second_team_name)).getText().toString());
        // Free channel first, paid ones in their order, none without rows.
        assertEquals(ALL, shown(a.findViewById(android.R.id.content)));
        ViewGroup bar = a.findViewById(R.id.toolbar);
        // Clicks every ImageButton in the toolbar; the navigation button finishes the activity.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void filterDialogNarrowsRows() throws Exception {
        SatelliteActivity a = openDetail();
        CriteriaFragment c = filter(a);
        // The encryption section lists each distinct value once, even though Conax appears on
        // three frequencies.
        assertEquals("Conax,Free,Nagra,", shown(tap(c, R.id.criteria_encryption, "Conax")));
        tap(c, R.id.criteria_position, "7W");
        // 7W and 13E are both ticked; the returned section still lists every position.
        assertEquals("13E,28E,7W,", shown(tap(c, R.id.criteria_position, "13E")));
        assertEquals("Hotbird,Astra,Nile,", shown(tap(c, R.id.criteria_satellite, "Nile")));
        validate(c);
        assertFalse(c.isAdded());
        // Values in one section widen the match, while the sections narrow it together: Conax, at
        // 7W or 13E, on Nile leaves only the 7W row.
        assertEquals(";Bein[7W Conax]", shown(a.findViewById(android.R.id.content)));
        // Validating a freshly opened dialog with nothing ticked shows every row again.
        validate(filter(a));
        assertEquals(ALL, shown(a.findViewById(android.R.id.content)));
    }

    @Test
    public void filterGameFiltersACopy() throws Exception {
        Game game = (Game) rowIntent().getSerializableExtra(Game.class.getName());
        String full = ";Sky[28E Nagra][13E Conax];BBC[13E Conax][28E Free];Bein[7W Conax];Void";
        // Empty lists place no limit; the channel with no frequencies stays in the copy.
        assertEquals(full, describe(filterGame(game, asList(), asList(), asList())));
        // Channels whose frequencies all fail the filter stay listed without brackets, as the Sky,
        // BBC and Bein entries here show.
        assertEquals(";Sky[13E Conax];BBC[13E Conax];Bein;Void", describe(filterGame(game, asList("13E"), asList(), asList())));
        assertEquals(";Sky;BBC[28E Free];Bein;Void", describe(filterGame(game, asList("28E", "7W"), asList("Free"), asList())));
        // The game passed in still describes the full data, so each filterGame call above worked
        // on a copy.
        assertEquals(full, describe(game));
        // Same position, encryption and symbol on other frequencies: one entry in a hash set.
        Frequence sky = game.getSatelliteList().get(0).getFrequenceList().get(1), bbc = game.getSatelliteList().get(1).getFrequenceList().get(0);
        // These two share satellite, position, encryption and symbol, and their freq values are
        // "1" and "10".
        assertEquals(1, new java.util.HashSet<>(asList(sky, bbc)).size());
    }

    private Intent rowIntent() throws Exception {
        // Single quotes keep the JSON readable inside Java and are turned into double quotes
        // before writing.
        String json = ("{'competitions':{'g':{'competition_name':'Cup','team_names':'A v B','time':'2026-12-19T20:00:00Z',"
                + "'first_team_country_flag':'a.png','second_team_country_flag':'b.png','channels':{"
                + "'1':{'channel_name':'Sky','frequences':{'1':freq(Astra,28E,Nagra),'2':freq(Hotbird,13E,Conax)}},"
                + "'2':{'channel_name':'BBC','frequences':{'1':freq(Hotbird,13E,Conax,0),'2':freq(Astra,28E,Free)}},"
                + "'3':{'channel_name':'Bein','frequences':{'1':freq(Nile,7W,Conax)}},'4':{'channel_name':'Void'}}}}}")
                .replaceAll("freq\\((\\w+),(\\w+),(\\w+),?(\\w*)\\)", "{'satellite':'$1','pos':'$2','encryption':'$3','freq':'1$4','symbol':'2'}");
        File file = File.createTempFile("games", ".json");
        // Unlike the rule-managed folders in the other tests, this file is created directly and is
        // removed only when the JVM exits.
        file.deleteOnExit();
        Files.write(file.toPath(), json.replace('\'', '"').getBytes("UTF-8"));
        System.setProperty("firebase.database.file", file.getPath());
        // Sets "appIntro" so MainActivity opens the list directly instead of going to the intro.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefrence", 0).edit().putBoolean("appIntro", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleMainLooper();
        ((ViewGroup) main.findViewById(R.id.game_recycler_view)).getChildAt(0).performClick();
        // The started intent carries the Game as a Serializable extra keyed by the class name,
        // which filterGameFiltersACopy reads back.
        return shadowOf(main).getNextStartedActivity();
    }

    private SatelliteActivity openDetail() throws Exception {
        SatelliteActivity a = Robolectric.buildActivity(SatelliteActivity.class, rowIntent()).setup().get();
        idleMainLooper();
        return a;
    }

    private static CriteriaFragment filter(SatelliteActivity a) {
        a.findViewById(R.id.action_filter).performClick();
        idleMainLooper();
        // Finds the dialog by the same tag it was shown with.
        return (CriteriaFragment) a.getSupportFragmentManager().findFragmentByTag("");
    }

    private static void validate(CriteriaFragment c) {
        c.getView().findViewById(R.id.validate_btn).performClick();
        idleMainLooper();
    }

    // Checks the box of value (if any) in a section of the filter; returns the section.
    private static View tap(CriteriaFragment c, int section, String value) {
        ArrayList<View> found = new ArrayList<>();
        View view = c.getView().findViewById(section);
        // FIND_VIEWS_WITH_TEXT matches text without regard to case and also matches partial text,
        // and every match has its sibling checkbox clicked, so a repeated value would be toggled
        // more than once.
        view.findViewsWithText(found, value, View.FIND_VIEWS_WITH_TEXT);
        for (View item : found) ((View) item.getParent()).findViewById(R.id.checkbox).performClick();
        return view;
    }

    // Texts under v: ";channel", "[position encryption]" per row (* if red and bold), "value," per filter item.
    private static String shown(View v) {
        String s = "";
        // Walks the tree depth-first, so the output follows on-screen order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += shown(((ViewGroup) v).getChildAt(i));
        if (!(v instanceof TextView)) return s;
        TextView t = (TextView) v;
        // Star rule: only text that is both red and DEFAULT_BOLD counts as free.
        boolean free = t.getCurrentTextColor() == Color.RED && t.getTypeface() == Typeface.DEFAULT_BOLD;
        return v.getId() == R.id.channel_name ? ";" + t.getText() : v.getId() == R.id.position ? "[" + t.getText() + " "
                : v.getId() == R.id.encryption ? t.getText() + (free ? "*]" : "]") : v.getId() == R.id.textview ? t.getText() + "," : "";
    }

    /**
     * Builds the same ";name[pos enc]" shape as shown(), taken straight from the model with no
     * styling, so filtered copies can be compared as strings.
     */
    private static String describe(Game game) {
        String s = "";
        for (Satellite channel : game.getSatelliteList()) {
            s += ";" + channel.getChannelName();
            for (Frequence f : channel.getFrequenceList()) s += "[" + f.getPos() + " " + f.getEncryption() + "]";
        }
        return s;
    }
}
