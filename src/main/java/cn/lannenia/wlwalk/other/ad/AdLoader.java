/*
 * Routes ad slots described by the server to the matching ad loader, and reports reward steps.
 * Callers first request slot data with getAdInfo, whose callbacks receive this instance. loadAd
 * then walks the returned NewAdInfo list, tags each entry's items with the task key, and routes
 * each entry by form and then by master_enum, either to an SDK loader or to the registered
 * AdLoadedListener. Reward videos go through playOtherVideo, and reward claims go through
 * receiveReward, which sends extend_param and superExtendParam if they were set beforehand. tongji
 * keeps rewardChainData between calls, so the end of a reward chain is reported with the data of
 * its last step.
 */
package cn.lannenia.wlwalk.other.ad;

import android.app.Activity;

import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.InSpireBean;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;

import app.ad.callback3.AdInfoCallback;
import app.ad.callback3.AdInfoNoKeyCallback;
import app.ad.callback3.AdLoadedListener;
import app.ad.callback3.AdRequestService;
import app.ad.callback3.TtAdRewardHandler;
import app.ad.callback3.DkAdRewardHandler;
import app.ad.callback3.CommStringCallback;
import app.ad.callback3.InSpireCallback;
import app.ad.callback3.KuaiMaAdFallbackCallback;
import app.ad.callback3.KuaiMaAdLayoutCallback;
import app.ad.callback3.TTAdCallbackImpl;
import app.ad.callback3.TmAdLoader;
import app.common.core.ad.loader.kuaima.KuaiMaLoader;
import ad.loader.AdSdkHelper;
import ad.loader.FeedLoader;
import ad.loader.RewardVideoLoader;
import app.network.config.RequestParamsBuilder;
import app.core.common.component.statistics.AdReporter;
import app.device.CommonUtils;
import app.device.PrefsManager;
import app.device.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AdLoader implements Serializable {
    /**
     * Supplies the common params for every request and the context for the SDK loaders; when it is
     * null, getAdInfo, adGetReport and receiveReward return without sending anything, while
     * playOtherVideo uses its own activity parameter instead.
     */
    public Activity activity;
    public AdRequestService adLoaderModel;

    /**
     * Sent as extend_param by receiveReward only when non-empty; nothing here clears it, so it
     * stays in effect for later reward claims until it is replaced.
     */
    public String extend_param;

    /**
     * Follows the same rule as extend_param but is sent under the key super_extend_param.
     */
    public String superExtendParam;

    /*** 激励视频 */
    public TmAdLoader mDkRewardVideo;

    /**
     * Holds the step data of the reward chain in progress; tongji writes it while a next task key
     * exists, then reports it with code -2 and clears it when a step arrives without one.
     */
    public JSONObject rewardChainData;

    public AdLoader(Activity activity) {
        this.activity = activity;
        mDkRewardVideo = new TmAdLoader();
        adLoaderModel = new AdRequestService();
    }

    /**
     * 加载资讯广告
     */
    public void loadInfoAd(final NewAdInfo.WapperBean wrapper) {
        // Without priority info there is nothing to load; render info alone is never used on this
        // path.
        if (wrapper.getPriorityInfo() == null) {
            return;
        }
        // This matches when master_enum occurs within the literal, so the exact name matches; the
        // two checks are independent rather than else-if.
        if ("WELIADS".contains(wrapper.getPriorityInfo().getMaster_enum())) {
            loadKuaiMaInfo(wrapper.getPriorityInfo(), wrapper);
        }
        if ("TOUTIAO".contains(wrapper.getPriorityInfo().getMaster_enum())) {
            loadTTInfo(wrapper.getPriorityInfo());
        }
    }

    /**
     * 获取广告数据
     * @param space         广告类型
     * @param position      广告顺序
     * @param taskKey       任务key
     */
    public void getAdInfo(String space, int position, String taskKey) {
        // No request is sent and no callback fires unless there is an activity, a non-empty stored
        // getAcctk value and a ready ad SDK.
        if (activity == null || StringUtils.isEmpty(PrefsManager.getInstance(activity).getAcctk())) {
            return;
        }
        if (!AdSdkHelper.sdkReady) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("space", space);
        params.put("position", position);
        RequestParamsBuilder.fillCommonParams(activity, params);
        // The callback receives this loader and the task key, so the response can be handled for
        // that task.
        adLoaderModel.fetchAd(params, new AdInfoCallback(this, taskKey));

    }

    /**
     * Sends the same request as the three-argument overload, but the response goes to a callback
     * that carries no task key.
     */
    public void getAdInfo(String space, int position) {
        if (activity == null || StringUtils.isEmpty(PrefsManager.getInstance(activity).getAcctk())) {
            return;
        }
        if (!AdSdkHelper.sdkReady) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("space", space);
        params.put("position", position);
        RequestParamsBuilder.fillCommonParams(activity, params);
        adLoaderModel.fetchAd(params, new AdInfoNoKeyCallback(this));

    }
    /**
     * 上报广告信息
     */
    public void adGetReport(AdItemBean adItemBean) {
        if (activity == null) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // Each value is turned into a String by concatenation, so position 3 is sent as "3" and a
        // null field is sent as the text "null".
        params.put("master_enum", "" + adItemBean.getMaster_enum());
        params.put("space", "" + adItemBean.getSpace());
        params.put("position", "" + adItemBean.getPosition());
        params.put("ad_id", "" + adItemBean.getAd_id());
        RequestParamsBuilder.fillCommonParams(activity, params);

        adLoaderModel.reportAd(params, new CommStringCallback(this));
    }

    /**
     * 加载广告数据
     */
    public void loadAd(ArrayList<NewAdInfo> list, String task_key) {
        if (list == null || list.size() <= 0) {
            return;
        }

        //整体广告逻辑的策略入口
        for (int i = 0; i < list.size(); i++) {
            final NewAdInfo newAdInfo = list.get(i);
            // A null entry or an empty form is skipped; later entries in the list are still
            // loaded.
            if (newAdInfo == null || StringUtils.isEmpty(newAdInfo.getForm())) {
                    continue;
            }
            // The task key is copied onto both items before dispatch, so SDK callbacks and later
            // reports built from those items carry it.
            if (newAdInfo.getWapper() != null) {
                if (newAdInfo.getWapper().getPriorityInfo() != null) {
                    newAdInfo.getWapper().getPriorityInfo().setTask_key(task_key);
                }
                if (newAdInfo.getWapper().getRenderInfo() != null) {
                    newAdInfo.getWapper().getRenderInfo().setTask_key(task_key);
                }
            }
            // The form decides the path, and only the first matching branch runs; an entry whose
            // form matches none of the three is passed over.
            if ("INFO_FLOW".contains(newAdInfo.getForm())) {
                loadInfoAd(newAdInfo.getWapper());
            } else if ("INSPIRE_VIDEO".contains(newAdInfo.getForm())) {
                loadVideoAD(newAdInfo.getWapper());
            } else if ("INSPIRE_GRAPHIC".contains(newAdInfo.getForm())) {
                loadInsPriseGraphic(newAdInfo.getWapper());
            }
        }
    }

    /**
     * 加载图片激励
     */
    private void loadInsPriseGraphic(final NewAdInfo.WapperBean wrapper) {
        if (wrapper.getPriorityInfo() == null) {
            return;
        }
        // No SDK is loaded for graphic rewards: the whole wrapper is handed to the listener, and
        // with no listener set the entry is dropped.
        if (iAdLoadedListener != null) {
            iAdLoadedListener.onWrapperLoaded(wrapper);
        }
    }

    /**
     * 加载资讯广告的具体实现(头条)
     */
    public final void loadTTInfo(AdItemBean itemBean) {
        // Feed ads are requested by ad id, and the callback gets this loader and the item so
        // results can be tied back to it.
        FeedLoader loader = new FeedLoader(activity, itemBean.getAd_id());
        loader.setCallback(new TTAdCallbackImpl(this, itemBean));
        loader.loadAd();
    }





    /**
     * 加载激励视频
     * @param wrapper 广告内容
     */
    private void loadVideoAD(NewAdInfo.WapperBean wrapper) {
        if (wrapper.getPriorityInfo() == null) {
            return;
        }
        // WELIADS videos are loaded here through KuaiMaLoader, while TOUTIAO and DKE items are
        // only passed to the listener through onAdLoaded; playOtherVideo is the path shown that
        // loads those two.
        if ("WELIADS".contains(wrapper.getPriorityInfo().getMaster_enum())) {
            loadKuaiMaVideo(wrapper.getPriorityInfo(), wrapper);
        }

        if ("TOUTIAO".contains(wrapper.getPriorityInfo().getMaster_enum()) || "DKE".contains(wrapper.getPriorityInfo().getMaster_enum())) {
           if (iAdLoadedListener != null) {
               iAdLoadedListener.onAdLoaded(wrapper.getPriorityInfo());
           }
        }

    }



    /**
     * Uses the same loader as loadKuaiMaVideo; only the callback differs, and this one is the
     * fallback callback used for info-flow ads.
     */
    public void loadKuaiMaInfo(final AdItemBean itemBean, final NewAdInfo.WapperBean wrapper) {
        new KuaiMaLoader(activity, new KuaiMaAdFallbackCallback(this, itemBean, wrapper)).loadAd(itemBean.getAd_id());
    }

    public void loadKuaiMaVideo(final AdItemBean itemBean, final NewAdInfo.WapperBean wrapper) {
        // Uses the layout callback for the video path.
        new KuaiMaLoader(activity, new KuaiMaAdLayoutCallback(this, itemBean, wrapper)).loadAd(itemBean.getAd_id());
    }



    public void playOtherVideo (Activity activity, final AdItemBean bean) {

        if (bean == null) {
            return;
        }

        // TOUTIAO loads a RewardVideoLoader with the item's screen direction and shows a loading
        // toast, DKE reuses the single TmAdLoader built in the constructor, and any other
        // master_enum does nothing.
        if ("TOUTIAO".contains(bean.getMaster_enum())) {
            RewardVideoLoader loader = new RewardVideoLoader(activity, bean);
            loader.loadAd(bean.getScreen_direction());

            CommonUtils.showLongToast("视频加载中...看完整视频赚更多金币");
            loader.setListener(new TtAdRewardHandler(this));

        } else if ("DKE".contains(bean.getMaster_enum())) {
            if (mDkRewardVideo == null)
                return;
            mDkRewardVideo.loadAd(activity, bean);
            mDkRewardVideo.setListener(new DkAdRewardHandler(this));
        }
    }

    public void receiveReward(final String task_key) {
        if (activity == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("task_key", task_key);
        // Extra params are added only when non-empty, so setExtend_param and setSuperExtendParam
        // must be called before this for those values to be sent.
        if (!StringUtils.isEmpty(extend_param)) {
            map.put("extend_param", extend_param);
        }
        if (!StringUtils.isEmpty(superExtendParam)) {
            map.put("super_extend_param", superExtendParam);
        }
        RequestParamsBuilder.fillCommonParams(activity, map);
        adLoaderModel.receiveTaskReward(map, new InSpireCallback(this, task_key));
    }

    /**
     * Turns reward responses into chain statistics. A response with a next task key starts or
     * continues a chain: its task key is mapped to a "from" code, and the JSON is stored and
     * reported with code -1. A response without one ends the chain: any stored JSON is reported
     * with -2 and then cleared. For example, view_video with a next key reports {"from":"1"} with
     * -1; a following response with no next key reports {"from":"1"} with -2, and a second such
     * response reports nothing.
     */
    public final void tongji(InSpireBean inSpireBean) {
        // Nothing is recorded or reported while no listener is set, even though the listener
        // itself is not called here.
        if (iAdLoadedListener == null) {
            return;
        }
        if (inSpireBean == null) {
            return;
        }
        try {
            if (!StringUtils.isEmpty(inSpireBean.data.getNext_task_key())) {

                JSONObject jsonObject = new JSONObject();
                // A missing or unlisted task key leaves the object empty, so "{}" is stored and
                // reported.
                if (!StringUtils.isEmpty(inSpireBean.data.getTask_key())) {
                    switch (inSpireBean.data.getTask_key()) {
                        case "watch_inspire_video":
                            jsonObject.put("from", "15");
                            break;
                        case "view_video":
                            jsonObject.put("from", "1");
                            break;
                        case "view_picture":
                            jsonObject.put("from", "2");
                            break;
                        case "step_exchange":
                            // For step exchange the type picks the code: a type containing
                            // WALK_STEP_CONVERT gives "3", one containing
                            // DIVIDE_MATCH_STEPS_CONVERT gives "4", and anything else adds no
                            // "from".
                            if (StringUtils.isEmpty(inSpireBean.data.getType())) {
                                break;
                            }
                            if (inSpireBean.data.getType().contains("WALK_STEP_CONVERT")) {
                                jsonObject.put("from", "3");
                            } else if (inSpireBean.data.getType().contains("DIVIDE_MATCH_STEPS_CONVERT")) {
                                jsonObject.put("from", "4");
                            }
                            break;
                        case "step_exchange_gear":
                            jsonObject.put("from", "5");
                            break;
                        case "day_sign":
                            jsonObject.put("from", "12");
                            break;
                        default:
                            break;
                    }
                }
                // Each step overwrites the stored data, so the closing -2 report carries the last
                // step's code rather than the first step's.
                this.rewardChainData = jsonObject;
                AdReporter.reportEvent(activity, -1, 8003, "", jsonObject.toString());
            } else {
                if (null != this.rewardChainData) {
                    AdReporter.reportEvent(activity, -2, 8003, "", this.rewardChainData.toString());
                    this.rewardChainData = null;
                }
            }
        }catch (Exception e){

        }
    }

    public void setExtend_param(String extend_param) {
        this.extend_param = extend_param;
    }

    public void setSuperExtendParam(String superExtendParam) {
        this.superExtendParam = superExtendParam;
    }

    /**
     * Receives the wrappers and items this class does not load itself, namely graphic rewards and
     * TOUTIAO or DKE videos; it must be set before loadAd or those entries are dropped, and tongji
     * also does nothing without it.
     */
    public AdLoadedListener iAdLoadedListener;

    public void setiAdLoadedListener(AdLoadedListener iAdLoadedListener) {
        this.iAdLoadedListener = iAdLoadedListener;
    }
}
