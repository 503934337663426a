/*
 * Drives a cash withdrawal screen that shows the coin balance, a three-column grid of withdrawal
 * products, the bound account and one bottom ad. On create it binds views, builds the ad loader
 * and product adapter, then loadData sends a withdrawal check, balance and product-list request
 * through the presenter and asks the ad loader for an ad. Results return through the
 * WithDrawProductView and AdLoadedListener callbacks. Tapping the withdraw button sends the
 * current productId and disables the button until a done, failed or refused callback arrives.
 * Public fields and static accessors let code outside the class read and write the adapter,
 * selection, product id and touch coordinates.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.adapter.BaseAdapter;
import cn.lannenia.wlwalk.component.base.ui.BaseMvpActivity;
import cn.lannenia.wlwalk.module.accountmanage.bean.WithDrawProductBean;
import cn.lannenia.wlwalk.module.accountmanage.present.WithDrawPresent;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;
import cn.lannenia.wlwalk.module.mainpage.bean.AccountGoldBean;
import cn.lannenia.wlwalk.other.ad.AdLoader;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;
import cn.lannenia.wlwalk.other.ad.abbean.InSpireBean;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;
import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.network.config.RequestParamsBuilder;
import app.core.common.component.statistics.AdReporter;
import app.accountmanage.listener.TouTiaoAdInteractionListener;
import app.accountmanage.listener.WithDrawProductAdapter;
import app.accountmanage.listener.WithDrawTouchListener;
import app.accountmanage.view.WithDrawProductView;
import app.ad.callback3.AdLoadedListener;
import app.device.ImageLoader;
import app.device.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现界面
 */

public class WithDrawActivity extends BaseMvpActivity<WithDrawPresent, WithDrawProductView> implements WithDrawProductView, AdLoadedListener {

    @BindView(R.id.tv_title)
    public DinTextView tvTitle;
    @BindView(R.id.tv_money_left)
    public DinTextView tvMoneyLeft;
    @BindView(R.id.recycle_view)
    public RecyclerView recycleView;
    @BindView(R.id.tv_with_draw_now)
    public DinTextView tvWithDrawNow;
    @BindView(R.id.tv_alipay_account)
    public DinTextView tv_alipay_account;
    //广告部分布局
    @BindView(R.id.tv_ad_title)
    public DinTextView tvAdTitle;
    @BindView(R.id.img_ad)
    public ImageView imgAd;
    @BindView(R.id.img_ad_type)
    public ImageView img_ad_type;
    @BindView(R.id.tv_go_setting)
    public DinTextView tv_go_setting;
    @BindView(R.id.tv_menu)
    public DinTextView tv_menu;
    @BindView(R.id.cl_menu)
    public ConstraintLayout cl_menu;
    @BindView(R.id.rl_bind_alipay_account)
    public RelativeLayout rl_bind_alipay_account;
    @BindView(R.id.cl_ad_parent)
    public ConstraintLayout cl_ad_parent;

    /**
     * Created in initViews with this activity as its listener, and the listener is detached in
     * onDestroy. It must exist before loadData runs, since loadData fetches the ad through it.
     */
    public AdLoader adLoader;
    public BaseAdapter adapter;
    /**
     * Index of the chosen product in the grid; it is 0 until setSelectedPosition changes it.
     */
    public int selectedPosition = 0;
    /**
     * Product sent by requestWithDraw. It stays 0 until setProductId stores a choice, and in that
     * case "0" is sent.
     */
    public long productId;
    /**
     * Last touch-down and touch-up coordinates on the ad container, stored through the static
     * setters and passed to the ad's click tracking in showKuaiMaAd.
     */
    public float downX, downY, upX, upY;

    /**
     * Static accessors reach these fields through an activity instance. Each setter stores the
     * value and returns it unchanged, so a call can be used inline.
     */
    public static BaseAdapter getAdapter(WithDrawActivity activity) {
        return activity.adapter;
    }

    public static int getSelectedPosition(WithDrawActivity activity) {
        return activity.selectedPosition;
    }

