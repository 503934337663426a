/*
 * Dialog listener on the wallet screen: confirming opens BindPhoneActivity for a result with
 * request code 3, and cancelling does nothing.
 */
package app.accountmanage.listener;

import android.content.Intent;

import cn.lannenia.wlwalk.module.accountmanage.ui.BindPhoneActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.MyWalletActivity;

import app.ad.callback.DialogActionListener;

public class BindPhoneNavigator implements DialogActionListener {

    public final MyWalletActivity walletActivity;

    public BindPhoneNavigator(MyWalletActivity walletActivity) {
        this.walletActivity = walletActivity;
    }

    @Override
    public void onConfirm() {
        Intent it = new Intent(walletActivity, BindPhoneActivity.class);
        // The result for request code 3 is delivered back to MyWalletActivity.
        walletActivity.startActivityForResult(it, 3);
    }

    @Override
    public void onCancel() {

    }
}
