/*
 * Shows an alarm reminder notification when the broadcast arrives, unless the "reminder"
 * preference is off. It reads the reminder and vibration flags from the shared "prefrence" store,
 * creates the "SportSat" channel on Android O and later, then builds and posts one notification
 * that opens MainActivity when tapped. Any exception while building or posting is swallowed, so
 * such a failure just shows nothing.
 */
package com.renrato.channels.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.renrato.channels.R;
import com.renrato.channels.data.model.Notification;
import com.renrato.channels.ui.MainActivity;

public class AlarmBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent mainIntent = new Intent(context, MainActivity.class);
        // Request code 0 and no flags; tapping the notification launches MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, 0);

        SharedPreferences sharedPreferences = context.getSharedPreferences("prefrence", Context.MODE_PRIVATE);

        // Both flags default to true when they were never stored.
        boolean isReminder = sharedPreferences.getBoolean("reminder", true);
        boolean isVibrate = sharedPreferences.getBoolean("vibration", true);

        if (!isReminder) {
            return;
        }

        try {
            Notification notification = (Notification) intent.getSerializableExtra(Notification.class.getName());


            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from API 26; there the channel's vibration setting applies,
            // while older versions rely on the builder defaults below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String id = "SportSat";
                CharSequence name = "My Notifications";
                String description = "Channel description";
                int importance = NotificationManager.IMPORTANCE_MAX;
                NotificationChannel mChannel = new NotificationChannel(id, name, importance);
                mChannel.setDescription(description);
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.GREEN);
                // Times in milliseconds, alternating off and on: wait 0, vibrate 1000, pause 500,
                // vibrate 1000.
                long[] vibrationPattern = {0, 1000, 500, 1000};
                mChannel.setVibrationPattern(vibrationPattern);
                mChannel.enableVibration(isVibrate);
                notificationManager.createNotificationChannel(mChannel);
            }

            // The channel id has to match the one created above so the notification is posted into
            // that channel on Android O and later.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "SportSat");
            // With vibration off, DEFAULT_VIBRATE is masked out of DEFAULT_ALL, keeping the
            // default sound and lights.
            builder.setAutoCancel(true)
                    .setDefaults(isVibrate ? NotificationCompat.DEFAULT_ALL : NotificationCompat.DEFAULT_ALL & ~NotificationCompat.DEFAULT_VIBRATE)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText("Alarm Reminder")
                    .setContentInfo("Alarm");


            // Fixed id 1, so a later alarm replaces the earlier notification instead of adding a
            // second one.
            notificationManager.notify(1, builder.build());
        } catch (Exception ignored) {
        }
    }
}
