package com.vivo.mobilead.model;

/**
 * Stand-in for the ad SDK's back link: where a landing page sends the user back to. Nothing here
 * opens a landing page, so it keeps nothing.
 */
public class BackUrlInfo {
    public BackUrlInfo(String backUrl, String btnName) {
    }
}
