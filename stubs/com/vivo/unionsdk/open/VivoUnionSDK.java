package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

/**
 * Stand-in for the account SDK: no account server, so init, login and consent only log what they
 * are given; exit shows the SDK's confirm dialog.
 */
public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";

    private static boolean sPrivacyAgreed;

    public static void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        sPrivacyAgreed = configInfo.isPassPrivacy();
        Log.d(TAG, "initSdk: appId " + appId + ", debug " + isDebug + ", passPrivacy " + sPrivacyAgreed);
    }

    public static void login(Activity activity) {
        Log.d(TAG, "login: " + activity + ", privacy agreed " + sPrivacyAgreed);
    }

    public static void onPrivacyAgreed(Activity activity) {
        sPrivacyAgreed = true;
        Log.d(TAG, "onPrivacyAgreed: " + activity);
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
