/*
 * Shared Application base for every channel: onCreate keeps the instance for the static getApp,
 * the main activity later hands over itself and its engine bridge, and back presses confirm exit
 * at once unless a subclass overrides that. A timestamp in private preferences tells callers
 * whether a permission request was made within the last 48 hours; isInPermissionColdTime only
 * reads what saveRequestPermissionTimestamp wrote.
 */
package cn.selmeza.common;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

/**
 * 各渠道 Application 的基类
 */
public class CommonApp extends Application {
    private static final String PREFS_NAME = "common_app";
    private static final String KEY_REQUEST_PERMISSION_TIME = "request_permission_time";
    // 请求权限后 48 小时内不再请求
    private static final long PERMISSION_COLD_TIME = 48L * 60 * 60 * 1000;

    /**
     * Set in onCreate, so getApp returns null until the Application has been created.
     */
    private static CommonApp sApp;

    protected Activity mMainActivity;
    protected CommonJniAdapter mJniAdapter;

    public static CommonApp getApp() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
    }

    public void onMainActivityCreated(Activity activity, CommonJniAdapter adapter) {
        mMainActivity = activity;
        mJniAdapter = adapter;
    }

    /**
     * 退出游戏, 默认直接确认
     */
    public void onBackPressed(CommonExitInterface exitInterface) {
        exitInterface.onExitConfirm();
    }

    public void saveRequestPermissionTimestamp() {
        getPrefs().edit().putLong(KEY_REQUEST_PERMISSION_TIME, System.currentTimeMillis()).apply();
    }

    public boolean isInPermissionColdTime() {
        long requestTime = getPrefs().getLong(KEY_REQUEST_PERMISSION_TIME, 0);
        // With nothing saved the time reads 0, so the difference is the whole epoch time and far
        // over 48 h (172,800,000 ms), giving false; a time saved 47 h ago gives 169,200,000, under
        // the limit, so true.
        return System.currentTimeMillis() - requestTime < PERMISSION_COLD_TIME;
    }

    private SharedPreferences getPrefs() {
        return getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    }
}
