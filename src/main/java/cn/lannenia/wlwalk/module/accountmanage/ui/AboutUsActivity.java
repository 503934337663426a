/*
 * Shows the about screen with a fixed title and the app version, and routes taps on its rows. Back
 * finishes the screen; agreement and privacy open the shared web page screen with a url and a
 * title; terms and privacy settings open their own screens.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.ui.BaseActivity;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;
import cn.lannenia.wlwalk.other.Constance;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.accountmanage.listener.AboutUsNoopClick;
import app.device.AppInfoProvider;

/**
 * Description：关于我们，显示版本号，进入用户协议、隐私政策、服务条款、隐私设置
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public DinTextView tvTitle;
    @BindView(R.id.tv_version)
    public DinTextView tvVersion;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Density is set first, so the layout inflated below uses the design width.
        trackWidth();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must follow setContentView because it looks the bound views up in that layout; before it
        // runs, tvTitle and tvVersion are null.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText("关于我们");
        // A version name of 1.2.0 shows as v1.2.0.
        tvVersion.setText("v" + new AppInfoProvider(this).getVersionName());
        // The blank page area takes taps so that they do nothing.
        findViewById(R.id.ll_content).setOnClickListener(new AboutUsNoopClick(this));
    }

    /**
     * The logo and the version row only show; the others open their page.
     */
    @OnClick({R.id.cl_back, R.id.img_logo, R.id.rl_version, R.id.rl_user_agreement, R.id.rl_privacy_policy,
            R.id.rl_term_of_service, R.id.rl_private_setting, R.id.tv_user_agreement, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_back:
                finish();
                break;
            case R.id.rl_user_agreement:
            // The row and its text both open the same page.
            case R.id.tv_user_agreement:
                // Constance.H5Url supplies the url, and the third argument is the page title.
                CommWebViewActivity.launch(this, Constance.H5Url.agreementUrl, "用户协议");
                break;
            case R.id.rl_privacy_policy:
            case R.id.tv_privacy_policy:
                CommWebViewActivity.launch(this, Constance.H5Url.privacyUrl, "隐私政策");
                break;
            case R.id.rl_term_of_service:
                startActivity(new Intent(this, TermOfServiceActivity.class));
                break;
            case R.id.rl_private_setting:
                startActivity(new Intent(this, PrivateSettingActivity.class));
                break;
            default:
                break;
        }
    }
}
