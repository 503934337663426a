/*
 * Stands in for the app's Application under Robolectric and holds the helpers the tests use to
 * drive the app. Each test's onCreate clears the app's static singletons and flags and points
 * HttpClient at one Backend per sandbox. It then runs the real startup and wires a step-counter
 * sensor to a bound TodayStepService. afterTest waits for in-flight OkHttp calls, so their answers
 * are dropped with the ending test's looper. The static helpers act as the user and the outside
 * world: permission prompts, launcher start, sign-in and its reply, sensor steps, touches, and
 * direct api calls to see what the server holds. Most of them idle the main looper themselves;
 * await is the shared loop for waiting on background work.
 */
package cn.lannenia.wlwalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.lannenia.wlwalk.module.MainActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.LoadingActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.LoginActivity;
import cn.lannenia.wlwalk.other.stepcounter.TodayStepService;
import cn.lannenia.wlwalk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import ad.loader.AdSdkHelper;
import app.device.AutoSizeConfig;
import app.device.CacheManager;
import app.device.LocationHelper;
import app.device.OaidHelper;
import app.device.PrefsManager;
import app.network.config.ApiUrls;
import app.network.config.http.HttpClient;
import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import lib.common.core.feature.data.record.DownloadRecordStore;

/**
 * The app as Robolectric runs it in tests (picked by its name): the app's singletons start afresh
 * for each test, and the app talks to the backend replacement, started once on this machine.
 */
public class TestWLwalkApp extends WLwalkApp implements TestLifecycleApplication {
    /**
     * Shared by every test in one sandbox; null until server() first starts it.
     */
    private static Backend backend;

    /**
     * Starts the backend on the first call, with port 0 letting the OS pick a free port. Every
     * call also sets the server property again, so a call after another sandbox set it points it
     * back to this sandbox's backend.
     */
    public static synchronized Backend server() {
        if (backend == null) {
            backend = Backend.start(0);
        }
        // Tests with another @Config run in another sandbox, with its own copy of this class and
        // server: the app talks to the one of the test running.
        System.setProperty(HttpClient.SERVER_PROPERTY, backend.url());
        return backend;
    }

