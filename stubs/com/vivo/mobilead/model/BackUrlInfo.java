package com.vivo.mobilead.model;

/**
 * Stand-in for the ad SDK's back link: where a landing page sends the user back to.
 */
public class BackUrlInfo {
    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }
}
