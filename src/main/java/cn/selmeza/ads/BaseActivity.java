/*
 * Base for the ad screens: onCreate lets the platform finish its own creation, then hands control
 * to the subclass's doInit, and showTip puts up a short toast.
 */
package cn.selmeza.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * 界面基类
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so doInit can already set the content view and use the
        // context.
        doInit();
    }

    protected abstract void doInit();

    protected void showTip(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    /**
     * Whether this screen's display still counts for statistics.
     */
    public abstract boolean needStatistics(boolean coldStart);
}
