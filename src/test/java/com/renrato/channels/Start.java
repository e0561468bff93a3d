/*
 * Runs as one Robolectric test. It resolves the launcher activity through the package manager and
 * builds it through its lifecycle. It then moves on to each activity that a finishing one started,
 * lets queued main-thread work run, and walks the front activity's view tree depth-first, printing
 * its visible texts.
 */
package com.renrato.channels;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start: launches the manifest's launcher activity, follows the activity
 * that it starts in its place, and prints the texts of the screen in front.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first match. If the manifest declares no launcher activity, get(0) throws and
        // the test fails.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setComponent(new ComponentName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        Activity activity = launch(intent);
        // peek leaves the started intent queued, so this check consumes nothing. The loop stops at
        // an activity that stays open, or at one that finished without starting another, and that
        // activity is the one printed.
        while (activity.isFinishing() && shadowOf(activity).peekNextStartedActivity() != null) {
            activity = launch(shadowOf(activity).getNextStartedActivity());
        }
        // Runs callbacks posted to the main looper, such as those the stub database and ad classes
        // post, so the printed screen shows their results.
        ShadowLooper.idleMainLooper();
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component, and the started class must be on the test classpath, or
        // Class.forName throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // A view with no visible area is skipped together with its whole subtree, so a hidden
        // group prints nothing.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
