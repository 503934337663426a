/*
 * Sets up process-wide state when the app process starts and offers a shared thread pool. onCreate
 * fills the static fields before it starts the SDKs, so code run during that setup can already
 * read them.
 */
package cn.lannenia.wlwalk;

import android.app.Application;
import android.content.Context;

import cn.lannenia.wlwalk.module.mainpage.bean.UserInfoBean;

import com.tencent.tmsecure.dksdk.ad.DkAdManage;

import app.device.AutoSizeConfig;
import app.device.OaidHelper;
import app.device.WindowUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: holds the app-wide context, screen size and signed-in user, and starts the
 * density adaptation, the device-id lookup and the DK ad SDK.
 */
public class WLwalkApp extends Application {
    /**
     * Null until onCreate runs.
     */
    public static WLwalkApp instance;
    public static Context appContext;
    /**
     * Measured once at start-up and not updated after a rotation or resize.
     */
    public static int screenWidth;
    public static int screenHeight;
    // The user last read from the server; null until the gain page loads it.
    public static UserInfoBean userInfo;
    // Set once the DK ad SDK may load ads.
    public static boolean tmsdkReady;

    /**
     * A cached pool reuses idle threads and creates a new one for each task that arrives while all
     * threads are busy.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    public static WLwalkApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that the SDKs started below can reach the application and its context.
        instance = this;
        appContext = getApplicationContext();
        screenWidth = WindowUtils.getScreenWidth(this);
        screenHeight = WindowUtils.getScreenHeight(this);
        AutoSizeConfig.getInstance().init(this);
        OaidHelper.getInstance(this).loadIdentifiers();
        // The flag turns true only in the SDK's callback, whenever that runs; until then it stays
        // false.
        DkAdManage.init(this, () -> tmsdkReady = true);
    }

    /**
     * Runs work off the main thread.
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