    public static int setSelectedPosition(WithDrawActivity activity, int selectedPosition) {
        activity.selectedPosition = selectedPosition;
        return selectedPosition;
    }

    public static long getProductId(WithDrawActivity activity) {
        return activity.productId;
    }

    public static long setProductId(WithDrawActivity activity, long productId) {
        activity.productId = productId;
        return productId;
    }

    public static float setDownX(WithDrawActivity activity, float downX) {
        activity.downX = downX;
        return downX;
    }

    public static float setDownY(WithDrawActivity activity, float downY) {
        activity.downY = downY;
        return downY;
    }

    public static float setUpX(WithDrawActivity activity, float upX) {
        activity.upX = upX;
        return upX;
    }

    public static float setUpY(WithDrawActivity activity, float upY) {
        activity.upY = upY;
        return upY;
    }

    /**
     * Must run after ButterKnife.bind, since every line here touches bound views, and before
     * loadData, which relies on adLoader and adapter.
     */
    private void initViews() {
        // Reports a page view with this screen's codes; 8002 recurs in every report call in this
        // class.
        AdReporter.reportView(this, -5, 8002);
        tvTitle.setText("零钱提现");
        tv_menu.setText("提现帮助");
        cl_menu.setVisibility(View.VISIBLE);
        tvMoneyLeft.getPaint().setFakeBoldText(true);
        adLoader = new AdLoader(this);
        adLoader.setiAdLoadedListener(this);
        adapter = new WithDrawProductAdapter(this, this);
        recycleView.setAdapter(adapter);
        // Products show three per row.
        recycleView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    /**
     * 检测是否可以提现
     */
    private void checkWithDraw() {
        // The withdrawal type is set before the common request fields are added, so the map sent
        // to the presenter carries both.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "alipay");
        RequestParamsBuilder.fillCommonParams(this, map);
        presenter.withDrawCheck(map);
    }

    /**
     * These four ad callbacks take no action here; only onKuaiMaAdAlternate and onTtAdLoaded put
     * an ad on screen.
     */
    @Override
    public void onInspireLoaded(InSpireBean bean) {

    }

    @Override
    public void onAdLoaded(AdItemBean adItemBean) {

    }

    @Override
    public void onKuaiMaAdLoaded(ETKuaiMaAdData bean, AdItemBean adItemBean) {

    }

    @Override
    public void onWrapperLoaded(NewAdInfo.WapperBean bean) {

    }

    /**
     * Installed on the ad container by showKuaiMaAd. It receives this activity when it is
     * constructed.
     */
    public View.OnTouchListener adTouchListener = new WithDrawTouchListener(WithDrawActivity.this);

    /**
     * Does nothing when the bean or its image list is null. An empty image list still shows the
     * container and title but loads no picture. The container is registered as both the clickable
     * and the creative view, and interaction events go to a TouTiaoAdInteractionListener built on
     * this activity.
     */
    private void showTouTiaoAd(TTAdBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getImageArray() == null) {
            return;
        }
        cl_ad_parent.setVisibility(View.VISIBLE);
        img_ad_type.setImageResource(R.drawable.icon_toutiao);
        tvAdTitle.setText("" + bean.getTtFeedAd().getDescription());
        List<View> clickViewList = new ArrayList<>();
        List<View> creativeViewList = new ArrayList<>();
        clickViewList.add(cl_ad_parent);
        creativeViewList.add(cl_ad_parent);
        if (bean.getImageArray().size() >= 1) {
            ImageLoader.withActivity(this).asBitmap().load(bean.getImageArray().get(0)).centerCrop().placeholder(R.drawable.img_guanggao_noemal).error(R.drawable.img_guanggao_noemal).into(imgAd);
        }
        bean.getTouTiaoAd().registerViewForInteraction(cl_ad_parent, clickViewList, creativeViewList, new TouTiaoAdInteractionListener(this));
    }

