/*
 * Drives the earnings tab of the main page: it shows the user's gold and money figures, profile
 * and invite code, the daily sign-in strip, the task list and an inline feed ad, and routes taps
 * to other screens or reward flows. refreshAll fans out to four presenter requests plus one ad
 * request, and the presenter answers through the MainPageView callbacks (showAccountGold,
 * showUserInfo, showTask, showSign), whose rendering checks isAdded first. Ad results arrive
 * through the AdLoadedListener callbacks, which hand each ad to whichever dialog is showing or
 * else render it inline or in another screen. The root view, AdLoader and both dialogs are created
 * once and survive view recreation, while onCreateView and onDestroyView pair the EventBus
 * registration and the ad listener hookup.
 */
package cn.lannenia.wlwalk.module.mainpage.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.WLwalkApp;
import cn.lannenia.wlwalk.component.adapter.BaseAdapter;
import cn.lannenia.wlwalk.component.base.ui.BaseMvpFragment;
import cn.lannenia.wlwalk.component.dialog.CommAdDialog;
import cn.lannenia.wlwalk.component.dialog.CommRewardADDialog;
import cn.lannenia.wlwalk.module.accountmanage.ui.BindPhoneActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.MyWalletActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.SettingActivity;
import cn.lannenia.wlwalk.module.accountmanage.ui.WithDrawActivity;
import cn.lannenia.wlwalk.module.activity.ui.DivideRaceActivity;
import cn.lannenia.wlwalk.module.ad.ui.InVisePhotoActivity;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;
import cn.lannenia.wlwalk.module.mainpage.bean.AccountGoldBean;
import cn.lannenia.wlwalk.module.mainpage.bean.SignBean;
import cn.lannenia.wlwalk.module.mainpage.bean.TaskBean;
import cn.lannenia.wlwalk.module.mainpage.bean.UserInfoBean;
import cn.lannenia.wlwalk.module.mainpage.present.MainPageGainPresent;
import cn.lannenia.wlwalk.module.mainpage.widget.TaskListView;
import cn.lannenia.wlwalk.other.ad.AdLoader;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;
import cn.lannenia.wlwalk.other.ad.abbean.InSpireBean;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;
import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;
import cn.lannenia.wlwalk.other.widget.DinTextView;
import cn.lannenia.wlwalk.other.widget.RoundImageView;
import cn.lannenia.wlwalk.other.widget.WlWalkRefreshHead;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.dialog.BindPhoneDialog;
import app.model.LoginStateEvent;
import app.model.IntHolder;
import app.network.config.RequestParamsBuilder;
import app.core.common.component.statistics.AdReporter;
import app.mainpage.contract2.MainPageView;
import app.mainpage.listener.GainBindPhoneListener;
import app.mainpage.listener.GainTouchListener;
import app.mainpage.listener.GainAdClickListener;
import app.mainpage.listener.MainPageGainAdListener;
import app.mainpage.listener.SignListAdapter;
import app.image.AdImageLoader;
import app.ad.callback3.AdLoadedListener;
import app.device.CommonUtils;
import app.device.ImageLoader;
import app.device.PrefsManager;
import app.device.StringUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the MVP view for MainPageGainPresent, as the pull-to-refresh listener for smart_refresh
 * and as the callback target of its own AdLoader.
 */
public class MainPageGainFragment extends BaseMvpFragment<MainPageGainPresent, MainPageView> implements MainPageView, OnRefreshListener, AdLoadedListener {


