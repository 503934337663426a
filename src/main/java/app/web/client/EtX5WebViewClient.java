/*
 * Hooks the X5 engine's page callbacks for an EtX5WebView. It times each page load, reloads a
 * retry address after some page finishes, re-injects a stored script when a page finishes, and
 * flags navigations that follow a touch. All of this state lives on the wrapped view and is read
 * and written through its static accessors. Each callback except the SSL one then hands off to the
 * custom client when one is set, and otherwise to the default behaviour.
 */
package app.web.client;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.lannenia.wlwalk.component.base.webview.EtX5WebView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.dialog.CustomDialog;

/**
 * X5 WebViewClient 的实现。
 *
 * <p>负责加载计时、重试、SSL 错误提示，并把回调转发给外部设置的 WebViewClient。</p>
 */
public class EtX5WebViewClient extends WebViewClient {

    public final EtX5WebView webView;

    public EtX5WebViewClient(EtX5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A zero start time means no load has been timed yet, so it is seeded here before any
        // elapsed value is computed from it.
        if (EtX5WebView.getLoadStartTime(webView) == 0) {
            //记录加载时间
            EtX5WebView.setLoadStartTime(webView, System.currentTimeMillis());
        }

        if (!TextUtils.isEmpty(EtX5WebView.getCurrentUrl(webView))) {
            // Before the new URL takes over, the time since the previous start is stored under the
            // previous URL. For example, A starting at 1,000 ms and B starting at 4,000 ms records
            // 3,000 ms for A.
            EtX5WebView.getLoadTimes(webView).put(EtX5WebView.getCurrentUrl(webView), System.currentTimeMillis() - EtX5WebView.getLoadStartTime(webView));
        }

        //每次开始加载重置加载起始时间
        EtX5WebView.setLoadStartTime(webView, System.currentTimeMillis());
        EtX5WebView.setCurrentUrl(webView, url);

        // The custom client replaces the default handling rather than running alongside it; the
        // same pattern repeats in the callbacks below.
        if (EtX5WebView.getCustomClient(webView) != null) {
            EtX5WebView.getCustomClient(webView).onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 如果是需要重试的url，检查是否超过5次
        if (EtX5WebView.needsRetry(webView)) {
            int times = 0;
            // Counts are kept per finished URL. Values 0 to 4 allow another attempt, so one URL
            // triggers at most five loads of the retry address.
            if (EtX5WebView.getRetryCounts(webView).containsKey(url)) {
                times = EtX5WebView.getRetryCounts(webView).get(url);
            }
            if (times < 5) {
                EtX5WebView.getRetryCounts(webView).put(url, times + 1);
                view.loadUrl(EtX5WebView.getRetryUrl(webView));
            }
        }

        if (EtX5WebView.getCustomClient(webView) != null) {
            EtX5WebView.getCustomClient(webView).onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }

        try {
            // This runs after forwarding and on every finished page, so the script set by
            // ScriptCallback is applied again after each navigation. Failures are only logged.
            if (!TextUtils.isEmpty(EtX5WebView.getInjectedScript(webView))) {
                view.loadUrl("javascript:" + EtX5WebView.getInjectedScript(webView));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //添加标记
        if (!webView.userNavigated && webView.touched) {
            webView.userNavigated = true;
        }

        //重置触摸事件标记
        webView.touched = false;

        if (EtX5WebView.getCustomClient(webView) != null) {
            return EtX5WebView.getCustomClient(webView).shouldOverrideUrlLoading(view, url);
        } else {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        if (EtX5WebView.getCustomClient(webView) != null) {
            EtX5WebView.getCustomClient(webView).onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
        //证书异常时不继续访问，提示用户后取消加载
        CustomDialog customDialog = new CustomDialog(EtX5WebView.getActivity(webView));
        customDialog.setContent("当前网站的证书来自不可信任的授权中心，已停止访问。");
        // Both buttons cancel the handler, so the load never continues from this dialog; it stays
        // pending until one of them is tapped.
        customDialog.setOkButton("确定", new SslCancelClickListener(this, sslErrorHandler));
        customDialog.setCancelButton("取消", new SslCancelClickListener(this, sslErrorHandler));
        customDialog.show();
    }
}
