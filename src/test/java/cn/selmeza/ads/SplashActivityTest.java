/*
 * Robolectric tests of SplashActivity against the stub splash ad. A splash asks for the two
 * permissions unless they are held or a request was made within 48 h, and loads its ad only once
 * that is settled. The ad fills the container and hides the tip; skipping, running out or failing
 * for want of a network removes it and finishes the splash, while a tap finishes it 200 ms later
 * or on the next resume. needStatistics is tracked against the splash's first start and its later
 * restarts.
 */
package cn.selmeza.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.selmeza.common.CommonApp;
import cn.selmeza.flavors.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The permissions the splash asks for, in the order it asks; granting both beforehand lets
     * shownSplash skip the request.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static ActivityController<SplashActivity> splash() throws Exception {
        // Launching the main activity queues the splash intent, which startNext then creates; only
        // create has run on it.
        return LaunchApp.startNext(LaunchApp.launch().get());
    }

    /**
     * A splash with its permissions granted, so its ad loads at once, and shown.
     */
    private static ActivityController<SplashActivity> shownSplash() throws Exception {
        // Granted before the splash is created, so it finds them held and loads the ad without
        // asking.
        shadowOf(CommonApp.getApp()).grantPermissions(PERMISSIONS);
        ActivityController<SplashActivity> splash = splash().start().resume();
        // The stub ad answers on the main looper, so idling delivers ready and show before this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static ViewGroup container(SplashActivity splash) {
        return splash.findViewById(R.id.container_splash_ad_view);
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void missingPermissionsAreRequestedAndTheResultLoadsTheAd() throws Exception {
        SplashActivity splash = splash().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(PERMISSIONS, request.requestedPermissions);
        // Asking saves the request time, so the 48 h cool-down starts now.
        assertTrue(CommonApp.getApp().isInPermissionColdTime());
        // No ad is made until the request is answered.
        assertNull(splash.vivoSplashAd);

        LaunchApp.allowPermissions(splash);
        assertNotNull(splash.vivoSplashAd);
    }

    @Test
    public void withinColdTimeTheAdLoadsAtOnce() throws Exception {
        SharedPreferences prefs = CommonApp.getApp().getSharedPreferences("common_app", Context.MODE_PRIVATE);
        // 47 h ago is 169,200,000 ms, under the 172,800,000 ms limit, so the splash skips asking;
        // commit writes at once, before the splash reads it.
        prefs.edit().putLong("request_permission_time", System.currentTimeMillis() - 47L * 3600 * 1000).commit();
        SplashActivity splash = splash().get();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertNotNull(splash.vivoSplashAd);
    }

    @Test
    public void adFromTheStringsFillsTheContainerHidesTheTipAndBackIsConsumed() throws Exception {
        SplashActivity splash = shownSplash().get();
        assertEquals(1, container(splash).getChildCount());
        ArrayList<View> texts = new ArrayList<>();
        // The stub ad's text is the title, a newline and the description, and the search matches
        // text that contains the title, so exactly one view is found.
        container(splash).findViewsWithText(texts, splash.getString(R.string.splash_app_title), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, texts.size());
        assertEquals(View.GONE, splash.findViewById(R.id.vivo_splash_tip).getVisibility());
        // Back returns true, so the key is consumed and the splash stays open while the ad shows.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void skipOrTimeOverRemovesTheAdAndFinishes() throws Exception {
        SplashActivity splash = shownSplash().get();
        ArrayList<View> skip = new ArrayList<>();
        container(splash).findViewsWithText(skip, "跳过", View.FIND_VIEWS_WITH_TEXT);
        // The skip button cancels the pending time-over and reports onAdSkip, which must empty the
        // container and finish.
        skip.get(0).performClick();
        assertEquals(0, container(splash).getChildCount());
        assertTrue(splash.isFinishing());

        splash = shownSplash().get();
        // 5000 ms is the stub ad's show time, so onAdTimeOver fires and has the same effect as
        // skipping.
        idleFor(5000);
        assertEquals(0, container(splash).getChildCount());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failureWithoutNetworkFinishes() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) CommonApp.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the stub reports onAdFailed instead of an ad, so nothing is added
        // to the container.
        shadowOf(manager).setActiveNetworkInfo(null);
        SplashActivity splash = shownSplash().get();
        assertEquals(0, container(splash).getChildCount());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapFinishesAfter200msOrOnResumeWhenPaused() throws Exception {
        // Paused once before, as by a dialog.
        SplashActivity splash = shownSplash().pause().resume().get();
        // Tapping the ad box reports onAdClick; the splash then waits 200 ms before finishing.
        container(splash).getChildAt(0).performClick();
        // 199 ms is one short of the delay; the next millisecond reaches it.
        idleFor(199);
        assertFalse(splash.isFinishing());
        idleFor(1);
        assertTrue(splash.isFinishing());

        ActivityController<SplashActivity> paused = shownSplash();
        container(paused.get()).getChildAt(0).performClick();
        // Paused before the 200 ms pass, the splash does not finish even after 5 s; the next
        // resume finishes it.
        paused.pause();
        idleFor(5000);
        assertFalse(paused.get().isFinishing());
        paused.resume();
        assertTrue(paused.get().isFinishing());
    }

    @Test
    public void needStatisticsColdUntilFirstStartHotUntilSecond() throws Exception {
        ActivityController<SplashActivity> splash = splash();
        // Before the first start a cold-start display still counts.
        assertTrue(splash.get().needStatistics(true));
        splash.start();
        // After the first start the cold-start display no longer counts, but a hot one does.
        assertFalse(splash.get().needStatistics(true));
        assertTrue(splash.get().needStatistics(false));
        splash.stop().restart();
        // After a stop and restart the hot-start display no longer counts either.
        assertFalse(splash.get().needStatistics(false));
    }
}
