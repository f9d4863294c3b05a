/*
 * Robolectric tests of the launch path as a whole: the SDK is initialised when the application
 * starts, every AppActivity creation starts SplashActivity with a first-launch flag, sign-in
 * follows the splash and repeats once consent is given, a return after more than 3 s away starts a
 * single hot-start splash, back asks through a dialog before finishing, and CCCJniAdapter escapes
 * results into a script call and routes runnables to the UI and GL threads. Log checks read the
 * Log.d lines of the stub SDK and bridge through LaunchApp.log.
 */
package cn.selmeza.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.selmeza.common.CommonApp;
import cn.selmeza.flavors.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.CCCJniAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startInitsSdkAndPutsSplashOverTheGame() {
        CommonApp app = CommonApp.getApp();
        assertTrue(app instanceof VivoApp);
        // The application is created before each test runs, so initSdk has been logged exactly
        // once already, before any activity is launched.
        assertEquals(Arrays.asList("initSdk: appId " + app.getString(R.string.app_id) + ", debug false, passPrivacy false"),
                LaunchApp.log("VivoUnionSDK"));

        // By the time setup returns, AppActivity's onCreate has already asked for the splash, so
        // the next started intent is that splash.
        Intent splash = shadowOf(LaunchApp.launch().get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("isFirstLaunch", false));
        // Preferences persist within one test, so the second AppActivity reads the false that the
        // first one wrote.
        Intent secondLaunch = shadowOf(LaunchApp.launch().get()).getNextStartedActivity();
        assertFalse(secondLaunch.getBooleanExtra("isFirstLaunch", true));
    }

    @Test
    public void signInAfterSplashThenConsentAndSignInAgain() throws Exception {
        AppActivity main = LaunchApp.launch().get();
        // After the splash is created and destroyed the log holds exactly initSdk, then one login
        // made while privacy was not yet agreed.
        LaunchApp.startNext(main).destroy();
        assertEquals("login: " + main + ", privacy agreed false", LaunchApp.log("VivoUnionSDK").get(1));
        assertEquals(2, LaunchApp.log("VivoUnionSDK").size());

        // Advancing the main looper 100 ms lets the delayed consent run, which logs
        // onPrivacyAgreed and then a second login that now sees privacy agreed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Arrays.asList("onPrivacyAgreed: " + main, "login: " + main + ", privacy agreed true"),
                LaunchApp.log("VivoUnionSDK").subList(2, 4));
    }

    /**
     * The absence is real time passed with Thread.sleep; the looper clock is not advanced here.
     */
    private static void awayFor(ActivityController<AppActivity> main, long millis) throws Exception {
        main.pause().stop();
        Thread.sleep(millis);
        main.restart().resume();
    }

    @Test
    public void hotStartShowsOneSplashAfterMoreThan3sAway() throws Exception {
        ActivityController<AppActivity> main = LaunchApp.launch();
        // Drains the splash started by onCreate, so the checks below see only starts caused by
        // coming back.
        shadowOf(main.get()).getNextStartedActivity();
        awayFor(main, 2500);
        // 2.5 s away is under the 3 s limit, so coming back starts nothing.
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        awayFor(main, 3100);
        // 3.1 s away is over the limit, so coming back starts SplashHotStartActivity.
        ActivityController<SplashHotStartActivity> hotSplash = LaunchApp.startNext(main.get());
        View tip = hotSplash.get().findViewById(R.id.vivo_splash_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        hotSplash.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The tip shows right after creation and is hidden once the resumed splash has shown its
        // ad on the idled looper.
        assertEquals(View.GONE, tip.getVisibility());

        // None again while it is open.
        hotSplash.pause().stop();
        awayFor(main, 3100);
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // Only once the hot splash is destroyed does the next return after more than 3 s start
        // another one.
        hotSplash.destroy();
        awayFor(main, 3100);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SplashHotStartActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void backKeyAsksToExitAndConfirmFinishesTheGame() {
        AppActivity main = LaunchApp.launch().get();
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel leaves the game running; the positive button below finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void jsBridgeEvaluatesTheCallbackAndRunnablesReachTheirThreads() throws Exception {
        LaunchApp.launch();
        CCCJniAdapter adapter = new CCCJniAdapter();
        // The path holds a slash, a quote, a backslash and a newline: the slash passes through,
        // the other three come out backslash-escaped inside a double-quoted script string,
        // followed by a comma and the code 3.
        adapter.sendResult("a/b \"c\\\n", 3);
        assertEquals(Arrays.asList("evalString: native.m_jniCallBack(\"a/b \\\"c\\\\\\n\", 3)"),
                LaunchApp.log("Cocos2dxJavascriptJavaBridge"));

        CompletableFuture<Thread> uiThread = new CompletableFuture<>();
        adapter.runOnUiThread(() -> uiThread.complete(Thread.currentThread()));
        // A zero timeout means the runnable must already have run when runOnUiThread returned; the
        // test itself runs on the main looper thread.
        assertEquals(Looper.getMainLooper().getThread(), uiThread.get(0, TimeUnit.SECONDS));
        CompletableFuture<Thread> glThread = new CompletableFuture<>();
        adapter.runOnGLThread(() -> glThread.complete(Thread.currentThread()));
        // The GL runnable runs on another thread, here the stub's executor, so the test waits up
        // to 5 s for it.
        assertNotEquals(Looper.getMainLooper().getThread(), glThread.get(5, TimeUnit.SECONDS));
    }
}
