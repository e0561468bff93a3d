/*
 * Covers the share and chat icons on the match rows. start() writes two games plus one saved
 * message for the first game's room, sets "appIntro" and a Tokyo "timeZone", and opens
 * MainActivity. clickRow presses an icon in a laid-out row and returns the intent it started. Chat
 * rooms are keyed by the game's team string, so each row opens its own message list. messages()
 * joins the list items with '|' so a room's whole history can be compared in a single assertion.
 */
package com.renrato.channels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renrato.channels.chat.ChatActivity;
import com.renrato.channels.ui.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareChatTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MainActivity main;

    private void start() throws Exception {
        // The "chats" key is the first game's team string exactly, which is how that room's stored
        // "hello" is found.
        String json = "{\"competitions\": {" + game("g1", "Arsenal v Chelsea") + "," + game("g2", "Bayern v Dortmund") + "},"
                + "\"chats\": {\"Arsenal v Chelsea\": {\"-000000000000001\": \"hello\"}}}";
        File file = tmp.newFile("db.json");
        Files.write(file.toPath(), json.getBytes("UTF-8"));
        System.setProperty("firebase.database.file", file.getPath());
        RuntimeEnvironment.getApplication().getSharedPreferences("prefrence", Context.MODE_PRIVATE).edit()
                .putBoolean("appIntro", true).putString("timeZone", "Asia/Tokyo").commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private static String game(String id, String teams) {
        // Both games share the same kickoff and flags; only the id and team string differ.
        return "\"" + id + "\": {\"competition_name\": \"Cup\", \"team_names\": \"" + teams + "\", \"time\": \"2026-12-19T20:00:00Z\","
                + " \"first_team_country_flag\": \"http://x/f/england2.png\", \"second_team_country_flag\": \"http://x/f/spain.png\","
                + " \"channels\": {\"c1\": {\"channel_name\": \"BBC\"}}}";
    }

    private Intent clickRow(int position, int iconId) {
        RecyclerView list = main.findViewById(R.id.game_recycler_view);
        // findViewHolderForAdapterPosition only finds rows that have been laid out, which is why
        // start() idles the looper after setup.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(iconId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private Activity openChat(int position) {
        // The chat activity is built from the intent the row's chat icon started, so its room
        // comes from that row.
        Activity chat = Robolectric.buildActivity(ChatActivity.class, clickRow(position, R.id.chat_message)).setup().get();
        ShadowLooper.idleMainLooper();
        return chat;
    }

    private static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input)).setText(text);
        chat.findViewById(R.id.chat_send).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String messages(Activity chat) {
        ListAdapter adapter = ((ListView) chat.findViewById(R.id.chat_list)).getAdapter();
        StringBuilder s = new StringBuilder();
        // Each item's toString is taken as the message text; an empty room gives "".
        for (int i = 0; i < adapter.getCount(); i++) s.append(adapter.getItem(i)).append('|');
        return s.toString();
    }

    @Test
    public void shareIconSharesTheMatchWithItsLocalTimeAndStoreLink() throws Exception {
        start();
        Intent chooser = clickRow(0, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Arsenal VS Chelsea"));
        // 20:00 UTC plus Tokyo's nine hours gives 05:00, which shows that the saved "timeZone" was
        // applied.
        assertTrue(text, text.contains("05:00"));
        // The text also has to include the app's store link, which ends in the package id.
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.renrato.channels"));
    }

    @Test
    public void chatIconOpensTheMatchRoomWhereSentMessagesAppendAndEmptyOnesAreIgnored() throws Exception {
        start();
        Activity chat = openChat(0);
        assertEquals("Arsenal VS Chelsea", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
        assertEquals("hello|", messages(chat));
        send(chat, "first");
        send(chat, "second");
        // Sending clears the input box.
        assertEquals("", ((EditText) chat.findViewById(R.id.chat_input)).getText().toString());
        // Whitespace-only text is neither added to the list nor sent.
        send(chat, "   ");
        assertEquals("hello|first|second|", messages(chat));

        Activity other = openChat(1);
        assertEquals("Bayern VS Dortmund", ((TextView) other.findViewById(R.id.chat_title)).getText().toString());
        // The second game has no stored chat, so its room starts empty.
        assertEquals("", messages(other));
        send(other, "third");
        assertEquals("third|", messages(other));
        // The first room's list is unaffected by messages sent in the second.
        assertEquals("hello|first|second|", messages(chat));
    }
}
