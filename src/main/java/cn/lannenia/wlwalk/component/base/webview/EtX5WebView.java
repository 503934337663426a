/*
 * Wraps the X5 web view so that its own page client, touch listener, JS bridge and long-press
 * handler stay in place while callers still plug in theirs. The view keeps per-page state in
 * public fields (load timing, retry and the script to inject), and the static accessors at the end
 * expose these to code holding the view. Call initWebSettings and attachActivity after
 * construction: the constructor applies no settings and loads no script.
 */
package cn.lannenia.wlwalk.component.base.webview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import app.device.PrefsManager;
import app.dialog.CustomDialog;
import app.network.config.ApiUrls;
import app.network.config.http.HttpClient;
import app.web.client.EtX5WebViewClient;
import app.web.client.JsBridge;
import app.web.client.JsBridgeForwarder;
import app.web.client.NoOpClickListener;
import app.web.client.SaveImageTask;
import app.web.client.ScriptCallback;
import app.web.client.UrlClickListener;
import app.web.client.WebTouchListener;

import cn.lannenia.wlwalk.WLwalkApp;

/**
 * The app's X5 web view. Its own EtX5WebViewClient and WebTouchListener stay installed: the
 * client and touch listener a caller sets are kept and called from them. Pages can reach the app
 * through the JS object "wlwalk" (JsBridge); a long press on an image offers to save it to the
 * album; with the ad script enabled, the cached toolkit script (or a fresh one) runs on each page.
 */
public class EtX5WebView extends WebView {
    /**
     * The name pages use for the JS bridge: window.wlwalk.doGetShareContent(...).
     */
    public static final String JS_BRIDGE_NAME = "wlwalk";

    /**
     * Set from the context when it is an Activity, otherwise null until attachActivity.
     */
    public Activity activity;
    /**
     * The caller's client, stored by setWebViewClient instead of replacing the installed one.
     */
    public WebViewClient customClient;
    public OnTouchListener touchListener;
    public JsBridge.JsBridgeListener bridgeListener;

    // Load timing: when the current page started and how long each earlier page took.
    public long loadStartTime = 0;
    public String currentUrl = "";
    /**
     * Keyed by url.
     */
    public HashMap<String, Long> loadTimes = new HashMap<>();

    // Reload of retryUrl after each finished page while retry is set, at most 5 times per url.
    public boolean retry = false;
    public String retryUrl = "";
    /**
     * Keyed by url.
     */
    public HashMap<String, Integer> retryCounts = new HashMap<>();

    // Script run on every finished page (the cached or freshly fetched toolkit script).
    public String injectedScript = "";

    // touched: a finger went down since the last navigation; userNavigated: a navigation followed one.
    public boolean touched = false;
    public boolean userNavigated = false;

