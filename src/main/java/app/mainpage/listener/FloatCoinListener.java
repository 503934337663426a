/*
 * Turns a tap on a floating coin bubble into an ad or reward request through the fragment's ad
 * loader. If login is required, the tap stops before anything changes. Otherwise the bubble's coin
 * number and type are stored on the loader first, so that the request started next carries them.
 * The task key then chooses between claiming the step-exchange reward and loading an ad task.
 */
package app.mainpage.listener;

import app.device.CommonUtils;
import app.device.StringUtils;

import cn.lannenia.wlwalk.module.mainpage.ui.MainPageFragment;
import cn.lannenia.wlwalk.module.mainpage.widget.FloatCoinView;

/**
 * 主页更多金币监听
 */
public class FloatCoinListener implements FloatCoinView.OnBubbleClickListener {
    public final MainPageFragment fragment;

    public FloatCoinListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBubbleClick(String taskKey, String coinNum, String type) {
        // When requireLogin() returns true, the tap is dropped before any loader state is touched.
        if (fragment.requireLogin()) {
            return;
        }
        // An empty coinNum or type leaves the loader's existing value unchanged, because this
        // method does not call the setter in that case.
        if (!StringUtils.isEmpty(coinNum)) {
            MainPageFragment.getAdLoader(fragment).setExtend_param(coinNum);
        }
        if (!StringUtils.isEmpty(type)) {
            MainPageFragment.getAdLoader(fragment).setSuperExtendParam(type);
        }
        if (!StringUtils.isEmpty(taskKey)) {
            // These keys claim the step-exchange reward directly instead of loading an ad task.
            if ("step_exchange".contains(taskKey)) {
                // Reached when taskKey is a substring of "step_exchange", for example "step" or
                // the full key. The reward is always requested with the literal "step_exchange",
                // not with taskKey.
                MainPageFragment.getAdLoader(fragment).receiveReward("step_exchange");
            } else {
                // The key is mapped twice through CommonUtils, once to a task type name and once
                // to a reward type. The raw key is passed as the third argument.
                MainPageFragment.getAdLoader(fragment).getAdInfo(CommonUtils.mapTaskTypeName(taskKey), CommonUtils.getRewardType(taskKey), taskKey);
            }
        }
    }
}
