/*
 * Opens the bind-phone screen when the user confirms a dialog on the gain fragment; cancelling
 * does nothing.
 */
package app.mainpage.listener;

import android.content.Intent;

import cn.lannenia.wlwalk.module.accountmanage.ui.BindPhoneActivity;
import cn.lannenia.wlwalk.module.mainpage.ui.MainPageGainFragment;

import app.ad.callback.DialogActionListener;

/**
 * 确认后跳转绑定手机页面
 */
public class GainBindPhoneListener implements DialogActionListener {
    public final MainPageGainFragment fragment;

    public GainBindPhoneListener(MainPageGainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(fragment.getActivity(), BindPhoneActivity.class);
        // The result returns to the fragment's onActivityResult with request code 3, so any change
        // to this code must match the fragment's handling.
        fragment.startActivityForResult(intent, 3);
    }

    @Override
    public void onCancel() {
    }
}
