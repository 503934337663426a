/*
 * Terms screen that sets its title and reacts to taps on the back row and three document rows;
 * only the back row does anything, and it closes the screen.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.os.Bundle;
import android.view.View;

import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.ui.BaseActivity;
import cn.lannenia.wlwalk.other.widget.DinTextView;

/**
 * 公约、协议、隐私声明
 */
public class TermOfServiceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public DinTextView tvTitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        trackHeight();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termofservice);
        // Binding comes after setContentView so the title view exists.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // The title text comes from a string resource.
        tvTitle.setText(getResources().getString(R.string.txt_term_of_service));
    }


    @OnClick({R.id.cl_back, R.id.rl_partner, R.id.rl_user_protorl, R.id.rl_yinsi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_back:
                finish();
                break;
            case R.id.rl_partner:
                break;
            case R.id.rl_user_protorl:
                break;
            case R.id.rl_yinsi:
                break;
        }
    }
}
