/*
 * Checks the app's push gate: a message delivered the way firebase-iid's receiver does it reaches
 * FirebaseMessagingService's base onMessageReceived only while the "topMatch" preference is on.
 * The shadow Base stands in for that base method and records the message's "match" value in a
 * static field. push() resets that field, sends the broadcast, builds the service the receiver
 * started, and waits until it stops itself. The test also checks that the manifest routes the
 * instance-id event to MyFirebaseInstanceIdService.
 */
package com.renrato.channels;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdReceiver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renrato.channels.push.MyFirebaseInstanceIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowService;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTest.Base.class)
public class PushTest {

    /** Records what gets past the app's gate to the messaging base handler. */
    @Implements(FirebaseMessagingService.class)
    public static class Base extends ShadowService {
        /**
         * Volatile because the service may handle the message off the test thread while push()
         * polls and then reads this field.
         */
        static volatile String got;

        @Implementation
        protected void onMessageReceived(RemoteMessage message) {
            got = message.getData().get("match");
        }
    }

    @Test
    public void pushReachesAppOnlyWhileTopMatchIsOnAndTokenServiceIsRegistered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // "topMatch" is unset here, and the message still gets through, so an unset value counts
        // as on.
        assertEquals("A v B", push(app, "A v B"));
        app.getSharedPreferences("prefrence", 0).edit().putBoolean("topMatch", false).commit();
        assertNull(push(app, "C v D"));
        // Resolving the token-refresh action inside the app's own package shows which service the
        // manifest declares for it.
        Intent token = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app.getPackageName());
        assertEquals(MyFirebaseInstanceIdService.class.getName(),
                app.getPackageManager().resolveService(token, 0).serviceInfo.name);
    }

    /** Delivers a message as firebase-iid's receiver does and runs the service it starts. */
    private String push(Application app, String match) throws Exception {
        Base.got = null;
        new FirebaseInstanceIdReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtra("match", match));
        Intent start = shadowOf(app).getNextStartedService();
        Class<? extends Service> type = Class.forName(start.getComponent().getClassName()).asSubclass(Service.class);
        Service service = Robolectric.buildService(type, start).create().startCommand(0, 1).get();
        // Waits up to 500 × 10 ms = 5 s for the service to call stopSelf, since its work can
        // finish after startCommand returns.
        for (int i = 0; i < 500 && !shadowOf(service).isStoppedBySelf(); i++) Thread.sleep(10);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Null means the app's gate never passed the message on to the base handler.
        return Base.got;
    }
}
