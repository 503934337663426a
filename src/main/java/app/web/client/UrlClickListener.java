/*
 * Handles a click by passing the stored URL to the view's saveImage method, so each listener is
 * tied to the one URL it was built with.
 */
package app.web.client;

import android.view.View;

import cn.lannenia.wlwalk.component.base.webview.EtX5WebView;

/**
 * 点击后把对应的 url 交给 {@link EtX5WebView} 处理。
 */
public class UrlClickListener implements View.OnClickListener {
    public final EtX5WebView webView;
    public final String url;

    public UrlClickListener(EtX5WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        webView.saveImage(url);
    }
}
