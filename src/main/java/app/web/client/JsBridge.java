/*
 * Exposes methods to page JavaScript and passes share and scroll calls on to a listener. The ad
 * statistics call only validates its tag id.
 */
package app.web.client;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 暴露给 WebView 的 JavaScript Bridge。
 */
public class JsBridge {
    public Context context;

    /**
     * When this is null, share and scroll calls from the page are dropped without error.
     */
    public JsBridgeListener listener = null;

    public JsBridge(Context context, JsBridgeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @JavascriptInterface
    public void doGetShareContent(String title, String desc, String img, String webPage) {
        if (this.listener != null) {
            this.listener.onShare(title, desc, img, webPage);
        }
    }

    @JavascriptInterface
    public void scrollListener(int scrollY) {
        if (this.listener != null) {
            this.listener.onScroll(scrollY);
        }
    }

    @JavascriptInterface
    public void bridgeAdStatistics(String tagId, String type, int tag, String tagName, String tagType) {
        // Only checks that tagId parses as an int; a failure prints a stack trace and nothing else
        // follows.
        try {
            Integer.parseInt(tagId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Bridge 回调接口。
     */
    public interface JsBridgeListener {
        /**
         * 分享回调。
         */
        void onShare(String title, String desc, String img, String webPage);

        /**
         * 滚动回调。
         */
        void onScroll(int scrollY);
    }
}
