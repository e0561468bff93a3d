/*
 * Covers match reminders from the row's reminder icon to the posted notification. setUp writes a
 * one-game database whose kickoff is two days away, rounded to the minute, and sets "appIntro" so
 * MainActivity opens directly. openDialog clicks a row's icon and finds the
 * ReminderDialogFragment. Validating saves a Notification through NotificationReminderHelper and,
 * unless the box is checked, sets an alarm at that time; removing undoes both. fireAlarm triggers
 * that alarm and returns notification 1, which follows the "reminder" and "vibration" preferences.
 */
package com.renrato.channels;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renrato.channels.ui.MainActivity;
import com.renrato.channels.ui.fragment.ReminderDialogFragment;
import com.renrato.channels.util.NotificationReminderHelper;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.TimePickerDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Instant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Context context = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs = context.getSharedPreferences("prefrence", Context.MODE_PRIVATE);
    private ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    private NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private AppCompatActivity activity;
    /**
     * Rounds now down to a whole minute and adds 2880 minutes, that is 48 hours, so the HH:mm
     * text, the saved timestamp and the alarm time can all equal it exactly. Example: a time of
     * 10:17:42 gives a kickoff of 10:17:00 two days later.
     */
    private long kickoff = (System.currentTimeMillis() / 60000 + 2880) * 60000;

    @Before
    public void setUp() throws Exception {
        File file = folder.newFile("db.json");
        // Stores the kickoff as an ISO-8601 instant, the form Instant.toString produces, in the
        // game's "time" field.
        Files.write(file.toPath(), ("{\"competitions\": {\"g1\": {\"competition_name\": \"Cup\", \"team_names\": \"Lyon v Nice\","
                + " \"time\": \"" + Instant.ofEpochMilli(kickoff) + "\", \"first_team_country_flag\": \"x/fr.png\","
                + " \"second_team_country_flag\": \"x/fr.png\", \"channels\": {\"c1\": {\"channel_name\": \"TF1\"}}}}}").getBytes());
        System.setProperty("firebase.database.file", file.getPath());
        prefs.edit().putBoolean("appIntro", true).commit();
    }

    @Test
    public void rowReminderIsSavedScheduledHighlightedAndRemoved() {
        View dialog = openDialog(firstRow());
        // The pickers start at the game's kickoff, shown in the JVM default zone, which
        // SimpleDateFormat also uses here.
        assertEquals(new SimpleDateFormat("dd/M/yyyy").format(kickoff), text(dialog, R.id.date_picker));
        assertEquals(new SimpleDateFormat("HH:mm").format(kickoff), text(dialog, R.id.time_picker));
        click(dialog, R.id.btn_validate);
        assertFalse(dialog.isAttachedToWindow());
        com.renrato.channels.data.model.Notification saved = NotificationReminderHelper.getList(context).get(0);
        assertEquals(kickoff, saved.getNotificationTimestamp());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(kickoff, alarm.triggerAtTime);
        // The alarm's PendingIntent carries the saved model serialized under its class name, and
        // the check depends on the model's equals.
        assertEquals(saved, shadowOf(alarm.operation).getSavedIntent().getSerializableExtra(saved.getClass().getName()));

        // A new MainActivity rebinds the row, so the card colour reflects the saved reminder
        // rather than stale view state.
        View row = firstRow();
        assertEquals(context.getResources().getColor(R.color.colorPrimaryAlpha),
                ((CardView) row.findViewById(R.id.card_view)).getCardBackgroundColor().getDefaultColor());
        dialog = openDialog(row);
        click(dialog, R.id.btn_remove);
        assertFalse(dialog.isAttachedToWindow());
        assertTrue(NotificationReminderHelper.getList(context).isEmpty());
        // Remove clears both the saved list and the scheduled alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void pickedTimeIsSavedWithoutAlarmWhenUnchecked() {
        View dialog = openDialog(firstRow());
        // Opens the rey TimePickerDialog as its own DialogFragment; find locates it in the
        // activity's fragment manager.
        click(dialog, R.id.time_picker);
        ((TimePickerDialog) find(DialogFragment.class).getDialog()).hour(7).minute(5).findViewById(Dialog.ACTION_POSITIVE).performClick();
        assertEquals("07:05", text(dialog, R.id.time_picker));

        // Checking the box hides both pickers and their labels, and then validating keeps the
        // picked time but sets no alarm.
        click(dialog, R.id.checkBox);
        for (int id : new int[]{R.id.date_picker, R.id.time_picker, R.id.date_label, R.id.time_label}) {
            assertEquals(View.GONE, dialog.findViewById(id).getVisibility());
        }
        click(dialog, R.id.btn_validate);
        long saved = NotificationReminderHelper.getList(context).get(0).getNotificationTimestamp();
        // Formats in the default zone, the same zone the picker used, so 07:05 survives the round
        // trip.
        assertEquals("07:05", new SimpleDateFormat("HH:mm").format(saved));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void alarmPostsNotificationThatOpensTheApp() {
        Notification posted = fireAlarm();
        assertEquals(context.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Alarm Reminder", posted.extras.getString(Notification.EXTRA_TEXT));
        // The notification's channel vibrates by default, when "vibration" has not been set.
        assertTrue(notifications.getNotificationChannel(posted.getChannelId()).shouldVibrate());
        assertEquals(MainActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmFollowsReminderAndVibrationSettings() {
        // With "reminder" off the alarm still fires, but no notification with id 1 is posted.
        prefs.edit().putBoolean("reminder", false).commit();
        assertNull(fireAlarm());
        prefs.edit().putBoolean("reminder", true).putBoolean("vibration", false).commit();
        Notification posted = fireAlarm();
        assertFalse(notifications.getNotificationChannel(posted.getChannelId()).shouldVibrate());
    }

    private Notification fireAlarm() {
        // Validates the dialog's defaults, so exactly one alarm is due at kickoff; firing it does
        // not wait for real time.
        click(openDialog(firstRow()), R.id.btn_validate);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        return shadowOf(notifications).getNotification(1);
    }

    private View firstRow() {
        // Builds a new MainActivity on each call and stores it in the field that find() searches,
        // so call this before openDialog or find.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Takes the first laid-out row, the only game in the database.
        return ((RecyclerView) activity.findViewById(R.id.game_recycler_view)).getChildAt(0);
    }

    private View openDialog(View row) {
        click(row, R.id.reminder_icon);
        return find(ReminderDialogFragment.class).getView();
    }

    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Null when no fragment of that type is attached.
        return null;
    }

    /**
     * Idles the main looper after each click so posted work and dialog changes are done before the
     * caller checks.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
