// The project's own start-up hook, kept under the obfuscated name MainActivity imports. Its real work
// is unknown, so the body is only a one-time guard with nothing invented: the place to start app work.
package d.b.b.c.e;

import android.app.Application;

public final class AppInitializer {

    private static boolean initialized;

    private AppInitializer() {
    }

    public static synchronized void init(Application application) {
        if (initialized || application == null) {
            return;
        }
        initialized = true;
    }
}