    /**
     * The container is shown, exposure is reported and the first image is loaded only when at
     * least one image URL exists. The touch and click handlers are attached even when there is
     * none. A click sends the current time and the stored down/up coordinates, then reports the
     * click.
     */
    private void showKuaiMaAd(ETKuaiMaAdData adData) {
        if (adData == null) {
            return;
        }
        if (adData.imgurls != null && adData.imgurls.size() >= 1) {
            cl_ad_parent.setVisibility(View.VISIBLE);
            img_ad_type.setImageResource(R.drawable.icon_liyue);
            // Exposure is reported as soon as the container is shown, before the image has
            // finished loading.
            adData.onExposured();
            tvAdTitle.setText("" + adData.title);
            ImageLoader.withActivity(this).asBitmap().load(adData.imgurls.get(0)).centerCrop().placeholder(R.drawable.img_guanggao_noemal).error(R.drawable.img_guanggao_noemal).into(imgAd);
        }
        cl_ad_parent.setOnTouchListener(adTouchListener);
        cl_ad_parent.setOnClickListener(v -> {
            if (adData != null) {
                adData.setClickTrackParas(System.currentTimeMillis(), downX, downY, upX, upY);
                adData.onClicked(false);
            }
        });
    }

    @Override
    public void onKuaiMaAdAlternate(ETKuaiMaAdData adData, AdItemBean bean) {
        showKuaiMaAd(adData);
    }

    @Override
    public void onTtAdLoaded(TTAdBean ttAdBean, AdItemBean bean) {
        showTouTiaoAd(ttAdBean);
    }

    /**
     * 加载金币相关的信息
     */
    private void loadGoldAccount() {
        // Sends only the common request fields; the balance comes back through
        // showAccountGoldSummary.
        HashMap<String, Object> map = new HashMap<>();
        RequestParamsBuilder.fillCommonParams(this, map);
        presenter.getGoldAccount(map);
    }

    /**
     * 收到金币相关的信息
     */
    @Override
    public void showAccountGoldSummary(AccountGoldBean goldBean) {
        showGoldBalance(goldBean);
    }

    /**
     * 展示金币相关的信息
     */
    private void showGoldBalance(AccountGoldBean goldBean) {
        if (goldBean != null && goldBean.data != null) {
            // The balance is divided by 100 as a double. A money_balance of 1234 reads "￥12.34",
            // and 1230 reads "￥12.3" because the double's string form drops the trailing zero.
            String str = "￥" + Double.valueOf(goldBean.data.getMoney_balance()) / 100;
            SpannableString spannableString = new SpannableString(str);
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
            // Shrinks only character 0, the currency sign, to 70% of the text size.
            spannableString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvMoneyLeft.setText(spannableString);
        }
    }

