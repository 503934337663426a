/*
 * Shows the home page: live step count, reward button, activity tiles, a floating coin view and a
 * bottom ad card, all filled from page data that the presenter returns through showMainPage. Once
 * page data arrives, bindMainPageData stores the server step total in targetSteps and binds the
 * step service. A handler loop driven by StepMessageCallback then reads that service every five
 * seconds through calculateSteps. Steps are uploaded on pull-to-refresh, on pause and
 * periodically. Each completed upload (onStepsUploaded) re-anchors baseSteps, startSteps and
 * lastUpdateTime and reloads the page data. AdLoader results come back through the
 * AdLoadedListener callbacks, which put each ad into whichever ad dialog is showing, or else onto
 * the bottom card or another screen.
 */
package cn.lannenia.wlwalk.module.mainpage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.ui.BaseMvpFragment;
import cn.lannenia.wlwalk.component.dialog.CommAdDialog;
import cn.lannenia.wlwalk.component.dialog.CommRewardADDialog;
import cn.lannenia.wlwalk.module.accountmanage.ui.LoginActivity;
import cn.lannenia.wlwalk.module.activity.ui.DivideRaceActivity;
import cn.lannenia.wlwalk.module.ad.ui.InVisePhotoActivity;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;
import cn.lannenia.wlwalk.module.mainpage.bean.MainPageBean;
import cn.lannenia.wlwalk.module.mainpage.bean.UpdateVersionBean;
import cn.lannenia.wlwalk.module.mainpage.present.MainPagePresent;
import cn.lannenia.wlwalk.module.mainpage.widget.FloatCoinView;
import cn.lannenia.wlwalk.other.ad.AdLoader;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;
import cn.lannenia.wlwalk.other.ad.abbean.InSpireBean;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;
import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;
import cn.lannenia.wlwalk.other.stepcounter.TodayStepService;
import cn.lannenia.wlwalk.other.widget.DinTextView;
import cn.lannenia.wlwalk.other.widget.StepProgressView;
import cn.lannenia.wlwalk.other.widget.WlWalkRefreshHead;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.dialog.ForceUpdateDialog;
import app.dialog.UpdateVersionDialog;
import app.model.LoginStateEvent;
import app.network.config.RequestParamsBuilder;
import app.core.common.component.statistics.AdReporter;
import app.mainpage.listener.ForceUpdateListener;
import app.mainpage.listener.OptionalUpdateListener;
import app.mainpage.listener.MainPageAdListener;
import app.mainpage.listener.AdClickListener;
import app.mainpage.listener.FloatCoinListener;
import app.mainpage.listener.FragmentTouchListener;
import app.mainpage.listener.MainPageServiceConnection;
import app.step.aidl.StepServiceAidl;
import app.mainpage.contract2.MainPageDataView;
import app.ad.callback3.AdLoadedListener;
import ui.widget.util.SafeHandler;
import app.device.CommonUtils;
import app.device.PrefsManager;
import app.device.StringUtils;
import app.device.ImageLoader;
import app.image.AdImageLoader;
import app.image.CenteredImageSpan;
import app.update.ApkDownloadTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面
 */
public class MainPageFragment extends BaseMvpFragment<MainPagePresent, MainPageDataView> implements MainPageDataView, OnRefreshListener, AdLoadedListener {

    @BindView(R.id.fl_container)
    public FrameLayout fl_container;
    @BindView(R.id.tv_step_number)
    public DinTextView tvStepNumber;
    @BindView(R.id.tv_txt_below_step)
    public DinTextView tvTxtBelowStep;
    @BindView(R.id.progress_view)
    public StepProgressView progressView;

    @BindView(R.id.tv_login)
    public DinTextView tvLogin;
    @BindView(R.id.smart_refresh)
    public SmartRefreshLayout smart_refresh;

    //活动区
    @BindView(R.id.tv_hot_activity)
    public DinTextView tvHotActivity;
    @BindView(R.id.ll_hot_activity_parent)
    public LinearLayout ll_hot_activity_parent;
    @BindView(R.id.img_hot_activity_1)
    public ImageView img_hot_activity_1;
    @BindView(R.id.img_hot_activity_2)
    public ImageView img_hot_activity_2;

    //邀请好友
    @BindView(R.id.ll_invite_parent)
    public LinearLayout ll_invite_parent;
    @BindView(R.id.rk_invite_friend)
    public RelativeLayout rk_invite_friend;
    @BindView(R.id.img_invite_friend)
    public ImageView img_invite_friend;
    @BindView(R.id.tv_invite_friend)
    public TextView tv_invite_friend;
    @BindView(R.id.tv_invite_friend_content)
    public TextView tv_invite_friend_content;

    @BindView(R.id.rL_choujiang)
    public RelativeLayout rL_choujiang;
    @BindView(R.id.img_choujiang)
    public ImageView img_choujiang;
    @BindView(R.id.tv_choujiang)
    public TextView tv_choujiang;
    @BindView(R.id.tv_choujiang_content)
    public TextView tv_choujiang_content;

