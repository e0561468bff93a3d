/*
 * Keeps reminders as one serialized list in a private file and pairs each reminder with an alarm.
 * Every change reads the whole list with getList, edits it, writes it back with saveList, then
 * sets or cancels the alarm. getAlarmIntent builds the same PendingIntent for both cases, so a
 * later cancel finds the alarm set earlier.
 */
package com.renrato.channels.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.renrato.channels.data.model.Notification;
import com.renrato.channels.receiver.AlarmBroadCastReceiver;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved reminders, kept in a file of the app's own storage, and their alarms.
 */
public class NotificationReminderHelper {
    private static final String FILE_NAME = "reminders";

    @SuppressWarnings("unchecked")
    public static List<Notification> getList(Context context) {
        // Any read failure, including a corrupt file, also gives an empty list, which the next
        // save then overwrites.
        try (ObjectInputStream inputStream = new ObjectInputStream(context.openFileInput(FILE_NAME))) {
            return (List<Notification>) inputStream.readObject();
        } catch (Exception e) {
            // Nothing saved yet.
            return new ArrayList<>();
        }
    }

    /**
     * Replaces an equal reminder (same team names). With notify, an alarm is set at the
     * reminder's timestamp.
     */
    public static void addToList(Context context, Notification notification, boolean notify) {
        List<Notification> list = getList(context);
        // Removing first and then appending keeps one entry per reminder and moves it to the end.
        list.remove(notification);
        list.add(notification);
        saveList(context, list);
        if (notify) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, notification.getNotificationTimestamp(), getAlarmIntent(context, notification));
        }
    }

    public static void deleteFromList(Context context, Notification notification) {
        List<Notification> list = getList(context);
        list.remove(notification);
        saveList(context, list);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getAlarmIntent(context, notification));
    }

    private static void saveList(Context context, List<Notification> list) {
        try (ObjectOutputStream outputStream = new ObjectOutputStream(context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE))) {
            // Written as an ArrayList so the stored object is always a serializable ArrayList,
            // whatever list was passed in.
            outputStream.writeObject(new ArrayList<>(list));
        } catch (Exception e) {
            // Throwing stops the caller, so no alarm is set or cancelled for a list that was not
            // saved.
            throw new RuntimeException(e);
        }
    }

    /**
     * One request code per game, so each reminder has its own alarm.
     */
    private static PendingIntent getAlarmIntent(Context context, Notification notification) {
        Intent intent = new Intent(context, AlarmBroadCastReceiver.class);
        intent.putExtra(Notification.class.getName(), notification);
        // FLAG_UPDATE_CURRENT swaps in the newest extras for the same request code; cancel matches
        // on request code and intent, not on extras.
        return PendingIntent.getBroadcast(context, notification.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
