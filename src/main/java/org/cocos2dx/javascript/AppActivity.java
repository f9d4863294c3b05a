/*
 * Main game screen: on creation it registers itself and a new CCCJniAdapter with the app, records
 * whether this is the first launch ever, and starts SplashActivity over the game. Back presses go
 * to the app, which finishes this activity once exit is confirmed.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import cn.selmeza.ads.SplashActivity;
import cn.selmeza.common.CommonApp;
import cn.selmeza.common.CommonExitInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主界面
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonApp.getApp().onMainActivityCreated(this, new CCCJniAdapter());

        // 仅应用第一次启动时为 true
        SharedPreferences prefs = getSharedPreferences("app_activity", MODE_PRIVATE);
        boolean isFirstLaunch = prefs.getBoolean("isFirstLaunch", true);
        // Written right after the read, so only the very first onCreate ever sees true, even if
        // the splash then fails.
        prefs.edit().putBoolean("isFirstLaunch", false).apply();

        // 开屏广告盖在游戏之上, 结束后回到游戏
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("isFirstLaunch", isFirstLaunch);
        // Started on every creation, not just the first; the extra tells the splash which case it
        // is.
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        CommonApp.getApp().onBackPressed(new CommonExitInterface() {
            @Override
            public void onExitConfirm() {
                finish();
            }
        });
    }
}
