/*
 * Runs the app inside Robolectric from a main method and prints or draws where it ends up. main
 * runs Run through JUnitCore; if Run fails before its body begins, main reruns it as
 * RunWithoutNativeGraphics. Run's body starts the launcher intent, then follow keeps starting
 * whatever activities the app launches, with settle and sleep letting the loopback server's
 * replies be handled. After an optional privacy agreement and tab tap or activity start, show
 * walks the view tree for texts and, in native graphics mode only, writes the PNG.
 */
package cn.lannenia.wlwalk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

import cn.lannenia.wlwalk.module.MainActivity;

/**
 * Runs the app in its host, Robolectric (not a test): the backend replacement starts and the app
 * is pointed at it (TestWLwalkApp), the manifest's launcher activity starts as Android starts it,
 * the user grants the permission prompt, and the app runs on into MainActivity. Then the screen is
 * shown: its texts printed and the window drawn to start-SCREEN.png in the directory args[0]
 * (where native graphics load; elsewhere the texts only).
 * -Dstart.screen goes on from there, after agreeing to the first-run privacy dialog: "home" or
 * "gain" taps that tab; any other value names an activity (class name, or its simple name from the
 * manifest) that MainActivity starts.
 */
public class AppStart {

    /**
     * The exit code is 0 only when the last run succeeded; start.began being unset after a failure
     * shows the sandbox never reached the app, and only then is the legacy run tried.
     */
    public static void main(String[] args) {
        // Run is loaded again inside Robolectric's sandbox: the directory goes there as a property.
        System.setProperty("start.out", args.length > 0 ? args[0] : "target");
        Result result = new JUnitCore().run(Run.class);
        // Robolectric's native graphics need its native library for this machine. Where it fails
        // to load, before the app starts, the app starts again without it: no picture.
        if (!result.wasSuccessful() && System.getProperty("start.began") == null) {
            System.out.println("no native graphics on " + System.getProperty("os.name") + " "
                    + System.getProperty("os.arch") + " (" + result.getFailures().get(0).getMessage()
                    + "): starting without them, no picture is drawn");
            result = new JUnitCore().run(RunWithoutNativeGraphics.class);
        }
        // Only the failures of the final run are printed in full; the first run's failure appears
        // only in the message above.
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The qualifiers give a 360×640 dp screen at xhdpi, twice the baseline density, so the window
     * and its picture are 720×1280 pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {
        @Test
        public void start() throws Exception {
            // Set first, so a failure after this point counts as the app's own and is not retried
            // without native graphics.
            System.setProperty("start.began", "true");
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("backend replacement: " + TestWLwalkApp.server().url());
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity current = start(launcher);
            // The permission prompt is answered on the launcher activity, before follow lets the
            // app move on.
            TestWLwalkApp.answerPermissions(current, true);
            current = follow(current);

            String screen = System.getProperty("start.screen", "").trim();
            // Going on, the user first agrees to the first-run privacy dialog.
            Dialog privacy = current instanceof MainActivity ? MainActivity.getPrivacyDialog((MainActivity) current) : null;
            // With no screen requested, the dialog is left showing so the picture shows what the
            // user sees first.
            if (!screen.isEmpty() && privacy != null && privacy.isShowing()) {
                privacy.findViewById(R.id.right_btn).performClick();
                settle();
            }
            if (screen.equals("home") || screen.equals("gain")) {
                current.findViewById(screen.equals("home")
                        ? R.id.radio_main_page : R.id.radio_main_gain).performClick();
                settle();
            } else if (!screen.isEmpty()) {
                // The named activity is started from the current one, and follow then picks it up
                // along with anything it starts in turn.
                current.startActivity(new Intent(current, activityClass(app, screen)));
                current = follow(current);
            }
            // The picture is named after the requested screen, or otherwise after the simple class
            // name of the activity reached.
            show(current, screen.isEmpty() ? current.getClass().getSimpleName() : screen);
        }

        /**
         * Builds the activity of the intent's component class through Robolectric's full setup,
         * then settles so the server's replies are handled; an unknown class throws
         * ClassNotFoundException.
         */
        static Activity start(Intent intent) throws ClassNotFoundException {
            System.out.println("start: " + intent.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return a;
        }

        /** Starts each activity the app starts, until none comes in 10 s of the app's time. */
        static Activity follow(Activity current) throws ClassNotFoundException {
            // 100 rounds of 100 ms is 10 s of looper time; setting i to 0 on each new activity
            // restarts the count, so the loop ends only after about 10 s with no new start.
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent next = shadowOf(current.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    current = start(next);
                    i = 0;
                }
                // Real-time sleep lets background threads, such as network replies, progress
                // between looper steps.
                sleep(20);
            }
            return current;
        }

        /** Runs the main looper for 2 s of real time, while the server's answers come in. */
        static void settle() {
            // One idle call would miss tasks posted later by replies on other threads, so the
            // looper is drained repeatedly for 2 s of real time.
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                sleep(20);
            }
        }

        static void sleep(long ms) {
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }

        /**
         * A manifest entry matches by full class name or by the part after a dot, so "Foo" finds
         * "a.b.Foo"; the first match wins, and no match throws IllegalArgumentException.
         */
        static Class<?> activityClass(Application app, String name) throws Exception {
            for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_ACTIVITIES).activities) {
                if (info.name.equals(name) || info.name.endsWith("." + name)) {
                    return Class.forName(info.name);
                }
            }
            throw new IllegalArgumentException("no activity " + name + " in the manifest");
        }

        /** Prints the texts of the activity and its showing dialogs, and draws them, dialogs on top. */
        static void show(Activity activity, String name) throws Exception {
            View root = activity.getWindow().getDecorView();
            System.out.println("screen: " + activity.getClass().getName());
            texts(root);
            // The bitmap takes the decor view's laid-out size, which is the window size set by the
            // qualifiers.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only dialogs that are still showing and whose context unwraps to this activity
                // are drawn; dialogs left by earlier activities are skipped.
                if (d.isShowing() && owner(d.getContext()) == activity) {
                    View v = d.getWindow().getDecorView();
                    System.out.println("dialog: " + d.getClass().getName());
                    texts(v);
                    // Each dialog first dims everything drawn so far, then is drawn centred: a
                    // 600-pixel-wide dialog on the 720-pixel window moves 60 pixels right.
                    canvas.drawColor(0x99000000);
                    canvas.save();
                    canvas.translate((root.getWidth() - v.getWidth()) / 2f, (root.getHeight() - v.getHeight()) / 2f);
                    v.draw(canvas);
                    canvas.restore();
                }
            }
            // Legacy graphics leave the bitmap without real content, so texts are printed but no
            // file is written.
            if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE) {
                System.out.println("picture: none (no native graphics)");
                return;
            }
            File out = new File(System.getProperty("start.out"));
            // The directory is created if missing, and a picture of the same name is overwritten.
            out.mkdirs();
            File png = new File(out, "start-" + name + ".png");
            try (FileOutputStream os = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("picture: " + png.getAbsolutePath());
        }

        /**
         * Unwraps ContextWrapper layers until an Activity or a non-wrapper is reached, returning
         * null when no Activity lies underneath.
         */
        static Activity owner(Context c) {
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            return c instanceof Activity ? (Activity) c : null;
        }

        /**
         * Walks the tree depth-first, skipping hidden views with their whole subtree, and prints
         * each non-empty TextView, prefixed with its resource entry name when it has an id.
         */
        static void texts(View v) {
            if (!v.isShown()) {
                return;
            }
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                String id = v.getId() == View.NO_ID ? "" : "[" + v.getResources().getResourceEntryName(v.getId()) + "] ";
                System.out.println("  " + id + ((TextView) v).getText());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    texts(((ViewGroup) v).getChildAt(i));
                }
            }
        }
    }

    /**
     * The same start without Robolectric's native runtime: legacy graphics, which draw nothing, and
     * legacy SQLite (the app opens no database); and with the JDK's TLS, not Conscrypt's native one
     * (the app talks plain http to the loopback server).
     */
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    @SQLiteMode(SQLiteMode.Mode.LEGACY)
    @ConscryptMode(ConscryptMode.Mode.OFF)
    public static class RunWithoutNativeGraphics extends Run {
    }
}
