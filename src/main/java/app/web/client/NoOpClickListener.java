/*
 * A click listener whose onClick deliberately does nothing, for views that need a listener
 * attached but no action.
 */
package app.web.client;

import android.view.View;

import cn.lannenia.wlwalk.component.base.webview.EtX5WebView;

/**
 * 点击时不做任何处理。
 */
public class NoOpClickListener implements View.OnClickListener {
    public final EtX5WebView webView;

    public NoOpClickListener(EtX5WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {

    }
}