    /**
     * 加载提现产品列表
     */
    private void loadWithDrawProducts() {
        // The answer arrives in showWithDrawProducts, which fills the adapter.
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "alipay");
        RequestParamsBuilder.fillCommonParams(this, map);
        presenter.getWithDrawProducts(map);
    }

    /**
     * 发起提现
     */
    private void requestWithDraw() {
        HashMap<String, Object> map = new HashMap<>();
        // The product id goes into both the request map and the report payload as a string.
        map.put("product_id", productId + "");
        map.put("type", "alipay");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("product_id", productId + "");
            // The click report is sent before the withdrawal request, so it is recorded even if
            // the request then fails.
            AdReporter.reportClickWithArgs(this, -501, 8002, "", jsonObject.toString(), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParamsBuilder.fillCommonParams(this, map);
        presenter.doWithDraw(map);
    }

    /**
     * @param productBean 产品列表回调
     */
    @Override
    public void showWithDrawProducts(WithDrawProductBean productBean) {
        // A null bean or null data leaves the grid as it was.
        if (productBean != null && productBean.data != null) {
            adapter.setData(productBean.data);
        }
    }

    /**
     * 检测支付宝是否已经绑定成功了
     *
     * @param message 绑定成功的账号
     */
    @Override
    public void showAlipayAccount(String message) {
        // An empty account leaves the bind row active. A non-empty one hides the setting hint and
        // disables the row, so the bind screen cannot be opened again from here.
        if (!StringUtils.isEmpty(message)) {
            tv_alipay_account.setText("支付宝账号：" + message);
            tv_go_setting.setVisibility(View.GONE);
            rl_bind_alipay_account.setClickable(false);
            rl_bind_alipay_account.setEnabled(false);
        }
    }

    /**
     * check绑定支付宝账号
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 4 matches the one the bind row passes in onViewClicked. Unlike
            // showAlipayAccount, this path leaves the row enabled, then loadData refreshes the
            // check, balance, products and ad.
            if (requestCode == 4) {
                String message = data.getStringExtra("account");
                if (!StringUtils.isEmpty(message)) {
                    tv_alipay_account.setText("支付宝账号：" + message);
                    tv_go_setting.setVisibility(View.GONE);
                }
                loadData();
            }
        }
    }

    /**
     * 加载页面所用到的数据
     */
    private void loadData() {
        // None of these calls uses the result of another. The ad slot key and count are passed to
        // the loader as given.
        checkWithDraw();
        loadGoldAccount();
        loadWithDrawProducts();
        adLoader.getAdInfo("DETAIL_PAGE_BOTTOM", 1);
    }

    /**
     * 提现请求成功之后的回调
     */
    @Override
    public void showWithdrawDone() {
        showToast("提交成功");
        tvWithDrawNow.setClickable(true);
        tvWithDrawNow.setEnabled(true);
        // After a successful submit, the balance, product list and ad are all requested again.
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // trackWidth runs before super.onCreate. setContentView must come before ButterKnife.bind,
        // and bind before initViews and loadData, which use the bound views.
        trackWidth();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        ButterKnife.bind(this);
        initViews();
        loadData();
    }

    @Override
    public void showWithdrawFailed() {
        tvWithDrawNow.setClickable(true);
        tvWithDrawNow.setEnabled(true);
        // Redraws the product grid from its current data; unlike showWithdrawDone, nothing is
        // reloaded.
        adapter.notifyDataSetChanged();
    }

    /**
     * 中断loadAd的回调
     */
    @Override
    public void onDestroy() {
        // Detaching the listener first keeps ad results that arrive after destruction from
        // reaching this activity's views.
        adLoader.setiAdLoadedListener(null);
        super.onDestroy();
    }

    @OnClick({R.id.cl_back, R.id.rl_bind_alipay_account, R.id.cl_alipay_parent, R.id.rl_money_left, R.id.tv_with_draw_now, R.id.cl_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_back:
                finish();
                break;
            case R.id.cl_menu:
                AdReporter.reportClick(this, -503, 8002);
                CommWebViewActivity.launch(this, "https://h5.walk.example/walk_h5//howToWithdraw.html", "提现帮助");
                break;
            case R.id.rl_bind_alipay_account:
                // Request code 4 is read back in onActivityResult.
                startActivityForResult(new Intent(this, BindAlipayAcountActivity.class), 4);
                break;
            case R.id.rl_money_left:
                // When requireLogin returns true, the click stops here with nothing reported or
                // opened.
                if (requireLogin()){
                    return;
                }
                AdReporter.reportClick(this, -502, 8002);
                CommWebViewActivity.launch(this, "https://h5.walk.example/walk_h5//widthdraw.html", "提现进度");
                break;
            case R.id.tv_with_draw_now:
                requestWithDraw();
                // The button stays disabled until showWithdrawDone, showWithdrawFailed or
                // showWithdrawRefused re-enables it. This blocks duplicate submissions. Only
                // showWithdrawRefused restores the label "立即提现".
                tvWithDrawNow.setText("提交中...");
                tvWithDrawNow.setClickable(false);
                tvWithDrawNow.setEnabled(false);
                break;
        }
    }

    @Override
    public Class<WithDrawPresent> getPresenterClass() {
        return WithDrawPresent.class;
    }

    @Override
    public Class<WithDrawProductView> getViewClass() {
        return WithDrawProductView.class;
    }

    @Override
    public void showWithdrawRefused() {
        tvWithDrawNow.setClickable(true);
        tvWithDrawNow.setEnabled(true);
        tvWithDrawNow.setText("立即提现");
    }

    @Override
    public Context getContext() {
        return this;
    }
}
