package com.vivo.unionsdk.open;

/**
 * Stand-in for the account SDK's exit dialog callback.
 */
public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
