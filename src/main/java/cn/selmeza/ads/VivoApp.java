/*
 * Application-wide setup that initializes the union SDK with privacy not yet passed and watches
 * every activity's lifecycle. Counting activities that have started but not stopped shows when the
 * app goes to the background, whose time is stored, and when it comes back. A return after more
 * than three seconds, once the main activity exists and the first resume has passed, opens the
 * hot-start splash, and no further one opens until it is destroyed. Destroying the startup splash
 * triggers an SDK login, and back presses go through the SDK exit dialog.
 */
package cn.selmeza.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.selmeza.common.CommonApp;
import cn.selmeza.common.CommonExitInterface;
import cn.selmeza.common.CommonJniAdapter;
import cn.selmeza.flavors.R;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * vivo sdk的extend
 */
public class VivoApp extends CommonApp {

    private boolean isColdStart = true;
    /**
     * Started minus stopped activities; it reaches 0 only when no activity of the app is in the
     * started state.
     */
    private int activityStartNum = 0;
    /**
     * Set when the count drops to 0, and stays 0 until the app first goes to the background.
     */
    private long leaveAppTime = 0;

    private boolean hasJumpMainActivity = false;  // 主界面已经启动
    private boolean canShowHotSplashActivity = true;  // 是否可以弹出热启动的开屏广告界面来

    public long getLeaveAppTime() {
        return leaveAppTime;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

        VivoConfigInfo configInfo = new VivoConfigInfo();
        configInfo.setPassPrivacy(false);
        // 初始化sdk
        VivoUnionSDK.initSdk(this, getString(R.string.app_id), false, configInfo);
    }

    @Override
    public void onMainActivityCreated(Activity activity, CommonJniAdapter adapter) {
        super.onMainActivityCreated(activity, adapter);

        hasJumpMainActivity = true;
    }

    /**
     * 退出游戏弹窗
     */
    @Override
    public void onBackPressed(CommonExitInterface exitInterface) {
        // Only a confirmed exit reaches the caller's interface; a cancel does nothing further.
        VivoUnionSDK.exit(mMainActivity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                exitInterface.onExitConfirm();
            }

            @Override
            public void onExitCancel() {

            }
        });
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            activityStartNum++;

            // 热启动时弹出开屏广告界面
            if (isHotStart() && customCondition() && !(activity instanceof SplashHotStartActivity) && canShowHotSplashActivity) {
                Intent intent = new Intent(activity.getApplicationContext(), SplashHotStartActivity.class);
                activity.startActivity(intent);
                canShowHotSplashActivity = false;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The first resume of any activity ends the cold start for the rest of the process.
            if (isColdStart) {
                isColdStart = false;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartNum--;
            // Example: two started activities that both stop take the count from 2 to 0, and only
            // the last stop records the time.
            if (activityStartNum == 0) {
                leaveAppTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity instanceof SplashHotStartActivity) {
                canShowHotSplashActivity = true;
            } else if (activity instanceof SplashActivity) {
                // 提前调用登录
                VivoUnionSDK.login(mMainActivity);

                // 延时再次调用登录
                final Handler handler = new Handler();
                // Login runs once right away and again after a delay of 100, after the privacy
                // agreement is reported; the runnable then clears whatever is still queued on this
                // handler.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 通知SDK用户已同意隐私协议
                        VivoUnionSDK.onPrivacyAgreed(mMainActivity);
                        VivoUnionSDK.login(mMainActivity);
                        handler.removeCallbacksAndMessages(null);
                    }
                }, 100);
            }
        }
    };

    public boolean isHotStart() {
        // todo: 增加boolean判断，是否启动mainActivity且已完成cp初始化
        return 1 == activityStartNum && !isColdStart && hasJumpMainActivity;
    }

    private boolean customCondition() {
        // The time since leaving must be strictly more than 3000 milliseconds; exactly 3000 does
        // not count.
        return (System.currentTimeMillis() - getLeaveAppTime()) > 3 * 1000;
    }
}
