/*
 * Startup splash screen that waits on runtime permissions before loading the ad. doInit first
 * builds the base layout, then checks the phone-state and external-storage permissions, then shows
 * the loading tip, which the base listener hides once the ad shows. The ad loads at once when
 * nothing is missing or the app is in its permission cold period; otherwise it loads after the
 * permission dialog returns.
 */
package cn.selmeza.ads;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import cn.selmeza.common.CommonApp;
import cn.selmeza.flavors.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseSplashActivity {
    /**
     * Holds only permissions that are not yet granted; when it is empty, nothing is requested.
     */
    private List<String> mNeedRequestPMSList = new ArrayList<>();

    private View adTipView = null;

    @Override
    protected void doInit() {
        Log.d(TAG, "SplashActivity 初始化");

        // Must run before the findViewById call below, because it sets the content view.
        super.doInit();

        checkAndRequestPermissions();

        adTipView = findViewById(R.id.vivo_splash_tip);

        showAdTipView();
    }

    @Override
    protected void showAdTipView() {
        adTipView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideAdTipView() {
        adTipView.setVisibility(View.GONE);
    }

    /**
     * 权限检测
     */
    private void checkAndRequestPermissions() {
        Log.d(TAG, "SplashActivity 权限检测");

        //检测所有需要的权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        Bundle bundle = getIntent().getExtras();
        boolean isFirstLaunch = bundle.getBoolean("isFirstLaunch");
        Log.d(TAG, "isFirstLaunch --- " + isFirstLaunch);

        // The cold-period check skips the dialog even when permissions are missing, so the ad
        // still loads.
        if (mNeedRequestPMSList.size() == 0 || CommonApp.getApp().isInPermissionColdTime()) {
            Log.d(TAG, "SplashActivity 权限都有了");

            fetchSplashAd();
        } else {
            Log.d(TAG, "SplashActivity 开始请求权限");
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);

            //请求动态权限
            ActivityCompat.requestPermissions(this, permissions, 100);

            CommonApp.getApp().saveRequestPermissionTimestamp();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "SplashActivity 权限获取结果");

        // The grant results are not read, so the ad loads whether or not the permissions were
        // granted, as long as the request code matches the 100 used above.
        if (requestCode == 100) {
            fetchSplashAd();
        }
    }
}
