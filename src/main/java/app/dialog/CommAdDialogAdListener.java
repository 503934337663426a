/*
 * Ad interaction callback for a CommAdDialog that reports only creative clicks. Each one sends
 * AdReporter the dialog's context, the fixed codes -101 and 8003, and the dialog's tracking
 * parameters as a string; plain clicks and show events do nothing.
 */
package app.dialog;

import android.view.View;

import cn.lannenia.wlwalk.component.dialog.CommAdDialog;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.core.common.component.statistics.AdReporter;

public class CommAdDialogAdListener implements TTNativeAd.AdInteractionListener {

    public final CommAdDialog dialog;

    public CommAdDialogAdListener(CommAdDialog dialog) {this.dialog = dialog;}

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {

    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        // Tracking parameters are read from the dialog at click time, so they reflect whatever it
        // holds at that moment.
        AdReporter.report(dialog.getContext(),
                -101,
                8003,
                "",
                CommAdDialog.getTrackParams(dialog).toString(), "");

    }

    @Override
    public void onAdShow(TTNativeAd ad) {

    }
}
