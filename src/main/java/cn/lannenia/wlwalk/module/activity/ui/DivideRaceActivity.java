/*
 * Screen for the divide-race activity. On creation it asks the presenter for the result-dialog
 * data and the main data, and asks AdLoader for a bottom ad. mRaceState records which action
 * started the current ad request (sign-up, extra steps or reward), and onInspireLoaded uses it to
 * choose the follow-up dialog. AdLoader callbacks go to the CommAdDialog if it is showing.
 * Otherwise they go to the reward dialog, the picture ad layout, or an ad activity opened with
 * request code 5, whose successful return claims the task reward.
 */
package cn.lannenia.wlwalk.module.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.ui.BaseMvpActivity;
import cn.lannenia.wlwalk.component.dialog.CommAdDialog;
import cn.lannenia.wlwalk.component.dialog.CommRewardADDialog;
import cn.lannenia.wlwalk.module.activity.bean.RaceActivities;
import cn.lannenia.wlwalk.module.activity.bean.RaceBean;
import cn.lannenia.wlwalk.module.activity.bean.RaceResultBean;
import cn.lannenia.wlwalk.module.activity.present.GuaFenPresent;
import cn.lannenia.wlwalk.module.activity.widget.FloatButtonView;
import cn.lannenia.wlwalk.module.activity.widget.GoingRaceView;
import cn.lannenia.wlwalk.module.activity.widget.NextRaceView;
import cn.lannenia.wlwalk.module.ad.ui.InVisePhotoActivity;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;
import cn.lannenia.wlwalk.other.ad.AdLoader;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;
import cn.lannenia.wlwalk.other.ad.abbean.InSpireBean;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;
import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.ad.callback3.AdLoadedListener;
import app.ad.callback.AdItemListener;
import app.core.common.component.statistics.AdReporter;
import app.race.listener.DivideRaceAdListener;
import app.race.listener.DivideRaceTouchListener;
import app.race.callback.RaceDataCallback;
import app.device.ImageLoader;
import app.device.Logger;
import app.device.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DivideRaceActivity extends BaseMvpActivity<GuaFenPresent, RaceDataCallback> implements RaceDataCallback, AdLoadedListener {
    /**
     * The values only need to be distinct; they are compared in onInspireLoaded, showInspireDialog
     * and reportAdFrom.
     */
    public static final int STATE_SIGN_UP = 9;
    public static final int STATE_EXTRA_STEP = 16;
    public static final int STATE_REWARD = 18;

    /**
     * Last down and up touch coordinates on the picture ad layout, read in showKuaiMaAd's click
     * handler as click-tracking parameters.
     */
    public float mDownX, mDownY, mUpX, mUpY;

    /**
     * Static bridge to the private buildJsonParam, so classes that hold only the activity can
     * build the same one-key JSON strings.
     */
    public static String buildJsonParam(DivideRaceActivity activity, String key, String value) {
        return activity.buildJsonParam(key, value);
    }

    /**
     * Each setter stores the coordinate on the given activity and returns it, so callers can use
     * the call as an expression.
     */
    public static float setDownX(DivideRaceActivity activity, float mDownX) {
        activity.mDownX = mDownX;
        return mDownX;
    }

    public static float setDownY(DivideRaceActivity activity, float mDownY) {
        activity.mDownY = mDownY;
        return mDownY;
    }

    public static float setUpX(DivideRaceActivity activity, float mUpX) {
        activity.mUpX = mUpX;
        return mUpX;
    }

    public static float setUpY(DivideRaceActivity activity, float mUpY) {
        activity.mUpY = mUpY;
        return mUpY;
    }

    @BindView(R.id.tv_title)
    public DinTextView tvTitle;
    @BindView(R.id.viewStub_nextRace)
    public ViewStub mNextRaceStub;
    @BindView(R.id.viewStub_goingRace)
    public ViewStub mGoingRaceStub;
    @BindView(R.id.floatButtonView)
    public FloatButtonView mFloatButtonView;
    @BindView(R.id.tv_menu)
    public DinTextView tvMenu;
    @BindView(R.id.cl_menu)
    public ConstraintLayout clMenu;
    @BindView(R.id.picture_ad_layout)
    public ConstraintLayout mPictureAdLayout;
    @BindView(R.id.tv_ad_title)
    public DinTextView mAdTitleTxt;
    @BindView(R.id.img_ad)
    public ImageView mAdImg;
    @BindView(R.id.img_type)
    public ImageView mAdTypeImg;

    /**
     * Both race views stay null until showRaceData first inflates the matching ViewStub; a stub
     * can be inflated only once, hence the null checks there.
     */
    public GoingRaceView mGoingRaceView;
    public NextRaceView mNextRaceView;
    public CommAdDialog mAdDialog;
    public CommRewardADDialog mRewardAdDialog;
    public AdLoader mAdLoader;
    public int mRaceState;
    /**
     * Set from the result dialog data and used to pick the report "from" value, "11" when true and
     * "10" when false.
     */
    public boolean mHasReachStep;
    /**
     * Attached to the picture ad layout in showKuaiMaAd so touches fill the coordinate fields
     * before a click is tracked.
     */
    public View.OnTouchListener mTouchListener = new DivideRaceTouchListener(this);

    @Override
    public Class<RaceDataCallback> getViewClass() {
        return RaceDataCallback.class;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Class<GuaFenPresent> getPresenterClass() {
        return GuaFenPresent.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        trackWidth();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_divide_race);
        // Binding must come before initData, which writes to clMenu and tvMenu.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAdLoader was created in initData during onCreate; clearing its listener detaches this
        // activity from later loader results.
        mAdLoader.setiAdLoadedListener(null);
    }

    private void initData() {
        AdReporter.reportView(this, -2, 8001);
        mAdLoader = new AdLoader(this);
        // The listener is registered before any getAdInfo call, so results of the requests below
        // reach this activity.
        mAdLoader.setiAdLoadedListener(this);

        clMenu.setVisibility(View.VISIBLE);
        tvMenu.setText(getString(R.string.race_record));
        // Both requests are asynchronous, so the result dialog and the main data can arrive in
        // either order.
        presenter.getRaceResult();
        presenter.getRaceData();
        mAdLoader.getAdInfo("DETAIL_PAGE_BOTTOM", 1, "");
    }

    private void reportAdFrom() {
        String from;
        if (mRaceState == STATE_REWARD) {
            // Only the reward state reports a source; for example, a reward after the step goal
            // was reached sends {"from":"11"}, and any other state sends {"from":""}.
            from = mHasReachStep ? "11" : "10";
        } else {
            from = "";
        }
        AdReporter.reportEvent(this, -2, 8003, "", buildJsonParam("from", from));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 广告页(请求码 5)成功返回后领取任务奖励
        if (resultCode == RESULT_OK && requestCode == 5) {
            if (data != null) {
                AdItemBean item = (AdItemBean) data.getSerializableExtra("AdItemBean");
                if (item != null) {
                    if (mAdLoader != null) {
                        // The returned AdItemBean carries the task key whose reward is claimed.
                        mAdLoader.receiveReward(item.getTask_key());
                    }
                }
            }
        }
    }


    @OnClick(R.id.cl_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.cl_menu)
    public void onMenuClick() {
        AdReporter.reportEvent(this, -201, 8001);
        RaceRecordActivity.start(this);
    }

    @OnClick(R.id.activity_regular_txt)
    public void onRegularClick() {
        AdReporter.reportEvent(this, -204, 8001);
        AdReporter.reportView(this, -4, 8001);
        CommWebViewActivity.launch(this, "https://h5.app.example/app_h5//raceRule.html", "活动规则");
    }


    @Override
    public void showRaceData(RaceBean.RaceData data) {
        // Floating activity buttons are shown whenever present. With no ongoing race, the next
        // race is shown; if there is neither, nothing else changes. For example, with no ongoing
        // race and a next period of 7, the title and extend param both use 7.
        RaceBean.DivideRace nextRace = data.getNext_sign_up_divide_race();
        RaceBean.DivideRace goingRace = data.getGoing_divide_race();
        RaceActivities activities = data.getActivity_buttons();
        if (activities != null) {
            mFloatButtonView.showActivities(activities);
        }
        if (goingRace == null) {
            if (nextRace == null) {
                return;
            }
            mAdLoader.setExtend_param(String.valueOf(nextRace.getRace_period()));
            tvTitle.setText(getString(R.string.race_term, nextRace.getRace_period()));
            if (mNextRaceView == null) {
                mNextRaceView = (NextRaceView) mNextRaceStub.inflate();
                // Listeners are attached only at first inflation, so the lambda keeps the nextRace
                // from that first call even when later refreshes bind newer data.
                mNextRaceView.setOnSignClickListener(() -> {
                    mRaceState = STATE_SIGN_UP;
                    mAdLoader.setExtend_param(String.valueOf(nextRace.getRace_period()));
                    // The sign-up report carries day "1" from this view and day "2" from the
                    // ongoing-race view.
                    AdReporter.reportEvent(getContext(), -202, 8001, "", StringUtils.toJson("day", "1"), "");
                    mAdLoader.getAdInfo("DIVIDE_MATCH", 1, "divide_race_sign_up");
                });
            }
            mNextRaceView.bindRaceData(nextRace);
        } else {
            tvTitle.setText(getString(R.string.race_term, goingRace.getRace_period()));
            if (mGoingRaceView == null) {
                mGoingRaceView = (GoingRaceView) mGoingRaceStub.inflate();
                mGoingRaceView.setOnSignClickListener(() -> {
                    // Signing up from the ongoing-race view does nothing when no next race is
                    // open.
                    if (nextRace == null) {
                        return;
                    }
                    mRaceState = STATE_SIGN_UP;
                    mAdLoader.setExtend_param(String.valueOf(nextRace.getRace_period()));
                    AdReporter.reportEvent(getContext(), -202, 8001, "", StringUtils.toJson("day", "2"), "");
                    mAdLoader.getAdInfo("DIVIDE_MATCH", 1, "divide_race_sign_up");
                });
                mGoingRaceView.setOnExtraClickListener(() -> {
                    mRaceState = STATE_EXTRA_STEP;
                    // Extra steps are requested for the ongoing race's period, while sign-up uses
                    // the next race's period.
                    mAdLoader.setExtend_param(String.valueOf(goingRace.getRace_period()));
                    mAdLoader.getAdInfo("DIVIDE_MATCH", 1, "divide_race_extra_step");
                });
            }
            // The ongoing view receives the whole RaceData, not just the ongoing race, so it can
            // also show next-race details.
            mGoingRaceView.showRaceData(data);
        }
    }

    @Override
    public void showRaceResult(RaceResultBean.RaceResultData data) {
        mHasReachStep = data.isHas_reach_step();
        AdReporter.reportEvent(this, -1, 8003, "", buildJsonParam("from", mHasReachStep ? "11" : "10"));
        // The state is set before the ad request so that a later onInspireLoaded opens the reward
        // dialog.
        mRaceState = STATE_REWARD;
        mAdLoader.getAdInfo("DIVIDE_MATCH", 2, "divide_race_result");

        // The dialog's title, text, button and countdown all come from the server result; this
        // assignment also makes it the target of the ad callbacks below.
        mAdDialog = new CommAdDialog(this).withDialogTitle(data.getTitle_text()).withContent(data.getContent_text()).withButtonText(data.getInspire_btn()).withCountDown(data.getShow_dialog_time());
        mAdDialog.setClickListener(new AdEventListener());
        mAdDialog.show();
    }

    @Override
    public void onWrapperLoaded(NewAdInfo.WapperBean wapperBean) {
        // A wrapper ad goes into the open dialog if there is one; otherwise it opens
        // InVisePhotoActivity with request code 5, whose successful result triggers receiveReward
        // in onActivityResult.
        if (mAdDialog != null && mAdDialog.isShowing()) {
            mAdDialog.showWrapperAd(wapperBean);
        } else {
            Intent intent = new Intent(this, InVisePhotoActivity.class);
            intent.putExtra("NewAdInfo", wapperBean);
            startActivityForResult(intent, 5);
        }
    }

    @Override
    public void onKuaiMaAdLoaded(ETKuaiMaAdData kuaiMaAdData, AdItemBean item) {
        // Video ads are shown only inside an open dialog; with none showing, the ad is dropped.
        if (mAdDialog != null && mAdDialog.isShowing() && !isFinishing()) {
            mAdDialog.showVideoAd(kuaiMaAdData, item);
        }
    }

    @Override
    public void onKuaiMaAdAlternate(ETKuaiMaAdData kuaiMaAdData, AdItemBean item) {
        // The ad goes to whichever dialog is showing, even when it is null. Separately, non-null
        // data also fills the on-page picture ad.
        if (mAdDialog != null && mAdDialog.isShowing() && !isFinishing()) {
            mAdDialog.showKuaiMaAd(kuaiMaAdData, item);
        } else if (mRewardAdDialog != null && mRewardAdDialog.isShowing()) {
            mRewardAdDialog.bindKuaiMaAd(kuaiMaAdData, item);
        }

        if (null == kuaiMaAdData) {
            return;
        }
        showKuaiMaAd(kuaiMaAdData);
    }


    @Override
    public void onAdLoaded(AdItemBean item) {
        // Without an open dialog, the loader plays the video itself.
        if (mAdDialog != null && mAdDialog.isShowing() && !isFinishing()) {
            mAdDialog.showAdItem(item);
        } else {
            mAdLoader.playOtherVideo(this, item);
        }
    }

    @Override
    public void onTtAdLoaded(TTAdBean ttAdBean, AdItemBean item) {
        if (isFinishing()) {
            return;
        }
        if (mAdDialog != null && mAdDialog.isShowing()) {
            mAdDialog.showTouTiaoAd(ttAdBean, item);
        } else if (mRewardAdDialog != null && mRewardAdDialog.isShowing()) {
            mRewardAdDialog.bindTouTiaoAd(ttAdBean, item);
        }

        // A missing image array leaves the picture ad layout untouched, which also guarantees
        // showTouTiaoAd a non-null array.
        if (null == ttAdBean.getImageArray()) {
            return;
        }
        showTouTiaoAd(ttAdBean);
    }

    @Override
    public void onInspireLoaded(InSpireBean inSpireBean) {
        if (isFinishing()) {
            return;
        }
        Logger.debug("onTaskReward");
        // The main data is reloaded after every inspire result, even in a state that opens no
        // dialog, such as the initial 0.
        presenter.getRaceData();
        if (mRaceState == STATE_SIGN_UP) {
            showInspireDialog(inSpireBean.data);
        } else if (mRaceState == STATE_EXTRA_STEP) {
            showInspireDialog(inSpireBean.data);
        } else if (mRaceState == STATE_REWARD) {
            showRewardDialog(inSpireBean.data);
        }
    }

    private void showInspireDialog(InSpireBean.InSpireData data) {
        // This replaces mAdDialog, so later ad callbacks target the new dialog; the sign-up state
        // also adds a tip line.
        mAdDialog = new CommAdDialog(this).withDialogTitle(data.getTitle_text()).withContent(data.getContent_text()).withContentList(data.getContent_list()).withButtonText(data.getInspire_btn()).withCountDown(data.getShow_dialog_time());
        if (mRaceState == STATE_SIGN_UP) {
            mAdDialog.withTips(getString(R.string.race_dialog_sign_tips));
        }
        mAdDialog.setClickListener(new AdEventListener());
        mAdDialog.show();
        // The follow-up ad is requested after show(), so its callbacks find the dialog showing.
        mAdLoader.getAdInfo("AGAIN_POP", 1);
    }

    private void showRewardDialog(InSpireBean.InSpireData data) {
        // Stored in mRewardAdDialog so onKuaiMaAdAlternate and onTtAdLoaded can bind ads into it
        // when no CommAdDialog is showing.
        mRewardAdDialog = new CommRewardADDialog(this).
                setTitleText(data.getTitle_text()).setContentText(data.getContent_text()).setTimeCount(data.getShow_dialog_time());
        mRewardAdDialog.show();
        mAdLoader.getAdInfo("AGAIN_POP", 1);
        reportAdFrom();
    }

    private void showKuaiMaAd(ETKuaiMaAdData ad) {
        AdReporter.reportEvent(DivideRaceActivity.this, -203, 8001, "",
                buildJsonParam("ad_source", "2"));
        mPictureAdLayout.setVisibility(View.VISIBLE);

        // The image, title and exposure report need at least one URL, but the layout is shown and
        // made clickable regardless.
        if (null != ad.imgurls && ad.imgurls.size() >= 1) {
            mAdTypeImg.setImageResource(R.drawable.icon_liyue);
            ad.onExposured();
            mAdTitleTxt.setText(ad.title + "");
            ImageLoader.withActivity(this).asDrawable().load(ad.imgurls.get(0)).centerCrop().error(R.drawable.img_guanggao_noemal).placeholder(R.drawable.img_guanggao_noemal).into(mAdImg);
        }
        mPictureAdLayout.setOnTouchListener(mTouchListener);
        mPictureAdLayout.setOnClickListener(v -> {
            AdReporter.reportEvent(DivideRaceActivity.this, -203, 8001, "",
                    buildJsonParam("ad_source", "2"), "");
            // The click is tracked with the current time and the last coordinates recorded by
            // mTouchListener.
            ad.setClickTrackParas(System.currentTimeMillis(), mDownX, mDownY, mUpX, mUpY);
            ad.onClicked(false);
        });
    }

    private void showTouTiaoAd(final TTAdBean ttFeedAd) {
        AdReporter.reportEvent(DivideRaceActivity.this, -203, 8001, "",
                buildJsonParam("ad_source", "1"));
        mPictureAdLayout.setVisibility(View.VISIBLE);
        mAdTypeImg.setImageResource(R.drawable.icon_toutiao);
        mAdTitleTxt.setText(ttFeedAd.getTtFeedAd().getDescription() + "");

        // The same layout is registered as both the click view and the creative view.
        List<View> clickViewList = new ArrayList<>();
        List<View> creativeViewList = new ArrayList<>();
        clickViewList.add(mPictureAdLayout);
        creativeViewList.add(mPictureAdLayout);

        if (ttFeedAd.getImageArray().size() >= 1) {
            ImageLoader.withActivity(this).asDrawable().load(ttFeedAd.getImageArray().get(0)).centerCrop().error(R.drawable.img_guanggao_noemal).placeholder(R.drawable.img_guanggao_noemal).into(mAdImg);
        }
        ttFeedAd.getTouTiaoAd().registerViewForInteraction(this.mPictureAdLayout, clickViewList, creativeViewList, new DivideRaceAdListener(this));

    }


    /**
     * Click handler for the CommAdDialog buttons. showAdItem clears the extend param and requests
     * the result ad again; showWrapperAd opens the ad activity with request code 5, like
     * onWrapperLoaded.
     */
    private class AdEventListener implements AdItemListener {
        @Override
        public void showAdItem(AdItemBean adItemBean) {
            if (mAdLoader != null) {
                mAdLoader.setExtend_param("");
                mAdLoader.getAdInfo("DIVIDE_MATCH", 2, "divide_race_result");
            }
        }

        @Override
        public void showWrapperAd(NewAdInfo.WapperBean wapperBean) {
            Intent intent = new Intent(DivideRaceActivity.this, InVisePhotoActivity.class);
            intent.putExtra("NewAdInfo", wapperBean);
            startActivityForResult(intent, 5);
        }
    }

    /**
     * Builds a one-key JSON object string, for example ("from", "10") gives {"from":"10"}; if put
     * throws, such as for a null key, the result is "{}".
     */
    private String buildJsonParam(String key, String value) {
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put(key, value);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsJson.toString();
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface RaceState {}
}
