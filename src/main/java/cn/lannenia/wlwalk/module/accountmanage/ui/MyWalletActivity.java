/*
 * Shows the wallet screen: a header with today, yesterday and total figures, and a pager with two
 * MyWalletFragment pages, gold first and money second. onCreate binds the views, builds the pager
 * and asks the presenter for the account totals. The presenter answers through showAccountGold,
 * which caches the bean in accountGold and fills the header for the current page. Page changes,
 * from a swipe or a tab tap, reach applyBalanceView through MyPagerAdapter and redraw the header
 * from that cached bean without a new request. Pull-to-refresh reloads the totals along the same
 * path, and the toolbar background fades in as the app bar collapses.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.WLwalkApp;
import cn.lannenia.wlwalk.component.base.ui.BaseMvpActivity;
import cn.lannenia.wlwalk.module.accountmanage.bean.GoldFlowBean;
import cn.lannenia.wlwalk.module.accountmanage.present.MyWalletPresent;
import cn.lannenia.wlwalk.module.mainpage.bean.AccountGoldBean;
import cn.lannenia.wlwalk.module.mainpage.bean.UserInfoBean;
import cn.lannenia.wlwalk.other.widget.DinTextView;
import cn.lannenia.wlwalk.other.widget.WlWalkRefreshHead;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.dialog.BindPhoneDialog;
import app.network.config.RequestParamsBuilder;
import app.core.common.component.statistics.AdReporter;
import app.accountmanage.listener.BindPhoneNavigator;
import app.accountmanage.view.GoldFlowView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description：我的账户
 */
public class MyWalletActivity extends BaseMvpActivity<MyWalletPresent, GoldFlowView> implements GoldFlowView, OnRefreshListener {

