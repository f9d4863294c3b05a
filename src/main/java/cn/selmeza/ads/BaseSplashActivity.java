/*
 * Runs a splash ad screen. doInit inflates the layout and finds the ad container, and a subclass
 * then calls fetchSplashAd, which builds the ad parameters and loads a unified splash ad that
 * reports to one shared listener. A ready ad view goes into the container. A failed load finishes
 * the activity at once, while a skip or time-out removes the view and finishes only when the ad
 * was not clicked. The listener and the pause/resume callbacks share the clicked and paused flags,
 * so a click finishes the screen either after a short delay or when the user comes back to it.
 */
package cn.selmeza.ads;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.selmeza.flavors.R;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * 开屏广告基类
 */
public class BaseSplashActivity extends BaseActivity {
    protected static final String TAG = "hf2017";

    // 自定义是否点击广告后跳转
    public boolean clicked = false;
    //是否暂停
    public boolean paused = false;

    protected UnifiedVivoSplashAd vivoSplashAd;

    private ViewGroup mContainerView;
    private View mAdView;

    /**
     * Incremented on every onStart, so it reads 1 during the first visible period and 2 once the
     * screen has come back from the background; needStatistics depends on it.
     */
    private int mStartedCount = 0;

    /**
     * Created while the activity is constructed, so runnables posted to it run on the main
     * thread's looper.
     */
    private Handler handler = new Handler();

    /**
     * Only fetchSplashAd assigns this, and loadAd calls build on it, so it must be set before
     * loadAd runs.
     */
    protected AdParams.Builder builder;

    @Override
    protected void doInit() {
        initLayout();
    }

    protected void initLayout() {
        setContentView(R.layout.activity_splash_new);
        mContainerView = findViewById(R.id.container_splash_ad_view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStartedCount++;
    }

    protected void fetchSplashAd() {
        // 参数设置
        String posId = getString(R.string.splash_id);
        builder = new AdParams.Builder(posId);
        builder.setFetchTimeout(3000);
        builder.setAppTitle(getString(R.string.splash_app_title));
        builder.setAppDesc(getString(R.string.splash_app_desc));
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "test"));
        builder.setSplashOrientation(1);

        loadAd(this, mSplashAdListener);
    }

    protected void loadAd(Activity activity, UnifiedVivoSplashAdListener splashAdListener) {
        // Each call creates a new ad object and replaces any earlier one held in vivoSplashAd.
        vivoSplashAd = new UnifiedVivoSplashAd(activity, splashAdListener, builder.build());
        vivoSplashAd.loadAd();
    }

    /**
     * 开屏广告状态回调
     */
    private UnifiedVivoSplashAdListener mSplashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdShow() {
            Log.d(TAG, "开屏广告 onAdShow");
            hideAdTipView();
        }

        @Override
        public void onAdFailed(@NonNull VivoAdError vivoAdError) {
            Log.d(TAG, "开屏广告 onAdFailed: " + vivoAdError.getMsg());
            // A failed load finishes the screen directly, whatever the clicked flag holds, and
            // leaves the container as it is.
            toNextActivity();
        }

        @Override
        public void onAdReady(@NonNull View adView) {
            Log.d(TAG, "开屏广告 onAdReady");
            showTip("开屏广告 onAdReady");
            displayAdView(adView);
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "开屏广告 onAdClick");
            // 用户点击开屏广告
            clicked = true;
            // 延迟判断，若界面未暂停则跳转下一界面
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!paused) {
                        toNextActivity();
                    }
                }
            }, 200);
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "开屏广告 onAdSkip");
            showTip("开屏广告 onAdSkip");
            // 用户跳过开屏广告
            removeAdView();
            next();
        }

        @Override
        public void onAdTimeOver() {
            Log.d(TAG, "开屏广告 onAdTimeOver");
            // 广告展示完成了
            removeAdView();
            next();
        }
    };

    /**
     * 展示广告
     */
    protected void displayAdView(View adView) {
        mAdView = adView;
        mContainerView.setVisibility(View.VISIBLE);
        // Clearing first keeps at most one ad view in the container, even if onAdReady fires
        // again.
        mContainerView.removeAllViews();
        mContainerView.addView(adView);
    }

    protected void showAdTipView() {
        // 是否显示加载广告标签, overwrite this method
    }

    protected void hideAdTipView() {
        // more codes for hide ad load tip
    }

    /**
     * 移除广告
     */
    protected void removeAdView() {
        // The null check turns a second call, for example a skip followed by a time-over, into a
        // no-op.
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
            mContainerView.removeView(mAdView);
            mContainerView.setVisibility(View.GONE);
            mAdView = null;
        }
    }

    private void next() {
        // When clicked is true, finishing is left to the delayed click check or to onResume.
        if (!clicked) {
            // 广告结束，跳转下一界面
            toNextActivity();
        }
    }

    private void toNextActivity() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Coming back from a clicked ad's target leaves clicked still true, so the splash closes
        // instead of staying on screen.
        if (clicked) {
            toNextActivity();
        }
    }

    @Override
    public boolean needStatistics(boolean coldStart) {
        if (coldStart) {
            return mStartedCount < 1;
        } else {
            return mStartedCount < 2;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home presses so the superclass never sees them, and
        // back does not close the splash.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                // disable some key
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
