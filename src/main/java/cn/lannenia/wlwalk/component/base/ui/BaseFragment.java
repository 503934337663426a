/*
 * Gives tab pages the same short-toast helper the screens have.
 */
package cn.lannenia.wlwalk.component.base.ui;

import android.support.v4.app.Fragment;

import app.device.CommonUtils;

/**
 * Base of the app's tab pages.
 */
public class BaseFragment extends Fragment {

    public void showToast(String message) {
        CommonUtils.showShortToast(message);
    }
}
