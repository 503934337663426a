package d.b.b.c.e;

import android.app.Application;

/**
 * The project's own start-up hook, kept under the obfuscated name MainActivity imports. Its real
 * work is unknown, so it does nothing: the place to start app work.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Application application) {
    }
}
