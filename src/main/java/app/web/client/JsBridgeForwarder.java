/*
 * Adapts the bridge's listener interface so that share and scroll events reach whatever bridge
 * listener is currently set on the EtX5WebView.
 */
package app.web.client;

import cn.lannenia.wlwalk.component.base.webview.EtX5WebView;

/**
 * 将 JS Bridge 的回调转发到上层 {@link EtX5WebView} 的监听器。
 */
public class JsBridgeForwarder implements JsBridge.JsBridgeListener {

    public final EtX5WebView webView;

    public JsBridgeForwarder(EtX5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onShare(String title, String desc, String img, String webPage) {
        // The listener is looked up on every call, so one set or cleared on the view later takes
        // effect without a new forwarder.
        if (EtX5WebView.getBridgeListener(webView) != null) {
            EtX5WebView.getBridgeListener(webView).onShare(title, desc, img, webPage);
        }
    }

    @Override
    public void onScroll(int scrollY) {
        if (EtX5WebView.getBridgeListener(webView) != null) {
            EtX5WebView.getBridgeListener(webView).onScroll(scrollY);
        }
    }
}
