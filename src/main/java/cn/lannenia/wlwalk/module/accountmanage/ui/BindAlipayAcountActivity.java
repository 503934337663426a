package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.ui.BaseMvpActivity;
import cn.lannenia.wlwalk.module.accountmanage.present.BindAlipayPresent;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.accountmanage.view.BindAccountView;
import app.network.config.RequestParamsBuilder;
import app.device.StringUtils;

import java.util.HashMap;

/**
 * Binds the Alipay account withdrawals are paid to. Started for a result by WithDrawActivity,
 * which gets RESULT_OK and the bound account in the extra "account".
 */
public class BindAlipayAcountActivity extends BaseMvpActivity<BindAlipayPresent, BindAccountView>
    implements BindAccountView {

  @BindView(R.id.tv_title)
  public DinTextView tvTitle;
  @BindView(R.id.tv_menu)
  public DinTextView tvMenu;
  @BindView(R.id.ed_account)
  public EditText edAccount;
  @BindView(R.id.ed_real_name)
  public EditText edRealName;
  @BindView(R.id.ed_id_number)
  public EditText edIdNumber;
  @BindView(R.id.tv_do_bind)
  public DinTextView tvDoBind;
  @BindView(R.id.cl_menu)
  public ConstraintLayout cl_menu;

  // The account sent with the last bind request; returned to the caller once it is bound.
  public String account;

  @Override
  public Class<BindAlipayPresent> getPresenterClass() {
    return BindAlipayPresent.class;
  }

  @Override
  public Class<BindAccountView> getViewClass() {
    return BindAccountView.class;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    trackWidth();
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_alipay);
    ButterKnife.bind(this);
    tvTitle.setText("绑定支付宝");
    tvMenu.setText("提现帮助");
  }

  @Override
  public Context getContext() {
    return this;
  }

  private void submitBind() {
    account = edAccount.getText().toString().trim();
    String realName = edRealName.getText().toString().trim();
    if (StringUtils.isEmpty(account)) {
      showToast("请输入支付宝账号");
      return;
    }
    if (StringUtils.isEmpty(realName)) {
      showToast("请输入真实姓名");
      return;
    }
    HashMap<String, Object> subms = new HashMap<>();
    subms.put("account", account);
    subms.put("real_name", realName);
    subms.put("id_number", edIdNumber.getText().toString().trim());
    RequestParamsBuilder.fillCommonParams(this, subms);
    presenter.bindAlipay(subms);
    // Re-enabled by showError; a bound account closes the screen.
    tvDoBind.setText("提交中...");
    tvDoBind.setEnabled(false);
    tvDoBind.setClickable(false);
  }

  @Override
  public void showError() {
    tvDoBind.setText("确认绑定");
    tvDoBind.setEnabled(true);
    tvDoBind.setClickable(true);
  }

  @Override
  public void clearForm() {
    edAccount.setText("");
    edRealName.setText("");
    edIdNumber.setText("");
    Intent data = new Intent();
    data.putExtra("account", account);
    setResult(Activity.RESULT_OK, data);
    finish();
  }

  @OnClick({R.id.tv_do_bind, R.id.cl_menu, R.id.cl_back})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_do_bind:
        submitBind();
        break;
      case R.id.cl_menu:
        CommWebViewActivity.launch(this, "https://h5.walk.example/walk_h5//howToWithdraw.html", "提现帮助");
        break;
      case R.id.cl_back:
        finish();
        break;
    }
  }
}