    public EtX5WebView(Context context) {
        super(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Calls super directly because the overrides below only store what they are given; the
        // installed client and touch listener receive this view.
        super.setWebViewClient(new EtX5WebViewClient(this));
        super.setOnTouchListener(new WebTouchListener(this));
        // Registered under JS_BRIDGE_NAME before any page loads; JsBridgeForwarder gets this view.
        addJavascriptInterface(new JsBridge(context, new JsBridgeForwarder(this)), JS_BRIDGE_NAME);
        // The view handles its own long presses in onLongClick.
        setOnLongClickListener(this);
    }

    public void initWebSettings() {
        WebSettings settings = getSettings();
        // The bridge and the injected script both need JavaScript.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        // Together with overview mode, the page is laid out at its viewport width and shown zoomed
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * The activity that shows dialogs and toasts for this view; with adScript the toolkit script
     * is set up as well.
     */
    public void attachActivity(Activity activity, boolean adScript) {
        this.activity = activity;
        if (adScript) {
            loadAdScript();
        }
    }

    /**
     * A script cached less than a day ago is used as it is; otherwise it is fetched again and
     * ScriptCallback caches it, runs it and keeps it for the later pages.
     */
    private void loadAdScript() {
        PrefsManager prefs = PrefsManager.getInstance(getContext());
        // ADJsTime is compared with now as an expiry time; the defaults 0 and the empty string
        // send a fresh install to the fetch.
        long time = (Long) prefs.getValue("ADJsTime", 0L);
        String js = (String) prefs.getValue("ADJsString", "");
        // A stored time one hour ahead with a non-empty script skips the network; a time in the
        // past fetches again.
        if (time > System.currentTimeMillis() && !js.isEmpty()) {
            injectedScript = js;
        } else {
            // Sends no parameters; ScriptCallback gets this view and the prefs it stores into.
            HttpClient.getInstance().get(ApiUrls.TOOLKIT_JS_URL, null, new ScriptCallback(this, prefs));
        }
    }

    /**
     * Pages on the app's hosts are loaded from wherever the network setting points them.
     */
    @Override
    public void loadUrl(String url) {
        // A null url is passed on as null and skips HttpClient.resolve.
        super.loadUrl(url == null ? null : HttpClient.resolve(url));
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Not passed to super, so the installed EtX5WebViewClient stays active.
        customClient = client;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // Not passed to super, so the installed WebTouchListener stays active.
        touchListener = listener;
    }

    /**
     * A long press on an image asks whether to save it to the album.
     */
    @Override
    public boolean onLongClick(View v) {
        HitTestResult result = getHitTestResult();
        // IMAGE_TYPE is a plain image and SRC_IMAGE_ANCHOR_TYPE an image inside a link; in both
        // cases getExtra holds the image url. Returning false leaves the long press to default
        // handling.
        if (result == null || (result.getType() != HitTestResult.IMAGE_TYPE
                && result.getType() != HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            return false;
        }
        // Falls back to the view's context when no activity is known.
        CustomDialog dialog = new CustomDialog(activity != null ? activity : getContext());
        dialog.setContent("保存图片到相册？");
        // The save listener gets the image url from the hit test.
        dialog.setOkButton("保存", new UrlClickListener(this, result.getExtra()));
        dialog.setCancelButton("取消", new NoOpClickListener(this));
        dialog.show();
        // true consumes the long press.
        return true;
    }

    /**
     * Saves the image at url (http or data:base64) to the album in the background.
     */
    public void saveImage(String url) {
        WLwalkApp.getInstance().execute(new SaveImageTask(this, url));
    }

    public static void loadScript(EtX5WebView view, String script) {
        // Goes through the overriding loadUrl, so the script string also passes through
        // HttpClient.resolve.
        view.loadUrl(script);
    }

    /**
     * The static accessors read or write the public fields of the given view and do nothing else.
     */
    public static Activity getActivity(EtX5WebView view) {
        return view.activity;
    }

    public static WebViewClient getCustomClient(EtX5WebView view) {
        return view.customClient;
    }

    public static OnTouchListener getTouchListener(EtX5WebView view) {
        return view.touchListener;
    }

    public static JsBridge.JsBridgeListener getBridgeListener(EtX5WebView view) {
        return view.bridgeListener;
    }

    public static long getLoadStartTime(EtX5WebView view) {
        return view.loadStartTime;
    }

    public static long setLoadStartTime(EtX5WebView view, long time) {
        // Returns the assigned value so that a call can sit inside an expression.
        view.loadStartTime = time;
        return time;
    }

    public static String getCurrentUrl(EtX5WebView view) {
        return view.currentUrl;
    }

    public static String setCurrentUrl(EtX5WebView view, String url) {
        view.currentUrl = url;
        return url;
    }

    public static Map<String, Long> getLoadTimes(EtX5WebView view) {
        // Returns the live map, not a copy.
        return view.loadTimes;
    }

    public static boolean needsRetry(EtX5WebView view) {
        return view.retry;
    }

    public static String getRetryUrl(EtX5WebView view) {
        return view.retryUrl;
    }

    public static Map<String, Integer> getRetryCounts(EtX5WebView view) {
        return view.retryCounts;
    }

    public static String getInjectedScript(EtX5WebView view) {
        return view.injectedScript;
    }
}
