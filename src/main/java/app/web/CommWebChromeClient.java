/*
 * Fills in the header of CommWebViewActivity from the page title reported by the Tencent WebView,
 * but only while the activity's stored title is empty.
 */
package app.web;

import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.device.StringUtils;

public class CommWebChromeClient extends WebChromeClient {

    public final CommWebViewActivity activity;

    public CommWebChromeClient(CommWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The base handling runs first, whether or not the title is then taken.
        super.onReceivedTitle(view, title);
        // Once a non-empty title is stored, titles of later pages leave both the stored title and
        // the header text unchanged, so the first one stored wins.
        if (StringUtils.isEmpty(CommWebViewActivity.getWebTitle(activity))) {
            CommWebViewActivity.setWebTitle(activity, title);
            activity.tvTitle.setText(CommWebViewActivity.getWebTitle(activity));
        }
    }
}
