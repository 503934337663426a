package app.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lannenia.wlwalk.module.accountmanage.ui.AboutUsActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.TermOfServiceActivity;

/** Screens are scaled to the 375 dp design width or the 667 dp design height; font scale is followed. */
@RunWith(RobolectricTestRunner.class)
public class AutoSizeConfigTest {

    @Test
    public void screensFitTheDesignWidthOrHeight() {
        Application app = RuntimeEnvironment.getApplication();
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        float fontScale = config.scaledDensity / config.density;
        int width = WindowUtils.getScreenWidth(app);
        int height = WindowUtils.getScreenHeight(app);

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals(width / 375f, about.getResources().getDisplayMetrics().density, 1e-4f);
        assertEquals(width / 375f * fontScale, about.getResources().getDisplayMetrics().scaledDensity, 1e-4f);
        assertEquals((int) (width / 375f * 160), about.getResources().getDisplayMetrics().densityDpi);

        TermOfServiceActivity terms = Robolectric.buildActivity(TermOfServiceActivity.class).setup().get();
        assertEquals((height - config.statusBarHeight) / 667f, terms.getResources().getDisplayMetrics().density, 1e-4f);

        // the user's font size changes: the system tells the app
        RuntimeEnvironment.setFontScale(1.5f);
        app.onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals(app.getResources().getDisplayMetrics().scaledDensity, config.scaledDensity, 0f);
        assertEquals(1.5f, config.scaledDensity / app.getResources().getDisplayMetrics().density, 1e-4f);
    }
}
