/*
 * Listener for the privacy-policy dialog. When onFailed supplies a non-empty URL it opens that
 * page in a web view titled with the privacy-policy label; onLoaded does nothing.
 */
package app.startup;

import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;

import app.device.StringUtils;

import app.ad.callback.AdLoadListener;

public class PrivacyPolicyClickListener implements AdLoadListener {

    public final PrivacyPolicyObserver owner;

    public PrivacyPolicyClickListener(PrivacyPolicyObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(String url) {
        if (!StringUtils.isEmpty(url))
            CommWebViewActivity.launch(owner.mainActivity, url, "隐私政策");
    }

    @Override
    public void onLoaded() {
    }
}
