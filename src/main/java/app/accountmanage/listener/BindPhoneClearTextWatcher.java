/*
 * Shows the clear control on the bind-phone screen while the phone input holds text and hides it
 * when the input is empty. After each edit it asks the activity to re-evaluate its bind button.
 */
package app.accountmanage.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.device.StringUtils;

import cn.lannenia.wlwalk.module.accountmanage.ui.BindPhoneActivity;

public class BindPhoneClearTextWatcher implements  TextWatcher {

  public final BindPhoneActivity activity;

  public BindPhoneClearTextWatcher(BindPhoneActivity activity) {
    this.activity = activity;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    if (!StringUtils.isEmpty(activity.edInputPhone.getText().toString())) {
      activity.flClear.setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so an empty input also frees the clear control's layout space.
      activity.flClear.setVisibility(View.GONE);
    }

    BindPhoneActivity.refreshBindButton(activity);

  }

  @Override public void afterTextChanged(Editable s) {

  }
}
