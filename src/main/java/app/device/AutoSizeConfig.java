/*
 * Rescales an app's display density so layouts built for a fixed design size fill the real screen,
 * matched either by width or by height. On its first call, init captures the system density and
 * font-scaled density and precomputes both scale sets. setDensity or setDensityByMode then writes
 * the chosen set into an activity's DisplayMetrics. A FontScaleListener registered in init pushes
 * later font-size changes back through setScaledDensity. One shared instance is reached through
 * getInstance. init must run before any density is applied, because the scale calculations read
 * the captured DisplayMetrics.
 */
package app.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

public class AutoSizeConfig {
    public static final String HEIGHT_MODE = "height";
    public static final String WIDTH_MODE = "width";
    public static AutoSizeConfig instance;
    public String adaptMode;
    /**
     * System density captured on the first init. It stays 0 until then, and that zero is what
     * gates the one-time setup in init.
     */
    public float density;
    public DisplayMetrics displayMetrics;
    public float heightScale;
    public float heightScaledDensity;
    public int heightDpi;
    public int screenWidth;
    public int windowStatusBarHeight;
    public int screenHeight;
    public float scaledDensity;
    public int statusBarHeight;
    public float widthScale;
    public float widthScaledDensity;
    public int widthDpi;

    /**
     * Static setter that stores and returns the value. It leaves the already computed width and
     * height scale sets untouched.
     */
    public static float setScaledDensity(AutoSizeConfig autoSizeConfig, float scaledDensity) {
        autoSizeConfig.scaledDensity = scaledDensity;
        return scaledDensity;
    }

    public static AutoSizeConfig getInstance() {
        // Double-checked lazy creation. The unlocked test skips locking once the instance exists,
        // and the second test inside the lock stops two racing threads from each constructing one.
        if (instance == null) {
            synchronized (AutoSizeLock.class) {
                if (instance == null) {
                    instance = new AutoSizeConfig();
                }
            }
        }
        return instance;
    }

    // Scales against a design height of 667 dp, excluding the status bar.
    private void calculateHeightScale() {
        // Example: a screen 1920 px tall with a 63 px status bar gives (1920 - 63) / 667 ≈ 2.784,
        // so heightDpi = (int)(2.784 × 160) = 445 after truncation.
        this.heightScale = (this.displayMetrics.heightPixels - this.statusBarHeight) / 667.0f;
        // Keeps the user's font-size ratio. With scaledDensity 3.3 and density 3.0 the factor is
        // 1.1, so text is drawn at 1.1 × the layout scale.
        this.heightScaledDensity = (this.scaledDensity / this.density) * this.heightScale;
        this.heightDpi = (int) (this.heightScale * 160.0f);
    }

    // Scales against a design width of 375 dp.
    private void calculateWidthScale() {
        // Example: 1080 px wide gives 1080 / 375 = 2.88, and widthDpi = (int)(2.88 × 160) = 460
        // after truncating 460.8.
        this.widthScale = this.displayMetrics.widthPixels / 375.0f;
        this.widthScaledDensity = (this.scaledDensity / this.density) * this.widthScale;
        this.widthDpi = (int) (this.widthScale * 160.0f);
    }

    public String getAdaptMode() {
        return this.adaptMode;
    }

    public float getHeightScale() {
        return this.heightScale;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public int getWindowStatusBarHeight() {
        return this.windowStatusBarHeight;
    }

    public float getWidthScale() {
        return this.widthScale;
    }

    public void init(@NonNull Application context) {
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.statusBarHeight = getStatusBarHeight(context);
        this.screenWidth = WindowUtils.getScreenWidth(context);
        this.screenHeight = WindowUtils.getScreenHeight(context);
        this.windowStatusBarHeight = WindowUtils.getStatusBarHeight(context);
        // Base densities, listener registration and both scale sets are set up only on the first
        // call. Later calls refresh only the screen sizes, status bar heights and metrics
        // reference, so the listener is registered once.
        if (this.density == 0.0f) {
            this.density = this.displayMetrics.density;
            this.scaledDensity = this.displayMetrics.scaledDensity;
            context.registerComponentCallbacks(new FontScaleListener(this, context));
            calculateWidthScale();
            calculateHeightScale();
        }
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public DisplayMetrics getDisplayMetrics() {
        return this.displayMetrics;
    }

    private int getStatusBarHeight(Context application) {
        // Looks up the platform status bar dimension by name. getIdentifier returns 0 when it is
        // absent, which yields a height of 0.
        int resourceId = application.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return application.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * With a null activity nothing is written, although setDensityByMode has already recorded the
     * mode and any recalculated scales.
     */
    private void applyDensity(@Nullable Activity activity, float density, float scaledDensity, int densityDpi) {
        if (activity != null) {
            DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
            activityDisplayMetrics.density = density;
            activityDisplayMetrics.scaledDensity = scaledDensity;
            activityDisplayMetrics.densityDpi = densityDpi;
        }
    }

    public void setDensity(Activity activity) {
        setDensityByMode(activity, WIDTH_MODE);
    }

    public void setDensityByMode(Activity activity, String mode) {
        // Only the exact string "height" selects height mode; null or any other string falls
        // through to width mode.
        if (HEIGHT_MODE.equals(mode)) {
            this.adaptMode = HEIGHT_MODE;
            // Recomputes only when some cached value is zero or negative. Otherwise the values
            // computed in init are reused as they are.
            if (this.heightScale <= 0.0f || this.heightScaledDensity <= 0.0f || this.heightDpi <= 0) {
                calculateHeightScale();
            }
            applyDensity(activity, this.heightScale, this.heightScaledDensity, this.heightDpi);
            return;
        }
        this.adaptMode = WIDTH_MODE;
        if (this.widthScale <= 0.0f || this.widthScaledDensity <= 0.0f || this.widthDpi <= 0) {
            calculateWidthScale();
        }
        applyDensity(activity, this.widthScale, this.widthScaledDensity, this.widthDpi);
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
}
