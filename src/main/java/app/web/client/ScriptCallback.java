/*
 * Receives a script from the API, caches it in preferences with a one-day expiry, stores it on the
 * view for re-injection on each page finish, and runs it at once. Start, error and finish events
 * are ignored.
 */
package app.web.client;

import android.text.TextUtils;

import cn.lannenia.wlwalk.component.base.webview.EtX5WebView;

import app.api.callback.ApiCallback;
import app.api.error.ApiException;
import app.device.PrefsManager;

public class ScriptCallback extends ApiCallback<String> {

    public final EtX5WebView webView;
    public final PrefsManager prefs;

    public ScriptCallback(EtX5WebView webView, PrefsManager prefs) {
        this.webView = webView;
        this.prefs = prefs;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(ApiException e) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onScript(String js) {
        // A null or empty script leaves the previous cache and the injected script unchanged.
        if (!TextUtils.isEmpty(js)) {
            // The expiry is now plus 86,400,000 ms (24 × 3600 × 1000), which still fits in an int
            // before widening.
            prefs.putValue("ADJsTime", Long.valueOf(System.currentTimeMillis() + 24 * 3600 * 1000));//js 缓存有效期为一天
            prefs.putValue("ADJsString", js);
            webView.injectedScript = js;
            EtX5WebView.loadScript(webView, "javascript:" + js);
        }
    }
}
