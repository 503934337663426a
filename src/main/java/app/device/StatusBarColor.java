/*
 * Applies a status bar color through ImmersiveBar: from API 23 the given color is used, on API 21
 * and 22 the fixed color_80333333 resource replaces it, and below API 21 nothing happens.
 */
package app.device;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import app.statusbar.ImmersiveBar;
import android.support.annotation.ColorInt;
import cn.lannenia.wlwalk.R;

/**
 * 设置状态栏颜色
 */
public class StatusBarColor {

    public static void setStatusBarColor(Activity activity, @ColorInt int color, boolean isBlackFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersiveBar.setStatusBarColor(activity, color, isBlackFont);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            ImmersiveBar.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.color_80333333),
                    isBlackFont);
    }
}
