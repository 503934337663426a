/*
 * Static helpers for the window and screen. They measure the screen, status bar and action bar in
 * pixels, and set full-screen, landscape and translucent flags. They open or close the status bar
 * panels by reflection and capture the decor view as a bitmap, cropped to sizes from the measuring
 * helpers. The reflective helpers catch and print every failure, so they return 0 or do nothing
 * instead of throwing.
 */
package app.device;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 窗口相关的帮助类
 */
public class WindowUtils {

    public WindowUtils() {
        // Throws on any construction, so the class is used only through its static methods.
        throw new UnsupportedOperationException("can not call the constructor");
    }

    /**
     * 获取当前屏幕的高度，单位:px
     *
     * @param context Context
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // When no WindowManager is returned, dm keeps its zero defaults and the method returns 0.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }

    /**
     * 获取当前屏幕的宽度，单位:px
     *
     * @param context Context
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * 获得状态栏的高度
     *
     * @param context Context
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int statusHeight = 0;// 状态栏高度
        try {
            // Reads the resource id from the internal status_bar_height dimension field by
            // reflection, then converts that dimension to pixels. Any failure along the way leaves
            // the result at 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object r = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            int id = Integer.parseInt(field.get(r).toString());
            statusHeight = context.getResources().getDimensionPixelSize(id);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                // ignore
            }
        }
        return statusHeight;
    }

    /**
     * 设置为全屏模式
     *
     * @param activity Activity
     */
    public static void setFullScreen(Activity activity) {
        // requestWindowFeature must run before the activity sets its content view; Android throws
        // AndroidRuntimeException if content has already been added.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 检查全屏标志，未设置全屏标志时返回 true
     *
     * @param activity Activity
     */
    public static boolean isNotFullScreen(Activity activity) {
        // Masks out the FLAG_FULLSCREEN bit, so the result is true exactly when that bit is clear.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                != WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * 设置为横屏模式
     */
    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 设置状态栏为透明
     * 注意：适用4.4及以上系统 4.4以下系统 无效
     */

    public static void setTranslucentStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // On API 21 and above, content is also laid out behind the status bar with stable
            // insets and sticky immersive mode.
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//兼容4.4及以上系统
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏和虚拟导航都是透明的
     * 注意：适用4.4及以上系统 4.4以下系统 无效
     */
    public static void setTranslucentStatusAndNav(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 折叠状态栏
     *
     * @param context Context
     */
    public static void collapseStatusBar(Context context) {
        final boolean isJellyBeanOrOlder = Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN;
        // API 16 and lower expose "collapse"; newer levels use "collapsePanels".
        String methodName = isJellyBeanOrOlder ? "collapse" : "collapsePanels";
        invokeStatusBarMethod(context, methodName);
    }

    /**
     * 设备点亮了，但是屏幕被锁住了
     *
     * @param context Context
     */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard is showing and restricting input; this does not check whether
        // the screen is on.
        return manager.inKeyguardRestrictedInputMode();


    }

    /**
     * 展开状态栏
     *
     * @param context Context
     */
    public static void expandStatusBar(Context context, final boolean isAutoExpandNotification) {
        // On API 16 and lower only "expand" is called. Newer levels pick the notification panel
        // when isAutoExpandNotification is true, otherwise the settings panel.
        final boolean isJellyBeanOrOlder = Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN;
        String methodName;
        if (isJellyBeanOrOlder) {
            methodName = "expand";
        } else if (isAutoExpandNotification) {
            methodName = "expandNotificationsPanel";
        } else {
            methodName = "expandSettingsPanel";
        }
        invokeStatusBarMethod(context, methodName);
    }

    /**
     * 截屏，去掉顶部状态栏高度的区域
     *
     * @param activity Activity
     * @return 获得当前屏幕截图，不含状态栏
     */
    public static Bitmap screenshotWithoutStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Builds the decor view's drawing cache so the current screen can be read as a bitmap.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        int statusBarHeight = getStatusBarHeight(activity);
        int width = getScreenWidth(activity);
        int height = getScreenHeight(activity);
        // The crop starts at row statusBarHeight. On a 1080x1920 screen with a 72 px status bar,
        // this yields a 1080x1848 bitmap. The rectangle must fit inside the cached bitmap, or
        // Bitmap.createBitmap throws IllegalArgumentException.
        Bitmap bp = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height - statusBarHeight);

        // Frees the drawing cache once the cropped bitmap has been created.
        view.destroyDrawingCache();
        return bp;
    }

    /**
     * 整屏截屏
     *
     * @param activity Activity
     * @return 获得当前屏幕截图，含状态栏
     */
    public static Bitmap screenshotWithStatusBar(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();

        int width = getScreenWidth(activity);
        int height = getScreenHeight(activity);
        // Uses the full screen size from the origin, so the status bar area is included.
        Bitmap bp = Bitmap.createBitmap(bitmap, 0, 0, width, height);

        view.destroyDrawingCache();
        return bp;
    }

    /**
     * 利用反射调用状态栏方法
     *
     * @param context    Context
     * @param methodName 方法名
     */
    public static void invokeStatusBarMethod(Context context, String methodName) {
        try {
            // Looks up the hidden StatusBarManager class and the "statusbar" service by
            // reflection, then calls the named no-argument method. Any failure, such as a missing
            // method, is printed and otherwise ignored.
            Object statusBarManager = context.getSystemService("statusbar");
            Class<?> statusBarManagerClass = Class.forName("android.app.StatusBarManager");
            Method method = statusBarManagerClass.getMethod(methodName);
            method.invoke(statusBarManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 actionBar 高度
     *
     * @param activity Activity
     * @return ActionBar 高度
     */
    public static int getActionBarHeight(Activity activity) {
        TypedValue tv = new TypedValue();
        // Resolves the theme's actionBarSize and converts it to pixels; e.g. 56dp at density 3
        // gives 168 px. Returns 0 when the theme does not define the attribute.
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        }
        return 0;
    }

}
