package d.b.b.c.e;

import android.app.Application;

/**
 * The project's own start-up hook, in the package MainActivity imports it from. It does nothing
 * yet: the place to start app work.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Application application) {
    }
}
