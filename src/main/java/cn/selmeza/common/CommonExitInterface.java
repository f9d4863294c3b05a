/*
 * Callback a back-press handler calls once leaving the game is agreed.
 */
package cn.selmeza.common;

/**
 * 退出游戏确认回调
 */
public interface CommonExitInterface {
    void onExitConfirm();
}