    @BindView(R.id.cl_ad_parent)
    public ConstraintLayout cl_ad_parent;
    @BindView(R.id.img_ad)
    public ImageView img_ad;
    @BindView(R.id.tv_ad_title)
    public DinTextView tv_ad_title;
    @BindView(R.id.img_ad_type)
    public ImageView img_ad_type;
    //弹框
    public CommAdDialog adDialog;
    /**
     * Reward dialog used when onInspireLoaded has no next task key; the ad callbacks fill it only
     * while it is showing.
     */
    public CommRewardADDialog rewardAdDialog;
    /**
     * Replaced on every onCreateView and released in onDestroyView, which clears the bound view
     * fields.
     */
    public Unbinder unbinder;
    /**
     * Kept after the view is destroyed so that onCreateView can reuse the same inflated tree
     * instead of inflating again.
     */
    public View rootView;
    /**
     * Last non-null page data. Null means the tv_login click opens LoginActivity instead of acting
     * on the button type.
     */
    public MainPageBean pageData;
    /**
     * Created once in initViews. Its listener is pointed at this fragment in onCreateView and set
     * to null in onDestroyView.
     */
    public AdLoader adLoader;
    public FloatCoinView floatCoinView;
    /**
     * Last value from calculateSteps, shown in tvStepNumber and passed to the progress view.
     */
    public int stepCount;
    /**
     * Step count at the last completed upload. The refresh loop uploads again only once stepCount
     * exceeds it by more than 50.
     */
    public int startSteps;
    /**
     * Runs the five-second refresh loop in StepMessageCallback. It is assigned only through
     * setStepHandler, and onDestroyView drops its pending messages.
     */
    public SafeHandler stepHandler;
    /**
     * Null until set through setStepService. While it is null, calculateSteps returns 0, the
     * update message stops rescheduling itself and onPause skips its upload.
     */
    public StepServiceAidl stepService;
    public ServiceConnection stepServiceConnection;
    /**
     * Service reading that calculateSteps counts from. It is taken from the first reading while
     * still 0 and reset to the current reading after each completed upload.
     */
    public int baseSteps;
    /**
     * The steps value of the latest page data, read in bindMainPageData. calculateSteps adds steps
     * counted since baseSteps to it.
     */
    public int targetSteps;
    /**
     * Touch coordinates forwarded with a click on the bottom ad card in showKuaiMaAd. In this
     * class they are written only through the static setters below.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Wall-clock time in milliseconds of the last completed upload. It stays 0 until
     * onStepsUploaded first runs.
     */
    public long lastUpdateTime;
    public float touchUpX;
    public float touchUpY;
    /**
     * MSG_INIT only forwards to MSG_UPDATE_STEPS. The update message reschedules itself, so the
     * loop needs a single starting message.
     */
    public final int MSG_INIT = 1;
    public final int MSG_UPDATE_STEPS = 2;

    //触摸事件
    public View.OnTouchListener touchListener = new FragmentTouchListener(this);

    /**
     * Handler callback for stepHandler. It turns MSG_UPDATE_STEPS into a repeating poll of the
     * step service that refreshes the display and sometimes triggers an upload.
     */
    public class StepMessageCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    if (stepHandler != null) {
                        stepHandler.sendEmptyMessage(MSG_UPDATE_STEPS);
                    }
                    break;
                case MSG_UPDATE_STEPS:
                    if (stepHandler != null && stepService != null) {
                        try {
                            // Re-reads the service and maps the reading onto the server total. For
                            // example, with targetSteps 5000 and baseSteps 300, a reading of 420
                            // gives 5120.
                            stepCount = calculateSteps();
                            // A result of 0 comes from a missing service or a failed remote call,
                            // so the progress view keeps its previous value rather than dropping
                            // to zero.
                            if (stepCount > 0 && progressView != null) {
                                progressView.setProgress(stepCount);
                            }
                            //距上次上传超过一分钟且新增步数超过50时上传一次
                            long curTime = System.currentTimeMillis();
                            // lastUpdateTime stays 0 until onStepsUploaded runs, so no automatic
                            // upload happens before the first upload completes. For example, 70000
                            // ms after the last upload, with 1260 steps against startSteps 1200,
                            // the gap is 60 and an upload is sent. A gap of 40 steps waits for the
                            // next tick.
                            if (lastUpdateTime > 0 && (curTime - lastUpdateTime > 60 * 1000)) {
                                if (stepCount - startSteps > 50) {
                                    //上传步数
                                    uploadSteps(stepCount);
                                }
                            }
                            // Rescheduling depends on tvStepNumber still being bound. After
                            // onDestroyView unbinds the views, the loop ends at the next tick,
                            // even if a message slipped past removeCallbacksAndMessages.
                            if (tvStepNumber != null) {
                                tvStepNumber.setText("" + stepCount);
                                stepHandler.sendEmptyMessageDelayed(MSG_UPDATE_STEPS, 5 * 1000);
                            }
                        } catch (Exception e) {
                            // A failed remote read or UI update stops this tick only. The next
                            // message is never sent in that case, so the loop also ends.
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            // Returning false follows the Handler.Callback contract: the handler's own
            // handleMessage still runs after this callback.
            return false;
        }
    }

    /**
     * Static bridge into the private downloadApk, so code holding only a fragment reference can
     * start an update download.
     */
    public static void startApkDownload(MainPageFragment fragment, String apkUrl) {
        fragment.downloadApk(apkUrl);
    }

    /**
     * Each static accessor in this group reads or writes one field of the given fragment. Each
     * setter returns the value it stored, so it can be used inside an expression.
     */
    public static float setTouchUpY(MainPageFragment fragment, float touchUpY) {
        fragment.touchUpY = touchUpY;
        return touchUpY;
    }

    public static int getStepCount(MainPageFragment fragment) {
        return fragment.stepCount;
    }

    public static SafeHandler getStepHandler(MainPageFragment fragment) {
        return fragment.stepHandler;
    }

    public static long getLastUpdateTime(MainPageFragment fragment) {
        return fragment.lastUpdateTime;
    }

