/*
 * Holds process-wide ad SDK setup. appId must be set before the first initialization, because
 * createConfig reads it only at that moment. initSdk initializes once and raises sdkReady, and
 * getAdManager refuses to hand out the manager until that has happened, so every loader in this
 * package depends on an earlier initSdk or ensureInit call.
 */
package ad.loader;

import android.content.Context;

import cn.lannenia.wlwalk.R;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 广告SDK初始化辅助类
 */
public class AdSdkHelper {
    public static String appId = "";

    public static void setAppId(String appId) {
        AdSdkHelper.appId = appId;
    }

    public static boolean sdkReady;

    public static void initSdk(Context context) {
        if (!sdkReady) {
            TTAdSdk.init(context, createConfig(context));
            sdkReady = true;
        }
    }

    public static void ensureInit(Context context) {
        initSdk(context);
    }

    public static TTAdManager getAdManager() {
        if (sdkReady) {
            return TTAdSdk.getAdManager();
        } else {
            // Throws instead of returning null, so a loader built before initialization fails at
            // construction.
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
    }

    public static TTAdConfig createConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)//使用TextureView控件播放视频
                .appName(context.getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .directDownloadNetworkType(4) //允许直接下载的网络状态
                .supportMultiProcess(false)//是否支持多进程
                .build();
    }

}
