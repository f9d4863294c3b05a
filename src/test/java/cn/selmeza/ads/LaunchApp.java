/*
 * Test helpers shared by the Robolectric tests, plus one test that starts the app the way a phone
 * would. launch builds the main activity, startNext creates whichever activity it last asked for
 * with that same intent, allowPermissions answers the splash's permission request as granted, and
 * log collects one tag's messages. startApp chains them, runs pending main-looper work and prints
 * every log line.
 */
package cn.selmeza.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as the phone would (`mvn -B test -Dtest=LaunchApp`) and prints its log.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    static ActivityController<AppActivity> launch() {
        // setup runs create, start, postCreate and resume and makes the activity visible.
        return Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * Creates the activity that the given one asked for last.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> startNext(Activity from) throws Exception {
        // Reading the intent consumes it, so a second call gives the one after or null, and a null
        // makes the next line throw NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Unchecked: the caller's T must match the class named in the intent, or a
        // ClassCastException appears where the result is used.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // Only create runs; callers drive start, resume and the rest. Passing the intent keeps
        // extras such as isFirstLaunch.
        return Robolectric.buildActivity(type, intent).create();
    }

    static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        // Messages come back in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Answers the splash's permission request as the system does when the user allows it.
     */
    static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granting on the application as well means later permission checks see them as held.
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // All PERMISSION_GRANTED, which is 0.
        int[] results = new int[request.requestedPermissions.length];
        // Robolectric only records the request, so the result is delivered by hand with the
        // request's own code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void startApp() throws Exception {
        AppActivity main = launch().get();
        Activity splash = startNext(main).start().resume().get();
        allowPermissions(splash);
        // Runs the stub ad's posted load so its callbacks are logged before printing.
        shadowOf(Looper.getMainLooper()).idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
    }
}