    public static int getStartSteps(MainPageFragment fragment) {
        return fragment.startSteps;
    }

    public static AdLoader getAdLoader(MainPageFragment fragment) {
        return fragment.adLoader;
    }

    public static StepServiceAidl getStepService(MainPageFragment fragment) {
        return fragment.stepService;
    }

    public static float setTouchDownX(MainPageFragment fragment, float touchDownX) {
        fragment.touchDownX = touchDownX;
        return touchDownX;
    }

    public static float setTouchDownY(MainPageFragment fragment, float touchDownY) {
        fragment.touchDownY = touchDownY;
        return touchDownY;
    }

    public static float setTouchUpX(MainPageFragment fragment, float touchUpX) {
        fragment.touchUpX = touchUpX;
        return touchUpX;
    }

    /**
     * Static bridge into the private uploadSteps. It is subject to the same attached, logged-in
     * and non-zero checks.
     */
    public static void requestStepUpload(MainPageFragment fragment, int steps) {
        fragment.uploadSteps(steps);
    }

    /**
     * Setting a non-null service here is what lets calculateSteps, onPause and the refresh loop
     * start working.
     */
    public static StepServiceAidl setStepService(MainPageFragment fragment, StepServiceAidl stepService) {
        fragment.stepService = stepService;
        return stepService;
    }

    public static int setStepCount(MainPageFragment fragment, int stepCount) {
        fragment.stepCount = stepCount;
        return stepCount;
    }

    public static SafeHandler setStepHandler(MainPageFragment fragment, SafeHandler stepHandler) {
        fragment.stepHandler = stepHandler;
        return stepHandler;
    }

    /**
     * Tells BaseMvpFragment which presenter and view types to pair. The presenter calls below use
     * the instance it provides.
     */
    @Override
    public Class<MainPagePresent> getPresenterClass() {
        return MainPagePresent.class;
    }

    @Override
    public Class<MainPageDataView> getViewClass() {
        return MainPageDataView.class;
    }

