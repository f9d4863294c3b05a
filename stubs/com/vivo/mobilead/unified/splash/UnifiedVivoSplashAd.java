package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the ad SDK's splash ad: no ad server. With an active network it answers with one
 * solid-coloured box showing the app's title and description and a skip button; the ad is over
 * 5 s after it shows unless it was tapped or skipped. It answers later on the main thread.
 */
public class UnifiedVivoSplashAd {
    private static final long SHOW_TIME = 5000;

    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams adParams;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            listener.onAdTimeOver();
        }
    };

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        this.activity = activity;
        this.listener = listener;
        this.adParams = adParams;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = manager.getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    listener.onAdFailed(new VivoAdError("no active network"));
                    return;
                }
                listener.onAdReady(createAdView());
                listener.onAdShow();
                handler.postDelayed(timeOver, SHOW_TIME);
            }
        });
    }

    private View createAdView() {
        TextView text = new TextView(activity);
        text.setText(adParams.getAppTitle() + "\n" + adParams.getAppDesc());
        text.setTextSize(24);
        text.setTextColor(Color.WHITE);

        Button skip = new Button(activity);
        skip.setText("跳过");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacks(timeOver);
                listener.onAdSkip();
            }
        });

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.rgb(30, 60, 140));
        box.addView(text);
        box.addView(skip);
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.removeCallbacks(timeOver);
                listener.onAdClick();
            }
        });
        return box;
    }
}