    //fragment 集合
    private ArrayList<Fragment> mFragments;
    @BindView(R.id.tv_title)
    DinTextView tvTitle;
    @BindView(R.id.tv_today_gold)
    DinTextView tvTodayGold;
    @BindView(R.id.tv_yestoday_gold)
    DinTextView tvYestodayGold;
    @BindView(R.id.tv_all_gold)
    DinTextView tvAllGold;
    @BindView(R.id.view_page)
    ViewPager viewPage;
    @BindView(R.id.tv_gold)
    DinTextView tvGold;
    @BindView(R.id.img_gold)
    ImageView imgGold;
    @BindView(R.id.tv_money)
    DinTextView tvMoney;
    @BindView(R.id.tv_gold_hint)
    DinTextView tvGoldHint;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.cl_tool_bar)
    ConstraintLayout toolbarLayout;
    @BindView(R.id.tv_today_gold_hint)
    DinTextView tv_today_gold_hint;
    @BindView(R.id.tv_yestoday_gold_hint)
    DinTextView tv_yestoday_gold_hint;
    @BindView(R.id.tv_all_gold_hint)
    DinTextView tv_all_gold_hint;
    @BindView(R.id.img_money)
    ImageView imgMoney;

    /**
     * Holds the latest totals from showAccountGold. It stays null until the first response
     * arrives, and until then applyBalanceView changes only icons and labels, not figures.
     */
    AccountGoldBean accountGold;

    @Override
    public Class<MyWalletPresent> getPresenterClass() {
        return MyWalletPresent.class;
    }

    @Override
    public Class<GoldFlowView> getViewClass() {
        return GoldFlowView.class;
    }

    @Override
    public void showGoldFlowList(GoldFlowBean goldFlow) {

    }

    @Override
    public void showMoreGoldFlow(GoldFlowBean goldFlow) {

    }

    @Override
    public void showAccountGold(AccountGoldBean accountGoldBean) {
        accountGold = accountGoldBean;
        // The refresh is finished before anything is rendered, so the pull header closes even when
        // the page check below shows nothing.
        smartRefresh.finishRefresh();
        // The header follows the current page. Index 0 shows gold counts as integers. Index 1
        // shows money values divided by 100f: a balance of 1234 becomes "12.34". A value of -1
        // shows the "正在结算" text instead of a number.
        if (viewPage != null && accountGoldBean != null) {
            if (viewPage.getCurrentItem() == 0) {
                tvYestodayGold.setText((accountGoldBean.data.getYes_gold_income() == -1 ? "正在结算" : "" + accountGoldBean.data.getYes_gold_income()));
                tvTodayGold.setText((accountGoldBean.data.getGold_balance() == -1 ? "正在结算" : "" + accountGoldBean.data.getGold_balance()));
                tvAllGold.setText((accountGoldBean.data.getGold_amount() == -1 ? "正在结算" : "" + accountGoldBean.data.getGold_amount()));
            } else {
                tvTodayGold.setText((accountGoldBean.data.getMoney_balance() == -1 ? "正在结算" : "" + accountGoldBean.data.getMoney_balance() / 100f));
                tvYestodayGold.setText((accountGoldBean.data.getYes_money_income() == -1 ? "正在结算" : "" + accountGoldBean.data.getYes_money_income() / 100f));
                tvAllGold.setText((accountGoldBean.data.getMoney_amount() == -1 ? "正在结算" : "" + accountGoldBean.data.getMoney_amount() / 100f));
            }
        }
        tvGoldHint.setText("" + accountGoldBean.data.getGold_to_money());
        // Refresh header, listener and enable flags are set on every response rather than in
        // initViews. Before the first response arrives, the refresh layout runs on its own
        // defaults.
        smartRefresh.setRefreshHeader(new WlWalkRefreshHead(this));
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setEnableRefresh(true);
        smartRefresh.setEnableLoadMore(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with request code 3 opens the withdrawal screen. Every other
        // result falls through to the base class alone.
        if (resultCode == RESULT_OK && requestCode == 3) {
            Intent intent = new Intent(this, WithDrawActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        trackWidth();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Binding has to follow setContentView so the ids resolve. initViews uses the bound
        // fields, so it must come after the bind.
        ButterKnife.bind(this);
        initViews();
        loadGoldAccount();
    }

    /**
     * Each request builds a fresh map filled with the common request parameters. The totals come
     * back asynchronously through showAccountGold.
     */
    private void loadGoldAccount() {
        HashMap<String, Object> params = new HashMap<>();
        RequestParamsBuilder.fillCommonParams(this, params);
        presenter.getUserGoldAccount(params);
    }

    /**
     * 初始化界面信息
     */
    private void initViews() {
        AdReporter.report(this, -3, 8002);
        tvTitle.getPaint().setFakeBoldText(true);
        tvAllGold.getPaint().setFakeBoldText(true);
        tvTodayGold.getPaint().setFakeBoldText(true);
        tvYestodayGold.getPaint().setFakeBoldText(true);
        tvAllGold.getPaint().setFakeBoldText(true);
        // The gold icon starts visible to match pager index 0, which is shown first.
        imgGold.setVisibility(View.VISIBLE);
        imgMoney.setVisibility(View.INVISIBLE);
        mFragments = new ArrayList<>();
        // Fragment type 1 lists gold flow and type 2 lists money flow. This list order fixes index
        // 0 as gold and index 1 as money, and applyBalanceView and the rl_gold/rl_money clicks
        // depend on that.
        mFragments.add(MyWalletFragment.newInstance(1));
        mFragments.add(MyWalletFragment.newInstance(2));
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPage.setAdapter(adapter);
        // The adapter is also the page-change listener, so selecting a page redraws the header.
        viewPage.addOnPageChangeListener(adapter);
        // The factor is |verticalOffset| / totalScrollRange: 0 when fully expanded and 1 when
        // fully collapsed. For example, an offset of -150 with a range of 300 gives 0.5, which is
        // half the colour's alpha.
        appBar.addOnOffsetChangedListener((layout, verticalOffset) ->
                toolbarLayout.setBackgroundColor(blendAlpha(getResources().getColor(R.color.color_3ED834), Math.abs(1.0f * verticalOffset) / layout.getTotalScrollRange())));
    }

    /**
     * Only the alpha of the given colour is used, scaled by factor. The RGB part is always (0,
     * 128, 0). For example, alpha 255 with factor 0.5 gives alpha 127, since the int cast
     * truncates.
     */
    private int blendAlpha(int color, float factor) {
        int alpha = (int) (Color.alpha(color) * factor);
        int red = 0;
        int green = 128;
        int blue = 0;
        return Color.argb(alpha, red, green, blue);
    }

    @OnClick({R.id.cl_back, R.id.cl_menu, R.id.rl_gold, R.id.rl_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_back:
                finish();
                break;
            case R.id.cl_menu:
                UserInfoBean userInfo = WLwalkApp.userInfo;
                if (null != userInfo) {
                    // A phone_no of 0 opens the bind-phone dialog and returns instead of opening
                    // withdrawal. If userInfo is null, the tap does nothing.
                    if (userInfo.data.getPhone_no() == 0) {
                        BindPhoneDialog dialog = new BindPhoneDialog(MyWalletActivity.this);
                        dialog.setListener(new BindPhoneNavigator(this));
                        dialog.show();
                        return;
                    }
                    startActivity(new Intent(this, WithDrawActivity.class));
                }
                break;
            case R.id.rl_gold:
                // Selecting a page programmatically also fires onPageSelected, so the header
                // follows.
                viewPage.setCurrentItem(0);
                break;
            case R.id.rl_money:
                viewPage.setCurrentItem(1);
                break;
            default:
                break;
        }

    }

    /**
     * Serves the fragments from mFragments by index and forwards page selection to
     * applyBalanceView.
     */
    class MyPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            applyBalanceView(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Position 0 shows the gold icon, labels from string resources and integer gold figures. Any
     * other position shows the money icon, literal labels and money figures in hundredths, with -1
     * again shown as the "正在结算" text.
     */
    private void applyBalanceView(int position) {
        if (position == 0) {
            imgGold.setVisibility(View.VISIBLE);
            imgMoney.setVisibility(View.INVISIBLE);
            tv_today_gold_hint.setText(getResources().getString(R.string.txt_today_gold));
            tv_yestoday_gold_hint.setText(getResources().getString(R.string.txt_yestday_gold));
            tv_all_gold_hint.setText(getResources().getString(R.string.txt_all_gold));
            if (accountGold != null) {
                tvYestodayGold.setText((accountGold.data.getYes_gold_income() == -1 ? "正在结算" : "" + accountGold.data.getYes_gold_income()));
                tvTodayGold.setText((accountGold.data.getGold_balance() == -1 ? "正在结算" : "" + accountGold.data.getGold_balance()));
                tvAllGold.setText((accountGold.data.getGold_amount() == -1 ? "正在结算" : "" + accountGold.data.getGold_amount()));
            }
        } else {
            imgMoney.setVisibility(View.VISIBLE);
            imgGold.setVisibility(View.INVISIBLE);
            tv_today_gold_hint.setText("零钱余额");
            tv_yestoday_gold_hint.setText("昨日零钱");
            tv_all_gold_hint.setText("累计零钱");
            if (accountGold != null) {
                tvTodayGold.setText((accountGold.data.getMoney_balance() == -1 ? "正在结算" : "" + accountGold.data.getMoney_balance() / 100f));
                tvYestodayGold.setText((accountGold.data.getYes_money_income() == -1 ? "正在结算" : "" + accountGold.data.getYes_money_income() / 100f));
                tvAllGold.setText((accountGold.data.getMoney_amount() == -1 ? "正在结算" : "" + accountGold.data.getMoney_amount() / 100f));
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull reloads only the header totals. The fragments' flow lists are not requested
        // again.
        loadGoldAccount();
    }

    @Override
    public Context getContext() {
        return MyWalletActivity.this;
    }
}
