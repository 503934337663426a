/*
 * Keeps AutoSizeConfig's font-scaled density in step with the system setting. On each
 * configuration change that carries a positive font scale, it copies the application's current
 * scaledDensity into the shared config.
 */
package app.device;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class FontScaleListener implements ComponentCallbacks {
    public final AutoSizeConfig config;
    public final Application application;

    public FontScaleListener(AutoSizeConfig config, Application application) {
        this.config = config;
        this.application = application;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Configurations without a positive font scale are ignored.
        if (newConfig != null && newConfig.fontScale > 0.0f) {
            DisplayMetrics displayMetrics = this.application.getResources().getDisplayMetrics();
            AutoSizeConfig.setScaledDensity(this.config, displayMetrics.scaledDensity);
        }
    }

    @Override
    public void onLowMemory() {

    }
}