    /**
     * 开启计步
     */
    private void bindStepService() {
        // This is called on every page load but binds only once per view, guarded by
        // stepServiceConnection, which onDestroyView clears when it unbinds. startService comes
        // before bindService, so the service keeps running after onDestroyView unbinds it.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (stepServiceConnection != null) {
            return;
        }
        Intent intent = new Intent(getActivity(), TodayStepService.class);
        getActivity().startService(intent);
        // The same object serves as the once-only guard above and as the handle onDestroyView
        // passes to unbindService.
        stepServiceConnection = new MainPageServiceConnection(this);
        getActivity().bindService(intent, stepServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 刷新整个主页面
     */
    private void refreshMainPage() {
        // Network results arriving after the fragment is detached would otherwise call
        // getActivity() on a null activity.
        if (!isAdded()) {
            return;
        }
        // Page data and the bottom ad are requested independently. Page data returns through
        // showMainPage, the ad through the AdLoadedListener callbacks.
        requestMainPageData();
        loadDetailBottomAd();
    }

    /**
     * 加载底部广告数据
     */
    private void loadDetailBottomAd() {
        // One ad is requested for the DETAIL_PAGE_BOTTOM slot. If no dialog is showing when it
        // loads, the callbacks draw it on cl_ad_parent.
        adLoader.getAdInfo("DETAIL_PAGE_BOTTOM", 1);
    }

    /**
     * 请求主页面数据
     */
    private void requestMainPageData() {
        // Common request fields are added by RequestParamsBuilder, and the response arrives later
        // in showMainPage.
        HashMap<String, Object> params = new HashMap<>();
        RequestParamsBuilder.fillCommonParams(getActivity(), params);
        presenter.getMainPageData(params);
    }

    private void initViews() {
        // The second exposure report is sent only when no login token is stored.
        AdReporter.reportExposure(getActivity(), -1, 8001);
        if (StringUtils.isEmpty(PrefsManager.getInstance(getActivity()).getAcctk())) {
            AdReporter.reportExposure(getActivity(), -2, 8005);
        }
        //设置刷新头
        smart_refresh.setRefreshHeader(new WlWalkRefreshHead(getActivity()));
        smart_refresh.setEnableRefresh(true);
        // Only pull-to-refresh is used. onRefresh starts an upload, and the refresh finishes when
        // page data returns or the upload is skipped.
        smart_refresh.setEnableLoadMore(false);
        //设置下拉刷新监听器
        smart_refresh.setOnRefreshListener(this);

        tvStepNumber.getPaint().setFakeBoldText(true);
        // adLoader must exist before refreshMainPage runs in onCreateView, because
        // loadDetailBottomAd calls it straight away.
        adLoader = new AdLoader(getActivity());
        adLoader.setiAdLoadedListener(this);

        rewardAdDialog = new CommRewardADDialog(getActivity());
        adDialog = new CommAdDialog(getActivity());
        // Clicks inside the common ad dialog go to MainPageAdListener, which is given this
        // fragment.
        adDialog.setClickListener(new MainPageAdListener(this));

        //设置悬浮球
        floatCoinView = new FloatCoinView(getActivity());
        // The container is cleared first, so the container holds only this floating coin view.
        fl_container.removeAllViews();
        fl_container.addView(floatCoinView);

    }

    /**
     * 检测App版本
     */
    private void checkAppVersion() {
        HashMap<String, Object> params = new HashMap<>();
        RequestParamsBuilder.fillCommonParams(getActivity(), params);
        presenter.versionCheck(params);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void hideEmpty() {
        // Stops the pull-to-refresh animation. The null check covers calls that arrive after the
        // views are unbound.
        if (smart_refresh != null) {
            smart_refresh.finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginStateEvent marker) {
        if (StringUtils.isEmpty(PrefsManager.getInstance(getActivity()).getAcctk())) {
            tvLogin.setEnabled(true);
            tvLogin.setClickable(true);
            tvLogin.setBackground(getResources().getDrawable(R.drawable.bg_sign_txt));
            tvLogin.setText("去登录");
            // Clearing pageData makes the next tv_login click open LoginActivity, whatever button
            // type was shown before.
            pageData = null;
        } else {
            refreshMainPage();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 matches the one used in onWrapperLoaded. The result's AdItemBean supplies
        // the task key whose reward is claimed.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK && data != null) {
            AdItemBean adItemBean = (AdItemBean) data.getSerializableExtra("AdItemBean");
            if (adItemBean != null && adLoader != null) {
                adLoader.receiveReward(adItemBean.getTask_key());
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation. initViews and the first page load run
        // only on the first inflation; the bus, the ad listener and the step service, which
        // onDestroyView lets go, are taken again on every later one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_page, container, false);
            // The first binding lets initViews and refreshMainPage reach the views. The binding
            // below is repeated on every creation, because onDestroyView unbinds them.
            ButterKnife.bind(this, rootView);
            //注册事件
            EventBus.getDefault().register(MainPageFragment.this);
            initViews();
            refreshMainPage();
        } else {
            // A reused view may still be attached to the old container, and adding a view that
            // already has a parent would throw.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            EventBus.getDefault().register(MainPageFragment.this);
            adLoader.setiAdLoadedListener(this);
            // The page-data path is not re-run for a reused view, so the service is bound here
            // again after onDestroyView unbound it.
            bindStepService();
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register call on each onCreateView, so the fragment is
        // registered at most once at a time.
        EventBus.getDefault().unregister(MainPageFragment.this);
        if (getActivity() != null && stepServiceConnection != null) {
            getActivity().unbindService(stepServiceConnection);
            // Clearing the connection lets bindStepService bind again when the view is re-created.
            stepServiceConnection = null;
        }
        // Ad results that arrive while there is no view no longer reach this fragment.
        // onCreateView restores the listener.
        adLoader.setiAdLoadedListener(null);
        if (stepHandler != null) {
            // Drops pending update messages so the five-second loop stops with the view.
            stepHandler.removeCallbacksAndMessages(null);
        }
        unbinder.unbind();
        if (null != tvLogin) {
            tvLogin.clearAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without a connected service there is nothing to read. uploadSteps would skip a count of
        // 0 anyway.
        if (stepService == null) {
            return;
        }
        // Every pause sends the current count, whatever the one-minute and 50-step rule used by
        // the refresh loop says.
        int steps = calculateSteps();
        //退出默认上传
        uploadSteps(steps);
    }

    @OnClick({R.id.rl_how_to_make_money, R.id.tv_login, R.id.tv_history_step})
    public void onViewClicked(View view) {
        if (!isAdded()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_how_to_make_money:
                AdReporter.reportEvent(getActivity(), -100, 8001);
                CommWebViewActivity.launch(getActivity(), "https://h5.example/walk_h5//howToMakeMoney.html", "如何赚钱");
                break;
            case R.id.tv_login:
                //判断用户是否登录，没有登录去登录
                if (pageData == null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The null check on pageData repeats the branch above; the real guards are the
                    // nested data and button checks.
                    if (pageData != null && pageData.data != null && pageData.data.getBtn() != null) {
                        MainPageBean.MainPageData.BtnBean btnBean = pageData.data.getBtn();
                        switch (btnBean.getType()) {
                            case "LOGIN":
                                //去登录
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                break;
                            case "EXTRA_REWARD":
                                if (adLoader != null) {
                                    // The available extra-reward steps are sorted into a jl_type
                                    // bucket. For example, 2000 gives "3" and 1 gives "1", while 0
                                    // or a negative value adds no key and sends an empty object.
                                    long availableSteps = btnBean.getAvailable_extra_reward_steps();
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        if (availableSteps == 1) {
                                            jsonObject.put("jl_type", "1");
                                        } else if (availableSteps > 1 && availableSteps <= 1500) {
                                            jsonObject.put("jl_type", "2");
                                        } else if (availableSteps > 1500 && availableSteps <= 3000) {
                                            jsonObject.put("jl_type", "3");
                                        } else if (availableSteps > 3000 && availableSteps <= 4500) {
                                            jsonObject.put("jl_type", "4");
                                        } else if (availableSteps > 4500) {
                                            jsonObject.put("jl_type", "5");
                                        }
                                        AdReporter.reportEvent(getActivity(), -103, 8001, "", jsonObject.toString(), "");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    //步数额外奖励
                                    String task_key = btnBean.getTask_key();
                                    // A play form containing POP_CONFIRM_PLAY claims the reward at
                                    // once. Any other form first asks for an ad of the task's
                                    // mapped type, and the reward follows once that ad flow
                                    // completes.
                                    if (btnBean.getAd_play_form().contains("POP_CONFIRM_PLAY")) {
                                        adLoader.receiveReward(task_key);
                                    } else {
                                        adLoader.getAdInfo(CommonUtils.mapTaskTypeName(task_key), 1, task_key);
                                    }
                                }
                                break;
                            default:
                                break;
                        }

                    }
                }
                break;
            case R.id.tv_history_step:
                //查看历史步数
                if (requireLogin()) {
                } else {
                    AdReporter.reportEvent(getActivity(), -102, 8001);
                    CommWebViewActivity.launch(getActivity(), "https://h5.example/walk_h5//stepLog.html", "步数记录");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 计算要写入的步数
     *
     * @return 要写入的步数
     */
    public int calculateSteps() {
        // The service's reading is mapped onto the server total. The first reading sets baseSteps.
        // While the reading is below targetSteps, the result is targetSteps plus the steps counted
        // since baseSteps; at or above it, the raw reading is returned. Example: targetSteps 5000
        // and a first reading of 300 give 5000; a later reading of 420 gives 5120.
        int steps = 0;
        try {
            if (stepService == null) {
                return 0;
            }
            steps = stepService.getStepCount();
            // A reading of 0 leaves baseSteps at 0, so the next non-zero reading becomes the
            // baseline instead.
            if (baseSteps == 0) {
                baseSteps = steps;
            }
            if (steps < targetSteps) {
                steps = steps - baseSteps + targetSteps;
            }
        } catch (RemoteException e) {
            // A failed remote call leaves steps at 0, which callers treat as "nothing to show or
            // upload".
            e.printStackTrace();
        }
        return steps;

    }

    /**
     * 上传步数
     *
     * @param stepCount 步数
     */
    private void uploadSteps(int stepCount) {
        if (!isAdded()) {
            return;
        }
        // With no token or nothing to send, no request is made. Ending the refresh here keeps a
        // pull-to-refresh from spinning forever.
        if (StringUtils.isEmpty(PrefsManager.getInstance(getActivity()).getAcctk()) || stepCount == 0) {
            if (smart_refresh != null) {
                smart_refresh.finishRefresh();
            }
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The count is sent as a string together with the common fields. It is also passed to the
        // presenter on its own, next to the request parameters.
        params.put("steps", stepCount + "");
        RequestParamsBuilder.fillCommonParams(getActivity(), params);
        presenter.doUpLoadStep(params, stepCount);
    }

    @Override
    public void showEmpty() {
        // An empty state is answered by requesting the page data again.
        requestMainPageData();
    }


    @Override
    public void onStepsUploaded(int steps) {
        this.startSteps = steps;
        try {
            baseSteps = stepService.getStepCount();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Setting this time enables the periodic upload rule in StepMessageCallback, which stays
        // off while the value is 0.
        lastUpdateTime = System.currentTimeMillis();
        requestMainPageData();
    }

    /**
     * @param data 请求主页获取的数据
     */
    private void bindMainPageData(MainPageBean data) {
        // Null page data returns before anything is touched, leaving targetSteps, pageData and all
        // views unchanged.
        if (data == null || data.data == null) {
            return;
        }
        // targetSteps is set before the service is bound, so the first calculation already has the
        // server total to add to.
        targetSteps = data.data.getSteps();
        this.pageData = data;

        //开启步数运行
        bindStepService();

        if (smart_refresh != null) {
            smart_refresh.finishRefresh();
        }

        tvTxtBelowStep.setText(data.data.getSteps_below_txt());

        //活动区
        if (data.data.getMiddleActivitiesBeans() != null) {

            // Only the first two entries are used: index 0 fills the rk_invite_friend tile and
            // index 1 fills the rL_choujiang tile.
            if (data.data.getMiddleActivitiesBeans().size() > 0) {
                ll_invite_parent.setVisibility(View.VISIBLE);
            }

            for (int i = 0; i < data.data.getMiddleActivitiesBeans().size(); i++) {
                // This is a new local on each pass, so each click lambda captures its own entry.
                MainPageBean.MainPageData.MiddleActivitiesBean middleActivitiesBean = data.data.getMiddleActivitiesBeans().get(i);
                if (i == 0) {
                    rk_invite_friend.setVisibility(View.VISIBLE);
                    AdReporter.reportExposure(getActivity(), -104, 8001);
                    AdImageLoader.loadImage(middleActivitiesBean.getIcon_img(), img_invite_friend);
                    tv_invite_friend.setText(middleActivitiesBean.getTitle());
                    tv_invite_friend_content.setText(middleActivitiesBean.getSub_title());
                    rk_invite_friend.setOnClickListener(v -> {
                        if (!isAdded()) {
                            return;
                        }
                        if (requireLogin()) {
                        } else {
                            // A SCHEMA jumper opens DivideRaceActivity only when the URL contains
                            // the divideMatchSteps scheme; other SCHEMA URLs do nothing. Any other
                            // jumper type opens the URL in CommWebViewActivity.
                            if (middleActivitiesBean.getJumper_type().contains("SCHEMA")) {
                                if (middleActivitiesBean.getUrl().contains("wlwalk://divideMatchSteps")) {
                                    startActivity(new Intent(getActivity(), DivideRaceActivity.class));
                                    AdReporter.reportEvent(getActivity(), -108, 8001);
                                }
                            } else {
                                CommWebViewActivity.launch(getActivity(), middleActivitiesBean.getUrl(), middleActivitiesBean.getTitle());
                                AdReporter.reportEvent(getActivity(), -104, 8001);
                            }
                        }
                    });
                } else if (i == 1) {
                    rL_choujiang.setVisibility(View.VISIBLE);
                    AdImageLoader.loadImage(middleActivitiesBean.getIcon_img(), img_choujiang);
                    tv_choujiang.setText(middleActivitiesBean.getTitle());
                    tv_choujiang_content.setText(middleActivitiesBean.getSub_title());
                    rL_choujiang.setOnClickListener(v -> {
                        if (!isAdded()) {
                            return;
                        }
                        if (requireLogin()) {
                        } else {
                            if (middleActivitiesBean.getJumper_type().contains("SCHEMA")) {
                                if (middleActivitiesBean.getUrl().contains("wlwalk://divideMatchSteps")) {
                                    AdReporter.reportEvent(getActivity(), -108, 8001);
                                    startActivity(new Intent(getActivity(), DivideRaceActivity.class));
                                }
                            } else {
                                AdReporter.reportEvent(getActivity(), -105, 8001);
                                CommWebViewActivity.launch(getActivity(), middleActivitiesBean.getUrl(), middleActivitiesBean.getTitle());
                            }
                        }
                    });
                }
            }
        }

        // The button, the floating coin view and the hot activities are all updated only when the
        // page data has a button. Without one, those views keep their previous state.
        if (data.data.getBtn() != null) {
            String coinTxt = data.data.getBtn().getTxt();
            if (data.data.getBtn().getCoin_num() != 0) {
                // Four spaces and a plus sign separate the label from the coin count, and one
                // space is then covered by an icon. For a label "Claim" (length 5), the text
                // becomes "Claim    +30", and the span covers index 6, the second space.
                coinTxt = coinTxt + "    +" + data.data.getBtn().getCoin_num();
                SpannableString spannableString = new SpannableString(coinTxt);
                // The icon_xiaojinbi drawable is decoded and drawn by CenteredImageSpan in place
                // of that space.
                Bitmap bitmap = BitmapFactory.decodeResource((getActivity()).getResources(), R.drawable.icon_xiaojinbi);
                spannableString.setSpan(new CenteredImageSpan(getActivity(), bitmap), data.data.getBtn().getTxt().length() + 1, data.data.getBtn().getTxt().length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvLogin.setText(spannableString);
            } else {
                tvLogin.setText(coinTxt);
            }
            if (data.data.getBtn().isCan_click()) {
                // Same jl_type bucketing as the EXTRA_REWARD click, sent here as an exposure each
                // time a clickable button is shown. A JSON failure is ignored.
                long availableSteps = data.data.getBtn().getAvailable_extra_reward_steps();
                JSONObject jsonObject = new JSONObject();
                try {
                    if (availableSteps == 1) {
                        jsonObject.put("jl_type", "1");
                    } else if (availableSteps > 1 && availableSteps <= 1500) {
                        jsonObject.put("jl_type", "2");
                    } else if (availableSteps > 1500 && availableSteps <= 3000) {
                        jsonObject.put("jl_type", "3");
                    } else if (availableSteps > 3000 && availableSteps <= 4500) {
                        jsonObject.put("jl_type", "4");
                    } else if (availableSteps > 4500) {
                        jsonObject.put("jl_type", "5");
                    }
                    AdReporter.reportEvent(getActivity(), -103, 8001, "", jsonObject.toString());
                } catch (Exception e) {
                }
            }
            if (data.data.getBtn().isCan_click()) {
                tvLogin.setBackground(getResources().getDrawable(R.drawable.bg_sign_txt));
            } else {
                tvLogin.setBackground(getResources().getDrawable(R.drawable.bg_main_page_login));
            }
            // Enabled, clickable and background state all follow can_click, so a disabled button
            // ignores taps until a later load allows them.
            tvLogin.setEnabled(data.data.getBtn().isCan_click());
            tvLogin.setClickable(data.data.getBtn().isCan_click());
            //悬浮金币球
            floatCoinView.setData(data.data);
            // A new FloatCoinListener is created on each load, so bubble clicks use a listener
            // made for the latest data.
            floatCoinView.setOnBubbleClickListener(new FloatCoinListener(this));
            if (data.data.getHot_activities() != null && data.data.getHot_activities().size() > 0) {
                tvHotActivity.setVisibility(View.VISIBLE);
                ll_hot_activity_parent.setVisibility(View.VISIBLE);
                for (int i = 0; i < data.data.getHot_activities().size(); i++) {
                    MainPageBean.MainPageData.HotActivitiesBean hotActivitiesBean = data.data.getHot_activities().get(i);
                    if (i == 0) {
                        img_hot_activity_1.setVisibility(View.VISIBLE);
                        // The report payload is type "1" for the divideMatchSteps scheme and "2"
                        // for non-SCHEMA jumpers. Any other SCHEMA URL leaves the payload empty.
                        // The click lambda reuses the same object.
                        JSONObject jsonObject = new JSONObject();
                        if (hotActivitiesBean.getJumper_type().contains("SCHEMA")) {
                            if (hotActivitiesBean.getUrl().contains("wlwalk://divideMatchSteps")) {
                                try {
                                    jsonObject.put("type", "1");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        } else {
                            try {
                                jsonObject.put("type", "2");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        AdReporter.reportEvent(getActivity(), -106, 8001, "-1.0.0", jsonObject.toString());
                        AdImageLoader.loadImage(hotActivitiesBean.getDisplay_img(), img_hot_activity_1);
                        img_hot_activity_1.setOnClickListener(v -> {
                            if (!isAdded()) {
                                return;
                            }
                            // The click report is sent before navigation, and only when
                            // requireLogin returns false.
                            if (requireLogin()) {
                            } else {
                                AdReporter.reportEvent(getActivity(), -106, 8001, "-1.1.0", jsonObject.toString(), "");
                                if (hotActivitiesBean.getJumper_type().contains("SCHEMA")) {
                                    if (hotActivitiesBean.getUrl().contains("wlwalk://divideMatchSteps")) {
                                        startActivity(new Intent(getActivity(), DivideRaceActivity.class));
                                    }

                                } else {
                                    CommWebViewActivity.launch(getActivity(), hotActivitiesBean.getUrl(), hotActivitiesBean.getName());
                                }
                            }
                        });
                    } else if (i == 1) {
                        // The second hot activity builds its own payload the same way, so the two
                        // images report their own types.
                        JSONObject jsonObject = new JSONObject();
                        if (hotActivitiesBean.getJumper_type().contains("SCHEMA")) {
                            if (hotActivitiesBean.getUrl().contains("wlwalk://divideMatchSteps")) {
                                try {
                                    jsonObject.put("type", "1");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                jsonObject.put("type", "2");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        AdReporter.reportEvent(getActivity(), -106, 8001, "-1.1.1", jsonObject.toString());
                        img_hot_activity_2.setVisibility(View.VISIBLE);
                        AdImageLoader.loadImage(hotActivitiesBean.getDisplay_img(), img_hot_activity_2);
                        img_hot_activity_2.setOnClickListener(v -> {
                            if (!isAdded()) {
                                return;
                            }
                            if (requireLogin()) {
                            } else {
                                AdReporter.reportEvent(getActivity(), -106, 8001, "-1.1.0", jsonObject.toString(), "");
                                if (hotActivitiesBean.getJumper_type().contains("SCHEMA")) {
                                    if (hotActivitiesBean.getUrl().contains("wlwalk://divideMatchSteps")) {
                                        startActivity(new Intent(getActivity(), DivideRaceActivity.class));
                                    }
                                } else {
                                    AdReporter.reportEvent(getActivity(), -104, 8001);
                                    CommWebViewActivity.launch(getActivity(), hotActivitiesBean.getUrl(), hotActivitiesBean.getName());
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh is an upload. When it succeeds, onStepsUploaded reloads the page, and
        // showMainPage ends the refresh. With no service the count is 0, uploadSteps ends the
        // refresh at once and the page is not reloaded.
        int stepCount = calculateSteps();
        uploadSteps(stepCount);
    }

    /**
     * 显示主页数据
     *
     * @param mainPageBean 主页面数据
     */
    @Override
    public void showMainPage(MainPageBean mainPageBean) {
        bindMainPageData(mainPageBean);
    }

    @Override
    public void showUpdate(UpdateVersionBean bean) {
        if (!isAdded()) {
            return;
        }
        // Nothing is shown unless the update flag is set. A force_flag of 1 shows
        // ForceUpdateDialog; any other value shows the optional UpdateVersionDialog. Each gets a
        // listener holding this fragment and the bean.
        if (bean.data.isUpdate_flag()) {
            if (bean.data.getForce_flag() == 1) {
                //显示强制更新弹框
                ForceUpdateDialog dialog = new ForceUpdateDialog(getActivity(), bean.data.getVersion_desc());
                dialog.setListener(new ForceUpdateListener(MainPageFragment.this, bean));
                dialog.show();
            } else {
                //显示选择更新弹框
                UpdateVersionDialog versionDialog = new UpdateVersionDialog(getActivity(), bean.data.getVersion_desc());
                versionDialog.setListener(new OptionalUpdateListener(MainPageFragment.this, bean));
                versionDialog.show();
            }
        }
        if (bean.data.isUpdate_flag()) {
        }
    }


    /**
     * 下载Apk文件
     *
     * @param apkUrl 下载地址
     */
    private void downloadApk(String apkUrl) {
        // The download runs on a new cached thread pool, created on every call, so the main thread
        // is not blocked.
        showToast("开始下载");
        new ApkDownloadTask().executeOnExecutor(Executors.newCachedThreadPool(), apkUrl);
    }

    @Override
    public void onKuaiMaAdAlternate(ETKuaiMaAdData etKuaiMaAdData, AdItemBean adItemBean) {
        if (!isAdded()) {
            return;
        }
        // Ad results go to the common ad dialog first, then to the reward dialog, and only when
        // neither is showing onto the bottom card.
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.showKuaiMaAd(etKuaiMaAdData, adItemBean);
        } else {
            if (rewardAdDialog != null && rewardAdDialog.isShowing()) {
                rewardAdDialog.bindKuaiMaAd(etKuaiMaAdData, adItemBean);
            } else {
                showKuaiMaAd(etKuaiMaAdData);
            }
        }
    }

    @Override
    public void onKuaiMaAdLoaded(ETKuaiMaAdData etKuaiMaAdData, AdItemBean adItemBean) {
        if (!isAdded()) {
            return;
        }
        // This result is used only by an open common ad dialog. Otherwise it is dropped.
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.showVideoAd(etKuaiMaAdData, adItemBean);
        }
    }

    @Override
    public void onTtAdLoaded(TTAdBean ad, AdItemBean adItemBean) {
        if (!isAdded()) {
            return;
        }
        // Same order as onKuaiMaAdAlternate: common dialog, then reward dialog, then the bottom
        // card through showTtAd.
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.showTouTiaoAd(ad, adItemBean);
        } else {
            if (rewardAdDialog != null && rewardAdDialog.isShowing()) {
                rewardAdDialog.bindTouTiaoAd(ad, adItemBean);
            } else {
                showTtAd(ad);
            }
        }
    }

    @Override
    public void onAdLoaded(AdItemBean adItemBean) {
        if (!isAdded()) {
            return;
        }
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.showAdItem(adItemBean);
        } else {
            // With no dialog showing, the item is handed to the loader to play in the host
            // activity.
            if (adLoader != null) {
                adLoader.playOtherVideo(getActivity(), adItemBean);
            }
        }
    }

    @Override
    public void onInspireLoaded(InSpireBean data) {
        if (!isAdded()) {
            return;
        }
        if (data == null || data.data == null) {
            return;
        }
        requestMainPageData();

        if (adLoader == null) {
            return;
        }
        String nextTaskKey = data.data.getNext_task_key();
        if (!StringUtils.isEmpty(nextTaskKey)) {
            // The ad is requested before show() is called. A result arriving while the dialog is
            // showing is then routed into it by the load callbacks above.
            adLoader.getAdInfo(CommonUtils.mapTaskTypeName(nextTaskKey), CommonUtils.getRewardType(nextTaskKey), nextTaskKey);
            adDialog.withDialogTitle(data.data.getTitle_text()).withContent(data.data.getAccount_exchange()).withButtonText(data.data.getInspire_btn());
            // A countdown is added only when the isShow_didlog flag is set. Otherwise the dialog
            // shows without one.
            if (data.data.isShow_didlog()) {
                adDialog.withCountDown(data.data.getShow_dialog_time());
            }
            adDialog.show();
        } else {
            adLoader.getAdInfo("AGAIN_POP", 1, "");
            rewardAdDialog.setTitleText(data.data.getTitle_text()).setContentText(data.data.getAccount_exchange());
            if (data.data.isShow_didlog()) {
                rewardAdDialog.setTimeCount(data.data.getShow_dialog_time());
            }
            rewardAdDialog.show();
        }
    }

    @Override
    public void onWrapperLoaded(NewAdInfo.WapperBean data) {
        if (!isAdded() || data == null) {
            return;
        }
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.showWrapperAd(data);
        } else {
            // With no dialog open, the wrapper ad is shown in InVisePhotoActivity for result code
            // 5, and onActivityResult claims the reward when it returns OK.
            Intent inviseIntent = new Intent(getActivity(), InVisePhotoActivity.class);
            inviseIntent.putExtra("NewAdInfo", data);
            startActivityForResult(inviseIntent, 5);
        }
    }

    /**
     * 展示快码广告详情
     *
     * @param etKuaiMaAdData 快码广告详细
     */
    private void showKuaiMaAd(ETKuaiMaAdData etKuaiMaAdData) {
        if (!isAdded()) {
            return;
        }
        // ad_source "2" tags both the exposure and the click reports for this card.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ad_source", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (etKuaiMaAdData == null || cl_ad_parent == null) {
            return;
        }
        // The card is shown and exposure reported only when at least one image URL exists. The
        // click listener below is attached either way.
        if (etKuaiMaAdData.imgurls != null && etKuaiMaAdData.imgurls.size() >= 1) {
            //上报广告展示
            cl_ad_parent.setVisibility(View.VISIBLE);
            img_ad_type.setImageResource(R.drawable.icon_liyue);
            etKuaiMaAdData.onExposured();
            AdReporter.reportEvent(getActivity(), -107, 8001, "", jsonObject.toString());
            tv_ad_title.setText("" + etKuaiMaAdData.title);
            ImageLoader.getRequestManager(getContext()).asBitmap().load(etKuaiMaAdData.imgurls.get(0)).centerCrop().placeholder(R.drawable.img_guanggao_noemal).error(R.drawable.img_guanggao_noemal).into(img_ad);
        }
        cl_ad_parent.setOnTouchListener(touchListener);
        cl_ad_parent.setOnClickListener(v -> {
            AdReporter.reportEvent(getActivity(), -107, 8001, "", jsonObject.toString(), "");
            if (etKuaiMaAdData != null) {
                // The click is sent with the current time and the last recorded touch-down and
                // touch-up coordinates before onClicked is called.
                etKuaiMaAdData.setClickTrackParas(System.currentTimeMillis(), touchDownX, touchDownY, touchUpX, touchUpY);
                etKuaiMaAdData.onClicked(false);
            }
        });
    }

    /**
     * 展示头条广告详情
     *
     * @param ttAdBean 头条广告数据
     */
    private void showTtAd(TTAdBean ttAdBean) {
        if (!isAdded()) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            // ad_source "1" tags this card's exposure here and its clicks through AdClickListener.
            jsonObject.put("ad_source", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing image list stops before the card is shown or reported. An empty list still
        // shows the card, only without loading an image.
        if (ttAdBean == null || ttAdBean.getImageArray() == null || cl_ad_parent == null) {
            return;
        }
        //上报广告展示
        AdReporter.reportEvent(getActivity(), -107, 8001, "", jsonObject.toString());
        cl_ad_parent.setVisibility(View.VISIBLE);
        img_ad_type.setImageResource(R.drawable.icon_toutiao);
        tv_ad_title.setText("" + ttAdBean.getTtFeedAd().getDescription());
        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        clickViews.add(cl_ad_parent);
        creativeViews.add(cl_ad_parent);
        if (ttAdBean.getImageArray().size() >= 1) {
            ImageLoader.getRequestManager(getContext()).asBitmap().load(ttAdBean.getImageArray().get(0)).centerCrop().placeholder(R.drawable.img_guanggao_noemal).error(R.drawable.img_guanggao_noemal).into(img_ad);
        }
        // The card is registered as both the click view and the creative view. Interaction
        // callbacks go to AdClickListener with the same source payload.
        ttAdBean.getTouTiaoAd().registerViewForInteraction(cl_ad_parent, clickViews, creativeViews, new AdClickListener(MainPageFragment.this, jsonObject));
    }
}
