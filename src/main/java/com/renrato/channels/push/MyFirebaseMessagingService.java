/*
 * Passes incoming Firebase messages on to the default handling only while the "topMatch" flag in
 * the private "prefrence" preferences is on.
 */
package com.renrato.channels.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Context context = getApplicationContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("prefrence", Context.MODE_PRIVATE);
        // The flag defaults to true, so messages are handled until something stores false under
        // this key.
        boolean topMatch = sharedPreferences.getBoolean("topMatch", true);
        if (topMatch) super.onMessageReceived(remoteMessage);
    }


}