    /**
     * Bound by ButterKnife from rootView on every onCreateView; the binding is released in
     * onDestroyView.
     */
    @BindView(R.id.recycle_view)
    public RecyclerView recycleView;
    /**
     * Kept after the view is destroyed so onCreateView can return the same tree; it is null only
     * before the first inflation.
     */
    public View rootView;
    @BindView(R.id.tv_sign_now)
    public DinTextView mTvSignNow;
    @BindView(R.id.tv_money_left)
    public DinTextView mTvMoneyLeft;
    @BindView(R.id.tv_gold_left)
    public DinTextView mTvGoldLeft;
    @BindView(R.id.tv_all_money)
    public DinTextView mTvAllMoney;
    @BindView(R.id.ll_parent)
    public LinearLayout mLlParent;
    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout smart_refresh;
    @BindView(R.id.tv_name)
    public DinTextView tvName;
    @BindView(R.id.img_touxiang)
    public RoundImageView imgTouxiang;
    @BindView(R.id.tv_invite_code)
    public DinTextView tv_invite_code;
    @BindView(R.id.ll_copy_code)
    public LinearLayout ll_copy_code;
    @BindView(R.id.tv_sign_day)
    public DinTextView tvSignDay;
    /**
     * Holds the binding made by the latest onCreateView, which onDestroyView releases.
     */
    public Unbinder unbinder;
    /**
     * Created once in initViews as a SignListAdapter and given the sign-in days by showSignState.
     */
    public BaseAdapter adapter;
    @BindView(R.id.tv_gonglue)
    public TextView tv_gonglue;
    @BindView(R.id.tv_sign_hint1)
    public DinTextView tv_sign_hint1;
    @BindView(R.id.tv_sign_hint2)
    public DinTextView tv_sign_hint2;
    @BindView(R.id.img_big)
    public ImageView imgAd;
    @BindView(R.id.cl_parent)
    public ConstraintLayout cl_ad_parent;
    @BindView(R.id.tv_ad_txt)
    public DinTextView tvAdTitle;
    /**
     * Both dialogs are created once in initViews. Whether either is showing decides where the ad
     * callbacks send a freshly loaded ad.
     */
    public CommAdDialog adDialog;
    public CommRewardADDialog rewardAdDialog;
    @BindView(R.id.img_ad_source)
    public ImageView img_ad_type;
    /**
     * Created in initViews and null before the first inflation, which is why most callers check it
     * before use.
     */
    public AdLoader adLoader;
    /**
     * Loaded once in initViews from R.anim.anim_scale_9p.
     */
    public Animation scaleAnimation;
    /**
     * Filled through the static setters below and read by the inline ad click handler in
     * showKuaiMaAd.
     */
    public float touchDownX;
    public float touchDownY;
    public float touchUpX;
    public float touchUpY;
    /**
     * Created with the fragment, so each call to showKuaiMaAd attaches this same instance to the
     * ad container.
     */
    public View.OnTouchListener touchListener = new GainTouchListener(this);

    /**
     * Static accessor that takes the fragment explicitly; it returns null before initViews has
     * run.
     */
    public static AdLoader getAdLoader(MainPageGainFragment fragment) {
        return fragment.adLoader;
    }

    public static Animation getScaleAnimation(MainPageGainFragment fragment) {
        return fragment.scaleAnimation;
    }

    /**
     * Each setter stores the value on the given fragment and returns it unchanged, so a call can
     * sit inside an expression.
     */
    public static float setTouchDownX(MainPageGainFragment fragment, float touchDownX) {
        fragment.touchDownX = touchDownX;
        return touchDownX;
    }

    public static float setTouchDownY(MainPageGainFragment fragment, float touchDownY) {
        fragment.touchDownY = touchDownY;
        return touchDownY;
    }

    public static float setTouchUpX(MainPageGainFragment fragment, float touchUpX) {
        fragment.touchUpX = touchUpX;
        return touchUpX;
    }

    public static float setTouchUpY(MainPageGainFragment fragment, float touchUpY) {
        fragment.touchUpY = touchUpY;
        return touchUpY;
    }

    /**
     * Starts four independent presenter requests and one ad request without waiting; each answer
     * arrives through its own view callback. Only showTask and refreshDone stop the
     * pull-to-refresh animation. Each load method returns early when the fragment is not added,
     * and the ad request is skipped while adLoader is null.
     */
    public void refreshAll() {
        loadGoldAccount();
        refreshUserInfo();
        loadTaskList();
        loadSignList();
        if (adLoader != null)
            adLoader.getAdInfo("DETAIL_PAGE_BOTTOM", 1);
    }