    /**
     * Glide starts afresh with this test's app (its caches under this test's folders). The last
     * test's Glide is let go without being shut down: answers still coming in for that test's
     * screens may load images with it.
     */
    private static void forgetGlide() {
        try {
            // Clears Glide's static singleton field by reflection, so the next Glide.get builds a
            // new one for this app; if that field is ever missing, app start fails with
            // AssertionError.
            Field current = com.bumptech.glide.Glide.class.getDeclaredField("glide");
            current.setAccessible(true);
            current.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void onCreate() {
        // Nulled before super.onCreate so that each is made again for this test's app, not kept
        // from the last test with its context and storage.
        PrefsManager.instance = null;
        OaidHelper.instance = null;
        LocationHelper.instance = null;
        CacheManager.instance = null;
        AutoSizeConfig.instance = null;
        DownloadRecordStore.instance = null;
        // butterknife takes one click per main-looper turn: a test that ended before that turn
        // must not leave clicks off for the next one.
        try {
            // Reopens butterknife's static gate, which DebouncingOnClickListener closes on a click
            // and reopens from a task posted to the main looper.
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // State inherited from WLwalkApp, cleared so that a user signed in by the last test does
        // not carry over.
        userInfo = null;
        // the ad SDKs start with the app (DK) and on its splash (TouTiao)
        tmsdkReady = false;
        // startApp waits for this flag to turn true, so it must start false in every test.
        AdSdkHelper.sdkReady = false;
        forgetGlide();
        // The device's shared storage is mounted, and stays at one place for the whole run: the
        // app keeps its path (Constance.appDir) from first use.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The directory from sdcard() is made once and reused, so this path stays the same as the
        // one the app kept.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(sdcard());
        // Must come before super.onCreate, so that any request sent during the app's startup
        // already goes to the backend.
        server();
        super.onCreate();
        // The device has a step counter, and binding the app's step service gets that service.
        shadowOf((SensorManager) getSystemService(SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        // One service instance is created and kept. Its binder is returned for every bind to
        // TodayStepService, so the app and the tests see the same service.
        stepService = Robolectric.buildService(TodayStepService.class).create().get();
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent(this, TodayStepService.class),
                new ComponentName(this, TodayStepService.class), stepService.onBind(null));
    }

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * A test ends once the requests its screens sent have come back, so that their answers are
     * posted now and dropped with this test's main looper, not run in the next test's.
     */
    @Override
    public void afterTest(Method method) {
        // Polls OkHttp's dispatcher every 10 ms for at most 5 s until no call is running. It then
        // sleeps 20 ms more so the last call's callback can post to the looper.
        okhttp3.Dispatcher calls = HttpClient.getInstance().client.dispatcher();
        long end = System.currentTimeMillis() + 5000;
        try {
            while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of failing a test that has already ended.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The user answers the system's permission prompt that activity a put up: every permission
     * asked is granted or denied, and the answer comes back to a as Android returns it.
     */
    public static void answerPermissions(android.app.Activity a, boolean grant) {
        // requestPermissions shows up as a started activity with ACTION_REQUEST_PERMISSIONS. The
        // next started intent must be that prompt, or the test fails.
        Intent ask = shadowOf(a).getNextStartedActivity();
        if (ask == null || !android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(ask.getAction())) {
            throw new AssertionError("no permission prompt: " + ask);
        }
        String[] names = ask.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // There is one result per asked name, all the same; for example, two names with grant
        // false give {DENIED, DENIED}.
        int[] results = new int[names.length];
        java.util.Arrays.fill(results, grant ? android.content.pm.PackageManager.PERMISSION_GRANTED
                : android.content.pm.PackageManager.PERMISSION_DENIED);
        if (grant) {
            // Granting is also recorded on the app so that later permission checks see it; a
            // denial records nothing.
            shadowOf(a.getApplication()).grantPermissions(names);
        }
        Intent answer = new Intent().putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // Delivered as the activity result of the prompt intent, which the activity routes to
        // onRequestPermissionsResult.
        shadowOf(a).receiveResult(ask, android.app.Activity.RESULT_OK, answer);
    }

    /**
     * The user starts the app from the launcher and grants the permission prompt: the splash
     * starts the ad SDK once app-init has answered and goes on to MainActivity, which starts.
     */
    public static ActivityController<MainActivity> startApp() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent the package manager resolves for this package, so LoadingActivity
        // starts the way the home screen would start it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        answerPermissions(Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get(), true);
        // sdkReady was reset in onCreate and turns true only once the splash has started the ad
        // SDK.
        await(() -> AdSdkHelper.sdkReady);
        // Moves the main looper's clock on by one second, so delayed tasks the splash posted have
        // run before MainActivity's start is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // startedActivity drops any other starts on the way and returns MainActivity's intent,
        // which is then built and brought to resumed by setup().
        return Robolectric.buildActivity(MainActivity.class, startedActivity(MainActivity.class.getName())).setup();
    }

    private static java.nio.file.Path sdcard;

    /** The device's shared storage directory, made once per run. */
    public static synchronized java.nio.file.Path sdcard() {
        if (sdcard == null) {
            try {
                // A fresh directory under the JVM's temp dir, named with the prefix wlwalk-sdcard.
                sdcard = java.nio.file.Files.createTempDirectory("wlwalk-sdcard");
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return sdcard;
    }

    /** The step service running on the device. */
    public static TodayStepService stepService;

    /**
     * The device's step counter reports its count, the steps since the device booted.
     */
    public static void walk(long stepsSinceBoot) {
        // The value is the cumulative count since boot, not an increment: sending 100 and then 150
        // reports 150 steps in all. It is sent as a float, which holds whole numbers exactly only
        // up to 16,777,216.
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(SENSOR_SERVICE);
        Sensor counter = sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{stepsSinceBoot}).build());
    }

    /**
     * Makes FileProvider read its roots again: it keeps those it first read, while each test has
     * its own app dirs. For tests that hand out files of their own app dirs; call it before and
     * after them (paths from Constance stay those of the sandbox's first use, so tests of those
     * rely on the roots kept).
     */
    public static void forgetFileProviderRoots() {
        try {
            // sCache is FileProvider's static map of authorities to their roots; once it is
            // cleared, the next lookup reads the roots again from the current app's dirs.
            Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polled on the test thread by await after each looper idle, so it must return at once and not
     * block.
     */
    public interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper until the condition holds, while requests finish in the background.
     */
    public static void await(Condition condition) {
        // Each round first drains the main looper and then checks the condition, so even a
        // condition that already holds gets one idle. Background threads such as OkHttp's keep
        // working during the 20 ms sleep, and the next idle runs what they posted. After 10 s the
        // test fails.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 10 s");
    }

    /**
     * Signs a new user in through the app's WeChat path, from LoginActivity: WeChat's answer to the
     * SendAuth request it sent comes back as the SDK delivers it. Returns the user's acctk.
     */
    public static String login() {
        return login(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    /**
     * The same, on a login screen the app opened.
     */
    public static String login(LoginActivity login) {
        // A random user name, so every call signs up a new account.
        return login(login, UUID.randomUUID().toString());
    }

    /**
     * The same, as the named user of the device's WeChat: its code is "<user>.<one-time part>", so
     * that user gets the same account each time.
     */
    public static String login(LoginActivity login, String weChatUser) {
        // Installed first, so the SDK finds the package with a valid signature when the login tap
        // sends its request.
        installWeChat();
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        // The token before sign-in. await below waits for a non-empty token that differs from it,
        // so a login over an existing session still waits for the new token.
        String before = prefs.getAcctk();
        login.checkbox.setChecked(true);
        click(login.findViewById(R.id.rl_login_in));
        // The SendAuth request is rebuilt from the extras of the activity started in the
        // com.tencent.mm package. Its state is copied into the reply, as the real app echoes it.
        SendAuth.Req req = new SendAuth.Req(startedActivity("com.tencent.mm").getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        // For example, user "u1" gives a code like "u1.<uuid>": the part before the dot names the
        // account, and the random part keeps every code different.
        resp.code = weChatUser + "." + UUID.randomUUID();
        resp.state = req.state;
        replyFromWeChat(resp);
        await(() -> !prefs.getAcctk().isEmpty() && !prefs.getAcctk().equals(before));
        return prefs.getAcctk();
    }

    /**
     * Makes this device one with WeChat installed: its package, signed as the WeChat SDK checks.
     */
    public static void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        // The package's SDK version metadata is set to the SDK's own version.
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        try {
            // The signature the SDK expects is read from its own internal constant, so the fake
            // package passes the SDK's signature check.
            Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            cert.setAccessible(true);
            wx.signatures = new Signature[]{new Signature((String) cert.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /**
     * WeChat answers the app: resp goes to the app's WXEntryActivity in WeChat's message format (the
     * SDK's own sender, run as the WeChat package), and that activity is started with it.
     */
    public static ActivityController<WXEntryActivity> replyFromWeChat(BaseResp resp) {
        Context app = RuntimeEnvironment.getApplication();
        // A context reporting WeChat's package name, so MMessageActV2 sends as if it came from
        // that package.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + app.getPackageName();
        args.bundle = new Bundle();
        // resp writes its fields into the bundle, and the token marks the bundle as a message, as
        // in a real delivery.
        resp.toBundle(args.bundle);
        args.bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.send(weChat, args);
        // The send only records a started activity. That intent is taken from the started list,
        // and WXEntryActivity is built from it so its response handler runs.
        return Robolectric.buildActivity(WXEntryActivity.class, startedActivity(WXEntryActivity.class.getName())).setup();
    }

    /**
     * The next activity started of the package or class name, skipping others.
     */
    public static Intent startedActivity(String name) {
        // Idles first so that starts posted to the looper have happened. The loop consumes the
        // started-activity queue: intents before the match, and those without a component, are
        // dropped for good. The name matches either a package name such as "com.tencent.mm" or a
        // full class name.
        shadowOf(Looper.getMainLooper()).idle();
        Intent it;
        while ((it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (it.getComponent() != null && (name.equals(it.getComponent().getPackageName())
                    || name.equals(it.getComponent().getClassName()))) {
                return it;
            }
        }
        throw new AssertionError("no activity started for " + name);
    }

    /**
     * The data of the server's answer (status 1000) to a GET of api/<route> with the stored acctk and
     * params (name, value pairs); null when the data is no object.
     */
    public static JsonObject api(String route, String... params) {
        // The stored acctk is put first, so a param named acctk replaces it.
        Map<String, String> map = new HashMap<>();
        map.put("acctk", PrefsManager.getInstance(RuntimeEnvironment.getApplication()).getAcctk());
        // params alternate name and value; for example, api("x", "page", "1") sends acctk and
        // page=1. An odd count throws ArrayIndexOutOfBoundsException at the last name.
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        // Blocks the test thread on the request's Observable until its first item, the raw body
        // string.
        String body = HttpClient.getInstance().get(ApiUrls.BASE_URL + "api/" + route, map, String.class)
                .toBlocking().first();
        JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
        // Any status other than 1000 fails the test, with the whole answer as the message.
        assertEquals(answer.toString(), 1000, answer.get("status").getAsInt());
        // Returns null when data is an array, a primitive or JSON null.
        return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
    }

    /**
     * The signed-in user as the server has it: id, phone_no, alipay_time, wx_bind_time, ...
     */
    public static JsonObject user() {
        return api("auth/user");
    }

    /**
     * The signed-in user's gold balance on the server.
     */
    public static int gold() {
        return api("auth/account/brief").get("gold_balance").getAsInt();
    }

    /**
     * The body of the server's answer to a GET of url.
     */
    public static byte[] fetch(String url) throws IOException {
        // A plain URL fetch outside the app's HttpClient, for example to compare a file's size
        // with what the app downloaded.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * How many of the stats events logged so far (EventReporter) contain text.
     */
    public static int logged(String text) {
        int n = 0;
        // Counts log lines under the tag EventReporter; a line that contains text twice still
        // counts once.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventReporter")) {
            n += item.msg.contains(text) ? 1 : 0;
        }
        return n;
    }

    /**
     * A finger pulls the pull-to-refresh layout v down from its top and lets go.
     */
    public static void pullDown(View v) {
        // All events share the down time t. Moves go from y 30 to 600 in steps of 30 px and 30 ms,
        // 20 in all, after a down at y 10; the up comes at t+700 and y 600. x is the middle of the
        // view, for example 540 for a view 1080 px wide.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
    }

    /**
     * A tap: butterknife's listeners take one click per main-looper turn.
     */
    public static void click(View v) {
        // Idles before the click so the gate reopened after the last click is open. Idles after it
        // so what the click posted has run before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
