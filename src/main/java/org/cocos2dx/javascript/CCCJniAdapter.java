package org.cocos2dx.javascript;

import cn.selmeza.common.CommonJniAdapter;

import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class CCCJniAdapter implements CommonJniAdapter {

    /**
     * AppActivity.getContext() must return an AppActivity, or this cast throws.
     */
    @Override
    public void runOnUiThread(Runnable runnable) {
        ((AppActivity) AppActivity.getContext()).runOnUiThread(runnable);
    }

    @Override
    public void runOnGLThread(Runnable runnable) {
        ((AppActivity) AppActivity.getContext()).runOnGLThread(runnable);
    }

    @Override
    public void sendResult(String path, int errorCode) {
        // Locale.US keeps the digits ASCII. For example, path "a/b" with code 3 gives
        // native.m_jniCallBack("a/b", 3). Quotes, backslashes and line breaks are escaped.
        path = String.valueOf(path).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
        String cmd = String.format(Locale.US, "native.m_jniCallBack(\"%s\", %d)", path, errorCode);
        Cocos2dxJavascriptJavaBridge.evalString(cmd);
    }

    public void hideSplash() {}
}