    /**
     * Returns the host activity, so the result is null whenever the fragment is detached.
     */
    @Nullable
    @Override
    public Context getContext() {
        return getActivity();
    }


    /**
     * The null check covers calls that arrive before binding or after onDestroyView has unbound
     * the views.
     */
    @Override
    public void refreshDone() {
        if (smart_refresh != null) {
            smart_refresh.finishRefresh();
        }
    }

    /**
     * Delivered on the main thread only while registered, that is between onCreateView and
     * onDestroyView. A login reloads every section, including the header that refreshUserInfo had
     * filled with logged-out placeholders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginStateEvent event) {
        refreshAll();
    }

    /**
     * The isAdded guard runs before super, so a result that reaches a detached fragment is
     * dropped. Only RESULT_OK is handled, and only for request codes 3 and 5.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isAdded()) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The bind_phone task starts BindPhoneActivity with this code. After a successful
                // binding the data is reloaded and the withdraw screen opens directly.
                case 3: {
                    refreshAll();
                    startActivity(new Intent(getActivity(), WithDrawActivity.class));
                }
                break;
                // Result of the InVisePhotoActivity started in onWrapperLoaded. A missing extra or
                // item means no reward is claimed.
                case 5: {
                    if (data == null) {
                        return;
                    }
                    AdItemBean item = (AdItemBean) data.getSerializableExtra("AdItemBean");
                    if (item == null)
                        return;
                    if (adLoader != null)
                        adLoader.receiveReward(item.getTask_key());
                }
                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is recreated. Only the first
        // inflation sets up views and loads data. Later passes detach the view from its old
        // parent, because a view can have only one parent, and take back the bus and the ad
        // listener that onDestroyView let go.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_gain, container, false);
            // Binding before initViews is needed because initViews and refreshAll read the bound
            // views.
            ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);
            initViews();
            refreshAll();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            EventBus.getDefault().register(this);
            // adLoader exists on this path because the first pass already ran initViews.
            adLoader.setiAdLoadedListener(this);
        }
        // Binds again on every pass, the first one included, so unbinder always matches the
        // current binding that onDestroyView releases.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Releases the view bindings, the ad listener and the bus subscription, but leaves rootView,
     * adLoader and the dialogs for the next onCreateView. After this, ad callbacks and login
     * events no longer reach the fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        adLoader.setiAdLoadedListener(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles taps on the header, the wallet tiles, the sign button and the help rows. Most
     * branches stop when requireLogin returns true. Each branch that goes on sends an AdReporter
     * event before it navigates or acts.
     */
    @OnClick({2131230987, 2131230988, 2131231377, 2131231086, 2131231080, 2131231096, 2131231104, 2131230933,
            2131230984, 2131230978, 2131230813})
    public void onViewClicked(View view) {
        if (!isAdded()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_lingjinbi: {
                if (requireLogin()) {
                    return;
                }
                AdReporter.report(getActivity(), -103, 8002);
                CommWebViewActivity.launch(getActivity(), "https://h5.app.example/h5//inviteFriend.html", "邀请好友");
            }
            break;
            case R.id.rl_with_draw: {
                if (requireLogin()) {
                    return;
                }
                AdReporter.report(getActivity(), -105, 8002);
                // Withdrawal needs a bound phone: a phone_no of 0 opens BindPhoneDialog instead of
                // the withdraw screen. When no user info has been loaded yet, the tap does nothing
                // beyond the report.
                UserInfoBean userinfo = WLwalkApp.userInfo;
                if (userinfo != null) {
                    if (userinfo.data.getPhone_no() != 0) {
                        startActivity(new Intent(getActivity(), WithDrawActivity.class));
                    } else {
                        BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(getActivity());
                        bindPhoneDialog.setListener(new GainBindPhoneListener(this));
                        bindPhoneDialog.show();
                    }
                }
            }
            break;
            case R.id.ll_copy_code: {
                // Reads the invite code that showUserProfile saved to preferences.
                String code = PrefsManager.getInstance(getActivity()).getInviteCode();
                AdReporter.report(getActivity(), -102, 8002);
                // An empty code ends the tap without a toast.
                if (TextUtils.isEmpty(code)) {
                    if (!isAdded()) {
                        return;
                    }
                    return;
                }
                // Versions above HONEYCOMB get an unlabeled plain-text clip through the content
                // ClipboardManager. Older versions use the text ClipboardManager.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager cbm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cbm.setPrimaryClip(ClipData.newPlainText("", code));
                } else {
                    android.text.ClipboardManager cbm = (android.text.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cbm.setText(code);
                }
                CommonUtils.showShortToastRes(R.string.copy_succuss);
            }
            break;
            // Opens the help page without a login check.
            case R.id.ll_normal_question: {
                AdReporter.report(getActivity(), -100, 8002);
                CommWebViewActivity.launch(getActivity(), "https://h5.app.example/h5//question.html", "常见问题");
            }
            break;
            case R.id.ll_setting: {
                if (requireLogin()) {
                    return;
                }
                AdReporter.report(getActivity(), -101, 8002);
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
            break;
            // The return value of requireLogin is ignored here, so nothing follows it on this
            // branch.
            case R.id.cl_login_parent: {
                requireLogin();
            }
            break;
            // The three wallet tiles send the same event and differ only in the type field: 1 for
            // rl_gold_left, 2 for rl_all_money and 3 for rl_money_left. All three open
            // MyWalletActivity.
            case R.id.rl_gold_left: {
                if (requireLogin()) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdReporter.report(getActivity(), -104, 8002, "", jsonObject.toString(), "");
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
            }
            break;
            case R.id.rl_all_money: {
                if (requireLogin()) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdReporter.report(getActivity(), -104, 8002, "", jsonObject.toString(), "");

                startActivity(new Intent(getActivity(), MyWalletActivity.class));
            }
            break;
            case R.id.rl_money_left: {
                if (requireLogin()) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdReporter.report(getActivity(), -104, 8002, "", jsonObject.toString(), "");

                startActivity(new Intent(getActivity(), MyWalletActivity.class));
            }
            break;
            // The manual sign goes through receiveDaySignReward, which checks isAdded and the
            // stored token again.
            case R.id.tv_sign_now: {
                if (requireLogin()) {
                    return;
                }
                AdReporter.report(getActivity(), -106, 8002);
                receiveDaySignReward();
            }
            break;

        }
    }

    @Override
    public Class<MainPageGainPresent> getPresenterClass() {
        return MainPageGainPresent.class;
    }

    @Override
    public Class<MainPageView> getViewClass() {
        return MainPageView.class;
    }

    /**
     * Renders the three wallet figures. A value of -1 in any field shows a dash. Money fields are
     * divided by 100 as floats, so 1234 shows as 12.34 and 100 shows as 1.0. The early return
     * checks only mTvGoldLeft and relies on the three views being bound together.
     */
    private void showGoldAccount(AccountGoldBean bean) {
        if (!isAdded()) {
            return;
        }
        if (mTvGoldLeft == null || bean == null || bean.data == null) {
            return;
        }
        int nowGold = bean.data.getToday_gold_income();
        if (nowGold == -1) {
            mTvGoldLeft.setText("-");
        } else {
            mTvGoldLeft.setText(bean.data.getToday_gold_income() + "");
        }
        if (Double.valueOf(bean.data.getMoney_amount()) == -1) {
            mTvAllMoney.setText("-");
        } else {
            mTvAllMoney.setText((bean.data.getMoney_amount() / 100f) + "");
        }
        if (Double.valueOf(bean.data.getMoney_balance()) == -1) {
            mTvMoneyLeft.setText("-");
        } else {
            mTvMoneyLeft.setText((bean.data.getMoney_balance() / 100f) + "");
        }
    }


    /**
     * The spinner started by the pull keeps running until showTask or refreshDone stops it.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshAll();
    }

    /**
     * Routes the ad by priority: an open CommAdDialog first, then an open CommRewardADDialog, and
     * only when neither is showing the inline slot through showKuaiMaAd.
     */
    @Override
    public void onKuaiMaAdAlternate(ETKuaiMaAdData adData, AdItemBean adItemBean) {
        if (!isAdded()) {
            return;
        }
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.showKuaiMaAd(adData, adItemBean);
        } else if (rewardAdDialog != null && rewardAdDialog.isShowing()) {
            rewardAdDialog.bindKuaiMaAd(adData, adItemBean);
        } else {
            showKuaiMaAd(adData);
        }
    }

