/*
 * Gives the app's screens density scaling and short toasts, both handed to shared helpers.
 */
package cn.lannenia.wlwalk.component.base.ui;

import android.support.v7.app.AppCompatActivity;

import app.device.AutoSizeConfig;
import app.device.CommonUtils;

/**
 * Base of the app's screens: density adaptation to the 375 x 667 dp design and toasts.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Scales the screen's density to the design width; call before super.onCreate.
     */
    public void trackWidth() {
        AutoSizeConfig.getInstance().setDensityByMode(this, AutoSizeConfig.WIDTH_MODE);
    }

    /**
     * Scales the screen's density to the design height; call before super.onCreate.
     */
    public void trackHeight() {
        AutoSizeConfig.getInstance().setDensityByMode(this, AutoSizeConfig.HEIGHT_MODE);
    }

    /**
     * Both showToast forms show a short toast, one from text and one from a string resource.
     */
    public void showToast(String message) {
        CommonUtils.showShortToast(message);
    }

    public void showToast(int resId) {
        CommonUtils.showShortToastRes(resId);
    }

    /**
     * Behaves the same as showToast(String).
     */
    public void showMessage(String message) {
        CommonUtils.showShortToast(message);
    }
}
