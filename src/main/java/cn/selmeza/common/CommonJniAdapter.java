/*
 * Bridge that shared code uses to reach the UI thread, the GL thread and the game script.
 */
package cn.selmeza.common;

/**
 * 与游戏引擎的桥接
 */
public interface CommonJniAdapter {
    void runOnUiThread(Runnable runnable);

    void runOnGLThread(Runnable runnable);

    void sendResult(String path, int errorCode);
}
