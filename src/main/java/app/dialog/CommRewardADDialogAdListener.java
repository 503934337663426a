/*
 * Ad interaction callback for a CommRewardADDialog. A creative click is reported to AdReporter
 * with the codes -201 and 8003 and the dialog's report data as a string. Plain clicks and show
 * events do nothing.
 */
package app.dialog;

import android.view.View;

import cn.lannenia.wlwalk.component.dialog.CommRewardADDialog;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import app.core.common.component.statistics.AdReporter;

public class CommRewardADDialogAdListener implements TTNativeAd.AdInteractionListener {

    public final CommRewardADDialog dialog;

    public CommRewardADDialogAdListener(CommRewardADDialog dialog) {this.dialog = dialog;}

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {

    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        // The report data is read from the dialog at the moment of the click.
        AdReporter.report(dialog.getContext(),
                -201,
                8003,
                "",
                CommRewardADDialog.getReportData(dialog).toString(), "");
    }

    @Override
    public void onAdShow(TTNativeAd ad) {

    }
}
