/*
 * Login screen that starts a WeChat login through LoginPresent, but only once the user has ticked
 * the agreement checkbox and WeChat is installed. Tapping the row around the checkbox toggles it,
 * and two links open the user agreement and privacy policy in CommWebViewActivity. The activity
 * stays registered on EventBus from onCreate to onDestroy so that loginSuccess can receive events.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.ui.BaseMvpActivity;
import cn.lannenia.wlwalk.module.accountmanage.present.LoginPresent;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;

import app.model.LoginStateEvent;
import app.core.common.component.statistics.AdReporter;
import app.accountmanage.view.AccountView;
import app.device.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WeChat login screen. It closes when a LoginStateEvent arrives.
 */
public class LoginActivity extends BaseMvpActivity<LoginPresent, AccountView> implements AccountView {
    @BindView(R.id.checkbox)
    public CheckBox checkbox;

    @Override
    public Class<LoginPresent> getPresenterClass() {
        return LoginPresent.class;
    }

    @Override
    public Class<AccountView> getViewClass() {
        return AccountView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        trackHeight();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registered before any login can start, so no LoginStateEvent is missed; onDestroy
        // unregisters to release the bus's reference to this screen.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Reports a page view with the ids this screen uses; 8005 is passed again with the login
        // click.
        AdReporter.reportPageEvent(this, -1, 8005);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.unRegist();
    }

    @OnClick({R.id.cl_back, R.id.rl_login_in, R.id.ll_status, R.id.tv_xieyi, R.id.tv_yingsi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_back:
                finish();
                break;
            case R.id.rl_login_in:
                // Both checks must pass before the click is reported and the login begins; each
                // failure shows its own toast and stops.
                if (!checkbox.isChecked()) {
                    showToast("请先勾选同意授权协议");
                    return;
                }
                if (!CommonUtils.isWechatInstalled(this)) {
                    CommonUtils.showShortToastRes(R.string.WXNotInstalled);
                    return;
                }
                AdReporter.reportClickEvent(this, -101, 8005);
                presenter.doWXLogin(this);
                break;
            case R.id.ll_status:
                // The row acts as a larger tap target that flips the checkbox.
                if (checkbox.isChecked()) {
                    checkbox.setChecked(false);
                } else {
                    checkbox.setChecked(true);
                }
                break;
            case R.id.tv_xieyi:
                // Agreement and privacy pages open in the in-app web view with their own titles.
                CommWebViewActivity.launch(this, "https://h5.service.example/app_h5//agrement.html", "用户协议");
                break;
            case R.id.tv_yingsi:
                CommWebViewActivity.launch(this, "https://h5.service.example/app_h5//privacy.html", "隐私政策");
                break;
        }
    }

    /**
     * Any LoginStateEvent posted on the bus closes this screen, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginStateEvent entity) {
        finish();
    }
}
