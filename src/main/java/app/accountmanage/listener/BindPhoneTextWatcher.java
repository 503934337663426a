/*
 * Re-evaluates the bind-phone screen's bind button on every text change of the field it is
 * attached to. The before and after hooks do nothing.
 */
package app.accountmanage.listener;

import android.text.Editable;
import android.text.TextWatcher;

import cn.lannenia.wlwalk.module.accountmanage.ui.BindPhoneActivity;

public class BindPhoneTextWatcher implements  TextWatcher {

  public final BindPhoneActivity activity;

  public BindPhoneTextWatcher(BindPhoneActivity activity) {

    this.activity = activity;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Runs on each edit, deletions included.
    BindPhoneActivity.refreshBindButton(activity);

  }

  @Override public void afterTextChanged(Editable s) {

  }
}
