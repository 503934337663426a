/*
 * Screen that binds a phone number: the user enters a number, requests an SMS code, types the code
 * in, and submits both to BindPhonePresent. Requesting a code disables the get-code button until
 * the presenter calls back through the WithDrawView methods. showCodeSent starts a countdown on
 * countdownHandler, while resetGetCode restores the button at once. Text watchers on the two
 * inputs keep the bind button enabled only while the number passes CommonUtils.isPhoneNumber and
 * the code has at least four characters. A successful bind returns RESULT_OK to the caller and
 * closes the screen.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.ui.BaseMvpActivity;
import cn.lannenia.wlwalk.module.accountmanage.present.BindPhonePresent;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.network.config.RequestParamsBuilder;
import ui.widget.util.SafeHandler;
import app.accountmanage.listener.BindPhoneClearTextWatcher;
import app.accountmanage.listener.BindPhoneTextWatcher;
import app.accountmanage.view.WithDrawView;
import app.device.CommonUtils;
import app.device.PrefsManager;
import app.device.StringUtils;

import java.util.HashMap;

public class BindPhoneActivity extends BaseMvpActivity<BindPhonePresent, WithDrawView>
    implements WithDrawView {

  /**
   * Filled by the view binding; unbind sets them back to null, which is why the countdown and
   * updateBindButton check them before use.
   */
  @BindView(R.id.ed_input_phone)
  public EditText edInputPhone;
  @BindView(R.id.fl_clear)
  public FrameLayout flClear;
  @BindView(R.id.ed_input_code)
  public EditText edInputCode;
  @BindView(R.id.tv_get_code)
  public DinTextView tvGetCode;
  @BindView(R.id.tv_bind_phone)
  public DinTextView tv_bind_phone;
  @BindView(R.id.tv_title)
  public DinTextView tvTitle;

  /**
   * Created in initView; showCodeSent and onDestroy both assume it exists, so neither may run
   * before onCreate.
   */
  public SafeHandler countdownHandler;
  /**
   * Message codes dispatched by CountdownCallback; as final fields with constant initialisers they
   * can serve as case labels.
   */
  public final int msgStart = 1;
  public final int msgReset = 2;
  public final int msgTick = 3;

  // Drives the 60 second countdown shown on the "get code" button
  private class CountdownCallback implements Handler.Callback {
    /**
     * Seconds left, reset to 60 by each msgStart.
     */
    public int countdown = 0;

    @Override
    public boolean handleMessage(Message msg) {
      switch (msg.what) {
        default:
          break;
        // Starting disables the button, shows 60S and queues the first tick one second later.
        case msgStart:
          countdown = 60;
          if (tvGetCode != null) {
            tvGetCode.setEnabled(false);
            tvGetCode.setClickable(false);
            tvGetCode.setText(countdown + "S");
          }
          if (countdownHandler != null) {
            countdownHandler.sendEmptyMessageDelayed(msgTick, 1000L);
          }
          break;
        // Each tick decrements and always queues the next one, so the chain keeps itself going
        // until it is stopped below.
        case msgTick:
          countdown--;
          if (tvGetCode != null) {
            tvGetCode.setText(countdown + "S");
          }
          if (countdownHandler != null) {
            countdownHandler.sendEmptyMessageDelayed(msgTick, 1000L);
          }
          // The stop comes after the next tick was queued, so removeCallbacksAndMessages also
          // cancels that tick. Starting from 60, the button shows 59S down to 2S and is restored
          // at the tick that reaches 1, about 59 seconds after the start.
          if (countdown <= 1) {
            if (tvGetCode != null) {
              tvGetCode.setText("获取验证码");
              tvGetCode.setEnabled(true);
              tvGetCode.setClickable(true);
            }
            if (countdownHandler != null) {
              countdownHandler.removeCallbacksAndMessages(null);
            }
          }
          break;
      }
      // Returning false lets the Handler's own handleMessage run as well, per the Handler.Callback
      // contract.
      return false;
    }
  }

  /**
   * Static entry point that lets code holding only the activity rerun the private button check.
   */
  public static void refreshBindButton(BindPhoneActivity activity) {
    activity.updateBindButton();
  }

  private void updateBindButton() {
    // Skips the check once the inputs have been unbound.
    if (edInputCode == null || edInputPhone == null) {
      return ;
    }
    String phoneStr = edInputPhone.getText().toString();
    String codeStr = edInputCode.getText().toString();
    // Example: a number that passes isPhoneNumber with code 123 leaves the button disabled and
    // grey; typing a fourth digit enables it with the white-text background.
    if (CommonUtils.isPhoneNumber(phoneStr) && codeStr.length() >= 4) {
      tv_bind_phone.setBackground(getResources().getDrawable(R.drawable.bg_sign_txt));
      tv_bind_phone.setEnabled(true);
      tv_bind_phone.setClickable(true);
      tv_bind_phone.setTextColor(getResources().getColor(R.color.white));
    } else {
      tv_bind_phone.setBackground(getResources().getDrawable(R.drawable.bg_bind_phone_un));
      tv_bind_phone.setEnabled(false);
      tv_bind_phone.setClickable(false);
      tv_bind_phone.setTextColor(getResources().getColor(R.color.color_999999));
    }
  }

  /**
   * Sends the number as tel and the code as ticket. Nothing is rechecked here, because
   * tv_bind_phone is enabled only after updateBindButton has accepted both fields.
   */
  private void submitBind() {
    HashMap<String, Object> subms = new HashMap<>();
    subms.put("tel", edInputPhone.getText().toString());
    subms.put("ticket", edInputCode.getText().toString());
    RequestParamsBuilder.fillCommonParams(BindPhoneActivity.this, subms);
    presenter.doBindPhone(subms);
  }

  /**
   * Shows a toast and sends nothing for an invalid number.
   */
  private void requestSmsCode() {
    String phone = edInputPhone.getText().toString();
    if (!CommonUtils.isPhoneNumber(phone)) {
      showToast("请输入正确的手机号码");
      return ;
    }
    HashMap<String, Object> subms = new HashMap<>();
    subms.put("tel", edInputPhone.getText().toString());
    subms.put("type", "sms");
    subms.put("purpose", "2");
    // device_id uses the stored IMEI and falls back to the OAID when StringUtils.isEmpty reports
    // the IMEI empty.
    String devIdOrNull = PrefsManager.getInstance(BindPhoneActivity.this).getImei();
    subms.put("device_id", StringUtils.isEmpty(devIdOrNull) ?
            PrefsManager.getInstance(BindPhoneActivity.this).getOaid() : devIdOrNull);
    RequestParamsBuilder.fillCommonParams(BindPhoneActivity.this, subms);
    presenter.getCode(subms);
    // The button stays disabled until the presenter calls showCodeSent, which starts the
    // countdown, or resetGetCode.
    tvGetCode.setText("获取中");
    tvGetCode.setEnabled(false);
    tvGetCode.setClickable(false);
  }

  private void initView() {
    tvTitle.setText("绑定手机号");
    // Must exist before any code request can complete, since showCodeSent posts to it.
    countdownHandler = new SafeHandler(new CountdownCallback());
    
    // Bind starts disabled; only updateBindButton re-enables it.
    tv_bind_phone.setClickable(false);
    tv_bind_phone.setEnabled(false);

    // The font is read from assets each time the screen is created and shared by both inputs.
    Typeface dinTypeface = Typeface.createFromAsset(getContext().getAssets(), "DIN-Regular.ttf");
    edInputPhone.setTypeface(dinTypeface);
    edInputCode.setTypeface(dinTypeface);
    
    edInputPhone.addTextChangedListener(new BindPhoneClearTextWatcher(this));
    edInputCode.addTextChangedListener(new BindPhoneTextWatcher(this));
  }

  @Override
  public Class<BindPhonePresent> getPresenterClass() {
    return BindPhonePresent.class;
  }

  @Override
  public Class<WithDrawView> getViewClass() {
    return WithDrawView.class;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    trackHeight();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_phone);
    // Binding must precede initView, which reads the bound views.
    ButterKnife.bind(this);

    initView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pending countdown ticks would otherwise run on, for up to a minute, after the screen is gone.
    countdownHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void resetGetCode() {
    tvGetCode.setText("获取验证码");
    tvGetCode.setEnabled(true);
    tvGetCode.setClickable(true);
  }

  @Override
  public void showBindFailed() {

  }

  @Override
  public void showBindSuccess() {
    // Lets a caller that started this screen for a result learn that the bind succeeded.
    setResult(Activity.RESULT_OK);
    CommonUtils.showShortToast("绑定手机号成功");
    finish();
  }

  @Override
  public void showCodeSent() {
    // msgStart begins the countdown, then focus moves to the code field so the user can type the
    // received code.
    countdownHandler.sendEmptyMessage(msgStart);

    edInputCode.setSelection(0);
    edInputCode.setFocusable(true);
    edInputCode.requestFocus();
    edInputCode.setFocusableInTouchMode(true);
  }

  @OnClick({R.id.cl_back, R.id.fl_clear, R.id.tv_get_code, R.id.tv_bind_phone})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.cl_back:
        finish();
        break;
      case R.id.fl_clear:
        // Clearing the number also refocuses the phone field for re-entry.
        edInputPhone.setText("");
        edInputPhone.setSelection(0);
        edInputPhone.setFocusable(true);
        edInputPhone.requestFocus();
        edInputPhone.setFocusableInTouchMode(true);
        break;
      case R.id.tv_get_code:
        requestSmsCode();
        break;
      case R.id.tv_bind_phone:
        submitBind();
        break;
    }
  }
}