    @Override
    public void showAccountGold(AccountGoldBean accountGoldBean) {
        showGoldAccount(accountGoldBean);
    }

    /**
     * Stores the bean in WLwalkApp.userInfo before showUserProfile checks isAdded, so the shared
     * value is updated even when the fragment cannot draw. The withdraw tap reads it from there.
     */
    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        WLwalkApp.userInfo = userInfoBean;
        showUserProfile(userInfoBean);
    }

    /**
     * Stopping the refresh here means the task list answer alone decides when a pull looks
     * finished, whatever the state of the other three requests.
     */
    @Override
    public void showTask(TaskBean taskBean) {
        if (smart_refresh != null) {
            smart_refresh.finishRefresh();
        }
        showTaskList(taskBean);
    }

    /**
     * Rebuilds the task section each time: old children of mLlParent are removed, and a new
     * TaskListView with its own click listener is added before its data is set.
     */
    private void showTaskList(TaskBean taskBean) {
        if (!isAdded()) {
            return;
        }
        if (mLlParent == null) {
            return;
        }
        mLlParent.removeAllViews();
        TaskListView taskListView = new TaskListView(getActivity());
        // Dispatches on the task key, and keys not listed here are ignored. Both step exchange
        // keys post IntHolder(0) on the EventBus instead of navigating from here.
        taskListView.setOnTaskClickListener(task -> {
            if (!isAdded()) {
                return;
            }
            switch (task.getKey()) {
                case "step_exchange":
                    AdReporter.report(getActivity(), -109, 8002);
                    EventBus.getDefault().post(new IntHolder(0));
                    break;
                case "step_exchange_gear":
                    AdReporter.report(getActivity(), -110, 8002);
                    EventBus.getDefault().post(new IntHolder(0));
                    break;
                case "divide_race_sign_up": {
                    AdReporter.report(getActivity(), -112, 8002);
                    startActivity(new Intent(getActivity(), DivideRaceActivity.class));
                }
                break;
                case "watch_inspire_video": {
                    //看视频
                    AdReporter.report(getActivity(), -114, 8002);
                    if (adLoader != null)
                        adLoader.getAdInfo(CommonUtils.mapTaskTypeName(task.getKey()), CommonUtils.getRewardType(task.getKey()), task.getKey());
                }
                break;
                case "bind_phone": {
                    // Started for result with code 3, which onActivityResult handles. This is the
                    // only listed key that sends no report.
                    startActivityForResult(new Intent(getActivity(), BindPhoneActivity.class), 3);
                }
                break;
                // The three web tasks open target_url only when it is non-empty, but the report is
                // sent either way.
                case "invite_friend": {
                    AdReporter.report(getActivity(), -115, 8002);
                    if (!StringUtils.isEmpty(task.getTarget_url()))
                        CommWebViewActivity.launchFromContext(getActivity(), task.getTarget_url());
                }
                break;
                case "big_wheel": {
                    AdReporter.report(getActivity(), -113, 8002);
                    if (!StringUtils.isEmpty(task.getTarget_url()))
                        CommWebViewActivity.launchFromContext(getActivity(), task.getTarget_url());
                }
                break;
                case "input_invite_code": {
                    AdReporter.report(getActivity(), -116, 8002);
                    if (!StringUtils.isEmpty(task.getTarget_url()))
                        CommWebViewActivity.launchFromContext(getActivity(), task.getTarget_url());
                }
                break;
                default: {

                }
            }
        });
        mLlParent.addView(taskListView);
        taskListView.setData(taskBean);
    }

    @Override
    public void showSign(SignBean signBean) {
        showSignState(signBean);
    }

    /**
     * Unlike onKuaiMaAdAlternate there is no inline fallback: the ad is dropped unless
     * CommAdDialog is showing.
     */
    @Override
    public void onKuaiMaAdLoaded(ETKuaiMaAdData adData, AdItemBean adItemBean) {
        if (!isAdded()) {
            return;
        }
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.showVideoAd(adData, adItemBean);
        }
    }

    /**
     * Uses the same priority as onKuaiMaAdAlternate, with showTtAd as the inline fallback.
     */
    @Override
    public void onTtAdLoaded(TTAdBean adData, AdItemBean adItemBean) {
        if (!isAdded()) {
            return;
        }
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.showTouTiaoAd(adData, adItemBean);
        } else if (rewardAdDialog != null && rewardAdDialog.isShowing()) {
            rewardAdDialog.bindTouTiaoAd(adData, adItemBean);
        } else {
            showTtAd(adData);
        }
    }

    /**
     * Inline counterpart of showKuaiMaAd that reports ad_source 2. A null image list shows
     * nothing. With an empty list the container still becomes visible with its title, but imgAd
     * keeps whatever it held before.
     */
    private void showTtAd(TTAdBean adData) {
        if (adData == null) {
            return;
        }
        if (adData.getImageArray() == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_source", "2");
            AdReporter.report(getActivity(), -108, 8002, "", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cl_ad_parent.setVisibility(View.VISIBLE);
        img_ad_type.setImageResource(R.drawable.icon_toutiao);
        tvAdTitle.setText("" + adData.getTtFeedAd().getDescription());
        List<View> clickViewList = new ArrayList<>();
        List<View> creativeViewList = new ArrayList<>();
        clickViewList.add(cl_ad_parent);
        creativeViewList.add(cl_ad_parent);
        if (adData.getImageArray().size() >= 1) {
            ImageLoader.withActivity(getActivity())
                    .asDrawable()
                    .load(adData.getImageArray().get(0))
                    .centerCrop()
                    .error(R.drawable.img_guanggao_noemal)
                    .placeholder(R.drawable.img_guanggao_noemal)
                    .into(imgAd);
        }
        // The whole container serves as both the click view and the creative view, and the same
        // jsonObject is passed to the click listener for its report.
        adData.getTouTiaoAd().registerViewForInteraction(cl_ad_parent, clickViewList, creativeViewList, new GainAdClickListener(this, jsonObject));
    }

    /**
     * With CommAdDialog open the item is shown in it. Otherwise the loader plays it as a video
     * from the host activity.
     */
    @Override
    public void onAdLoaded(AdItemBean adItemBean) {
        if (!isAdded()) {
            return;
        }
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.showAdItem(adItemBean);
        } else {
            if (adLoader != null)
                adLoader.playOtherVideo(getActivity(), adItemBean);
        }
    }


    /**
     * Each load method builds a new parameter map, fills it with the common request fields and
     * makes one presenter call. The result comes back through the matching show callback.
     */
    private void loadGoldAccount() {
        if (!isAdded()) {
            return;
        }
        HashMap<String, Object> par = new HashMap<>();
        RequestParamsBuilder.fillCommonParams(getActivity(), par);
        presenter.getGoldAccount(par);
    }

    /**
     * The tvName check stands for all header views being bound. userinfo and its data must be
     * non-null. Because of the string concatenation, a null nick name or invite code shows, and is
     * saved, as the text null.
     */
    private void showUserProfile(UserInfoBean userinfo) {
        if (!isAdded()) {
            return;
        }
        if (tvName == null) {
            return;
        }
        ll_copy_code.setVisibility(View.VISIBLE);
        AdImageLoader.loadImage(userinfo.data.getAvatar(), imgTouxiang);
        tvName.setText(userinfo.data.getNick_name() + "");
        tv_invite_code.setText("我的邀请码：" + userinfo.data.getInvite_code());
        PrefsManager.getInstance(getActivity()).setInviteCodeValue(userinfo.data.getInvite_code() + "");
    }

    private void loadSignList() {
        if (!isAdded()) {
            return;
        }
        HashMap<String, Object> par = new HashMap<>();
        RequestParamsBuilder.fillCommonParams(getActivity(), par);
        presenter.getSignList(par);
    }

    private void loadTaskList() {
        if (!isAdded()) {
            return;
        }
        HashMap<String, Object> par = new HashMap<>();
        RequestParamsBuilder.fillCommonParams(getActivity(), par);
        presenter.getTaskList(par);
    }

    private void refreshUserInfo() {
        if (!isAdded()) {
            return;
        }
        // With an empty getAcctk() value the screen shows logged-out placeholders and makes no
        // user-info request.
        String token = PrefsManager.getInstance(getActivity()).getAcctk();
        if (StringUtils.isEmpty(token)) {
            // The wallet figures are reset to dashes as well, and the copy row is hidden so it
            // cannot be tapped on a logged-out screen.
            imgTouxiang.setImageResource(R.drawable.icon_moren);
            tvName.setText("点击登录");
            tvSignDay.setText("0");
            tv_invite_code.setText("");
            mTvGoldLeft.setText("-");
            mTvAllMoney.setText("-");
            mTvMoneyLeft.setText("-");
            ll_copy_code.setVisibility(View.GONE);
        } else {
            HashMap<String, Object> par = new HashMap<>();
            RequestParamsBuilder.fillCommonParams(getActivity(), par);
            presenter.getUserInfo(par);
        }
    }

    private void initViews() {
        // Reported on each first inflation. A second event follows when no getAcctk() value is
        // stored.
        AdReporter.reportImmediate(getActivity(), -1, 8002);
        String token = PrefsManager.getInstance(getActivity()).getAcctk();
        if (StringUtils.isEmpty(token)) {
            AdReporter.reportImmediate(getActivity(), -2, 8005);

        }
        mTvMoneyLeft.getPaint().setFakeBoldText(true);
        mTvAllMoney.getPaint().setFakeBoldText(true);
        tv_sign_hint1.getPaint().setFakeBoldText(true);
        tvSignDay.getPaint().setFakeBoldText(true);
        tv_sign_hint2.getPaint().setFakeBoldText(true);
        tv_gonglue.getPaint().setFakeBoldText(true);
        mTvGoldLeft.getPaint().setFakeBoldText(true);
        // The ad loader and both dialogs are created only here, once per fragment instance, since
        // the reuse path of onCreateView skips initViews.
        adLoader = new AdLoader(getActivity());
        adLoader.setiAdLoadedListener(this);
        tvName.getPaint().setFakeBoldText(true);
        scaleAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale_9p);
        smart_refresh.setRefreshHeader(new WlWalkRefreshHead(getActivity()));
        // Only pull-to-refresh is enabled; load-more stays off.
        smart_refresh.setEnableRefresh(true);
        smart_refresh.setEnableLoadMore(false);
        rewardAdDialog = new CommRewardADDialog(getActivity());
        adDialog = new CommAdDialog(getActivity());
        adDialog.setClickListener(new MainPageGainAdListener(this));
        smart_refresh.setOnRefreshListener(this);
        // The sign-in days scroll horizontally.
        adapter = new SignListAdapter(this, getActivity());
        recycleView.setAdapter(adapter);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * The "day_sign" reward is requested only when a getAcctk() value is stored.
     */
    private void receiveDaySignReward() {
        if (!isAdded()) {
            return;
        }
        String token = PrefsManager.getInstance(getActivity()).getAcctk();
        if (StringUtils.isEmpty(token)) {
            return;
        }
        // Nothing is requested while adLoader is null.
        if (adLoader != null)
            adLoader.receiveReward("day_sign");

    }


    /**
     * signBean.data must be non-null. If today is not signed yet, the reward is claimed at once
     * and the sign button stays visible, and the same event numbers as a manual tap are reported.
     * A signed day hides the button.
     */
    private void showSignState(SignBean signBean) {
        if (!isAdded()) {
            return;
        }
        if (tvSignDay == null) {
            return;
        }
        adapter.setData(signBean.data.getSignin_list());
        tvSignDay.setText(signBean.data.getDuration_days() + "");
        //是否签到
        if (signBean.data.isHas_signin()) {
            mTvSignNow.setVisibility(View.GONE);
        } else {
            receiveDaySignReward();
            mTvSignNow.setVisibility(View.VISIBLE);
            AdReporter.reportImmediate(getActivity(), -106, 8002);
        }

    }

    /**
     * Reloads every section, then chains the next step. With a next task key, that task's ad is
     * requested and CommAdDialog is filled and shown, with a countdown only when isShow_didlog is
     * true. Without one, an AGAIN_POP ad is requested and CommRewardADDialog is shown the same
     * way. While adLoader is null only the reload happens.
     */
    @Override
    public void onInspireLoaded(InSpireBean bean) {
        if (!isAdded()) {
            return;
        }
        //更新状态
        refreshAll();
        if (adLoader != null) {
            String next_task = bean.data.getNext_task_key();
            if (!StringUtils.isEmpty(next_task)) {
                adLoader.getAdInfo(CommonUtils.mapTaskTypeName(next_task), CommonUtils.getRewardType(next_task), next_task);
                adDialog.withDialogTitle(bean.data.getTitle_text())
                        .withContent(bean.data.getAccount_exchange())
                        .withButtonText(bean.data.getInspire_btn());
                if (bean.data.isShow_didlog()) {
                    adDialog.withCountDown(bean.data.getShow_dialog_time());
                }
                adDialog.show();
            } else {
                adLoader.getAdInfo("AGAIN_POP", 1, "");
                rewardAdDialog.setTitleText(bean.data.getTitle_text()).setContentText(bean.data.getAccount_exchange());
                if (bean.data.isShow_didlog()) {
                    rewardAdDialog.setTimeCount(bean.data.getShow_dialog_time());
                }
                rewardAdDialog.show();
            }
        }
    }

    /**
     * With CommAdDialog open, the wrapper ad is shown inside it. Otherwise InVisePhotoActivity
     * opens for request code 5, and its OK result claims the reward in onActivityResult.
     */
    @Override
    public void onWrapperLoaded(NewAdInfo.WapperBean data) {
        if (!isAdded()) {
            return;
        }
        if (data == null) {
            return;
        }
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.showWrapperAd(data);
        } else {
            Intent intent = new Intent(getActivity(), InVisePhotoActivity.class);
            intent.putExtra("NewAdInfo", data);
            startActivityForResult(intent, 5);
        }
    }

    /**
     * Inline counterpart of showTtAd that reports ad_source 1. The container becomes visible and
     * onExposured runs only when at least one image URL exists, but the touch and click listeners
     * are attached in every case. A click reports again, passes the current time and the last
     * recorded touch points to setClickTrackParas, and then calls onClicked(false).
     */
    private void showKuaiMaAd(ETKuaiMaAdData data) {
        if (data == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_source", "1");
            AdReporter.report(getActivity(), -108, 8002, "", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();

        }
        if (data.imgurls != null && data.imgurls.size() >= 1) {
            cl_ad_parent.setVisibility(View.VISIBLE);
            img_ad_type.setImageResource(R.drawable.icon_liyue);
            data.onExposured();
            // Concatenating with an empty string turns a null title into the text null.
            tvAdTitle.setText("" + data.title);
            ImageLoader.withActivity(getActivity())
                    .asDrawable()
                    .load(data.imgurls.get(0))
                    .centerCrop()
                    .error(R.drawable.img_guanggao_noemal)
                    .placeholder(R.drawable.img_guanggao_noemal)
                    .into(imgAd);
        }
        // touch coordinates are recorded for the click tracking below
        cl_ad_parent.setOnTouchListener(touchListener);
        cl_ad_parent.setOnClickListener(v -> {
            if (data == null) return;
            AdReporter.report(getActivity(), -108, 8002, "", jsonObject.toString(), "");
            data.setClickTrackParas(System.currentTimeMillis(), touchDownX, touchDownY, touchUpX, touchUpY);
            data.onClicked(false);
        });

    }


}
