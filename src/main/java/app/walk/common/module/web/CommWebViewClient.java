/*
 * Lets CommWebViewActivity.checkCloseUrl claim a URL before the X5 WebView loads it. A true result
 * consumes the navigation and stops the load; otherwise the base client's usual handling applies.
 */
package app.walk.common.module.web;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;

/**
 * The web page screen's client: the close url (wlwalk://close_webview) closes the screen; any
 * other link loads as usual.
 */
public class CommWebViewClient extends WebViewClient {

    public final CommWebViewActivity activity;

    public CommWebViewClient(CommWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (CommWebViewActivity.checkCloseUrl(activity, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
