/*
 * Splash shown when the app returns to the foreground: it starts the ad load at once, shows a
 * loading tip, and hides that tip as soon as the ad view is displayed.
 */
package cn.selmeza.ads;

import android.view.View;

import cn.selmeza.flavors.R;

/**
 * 应用热启动时加载开屏广告界面
 */
public class SplashHotStartActivity extends BaseSplashActivity {
    private View mLoadingTips = null;

    @Override
    protected void doInit() {
        super.doInit();

        fetchSplashAd();

        mLoadingTips = findViewById(R.id.vivo_splash_tip);
        mLoadingTips.setVisibility(View.VISIBLE);
    }

    @Override
    protected void displayAdView(View adView) {
        super.displayAdView(adView);

        mLoadingTips.setVisibility(View.GONE);
    }
}
