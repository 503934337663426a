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
    public void onBubbleClick(String type, String extendParam, String superExtendParam) {
        // Stop when requireLogin returns true; nothing is claimed.
        if (fragment.requireLogin()) {
            return;
        }
        // Extend params are set on the loader before the request so it carries them. Empty values
        // leave any earlier ones in place.
        if (!StringUtils.isEmpty(extendParam)) {
            MainPageFragment.getAdLoader(fragment).setExtend_param(extendParam);
        }
        if (!StringUtils.isEmpty(superExtendParam)) {
            MainPageFragment.getAdLoader(fragment).setSuperExtendParam(superExtendParam);
        }
        if (!StringUtils.isEmpty(type)) {
            // These types claim the step-exchange reward directly instead of loading an ad task.
            if ("step_exchange".contains(type)) {
                MainPageFragment.getAdLoader(fragment).receiveReward("step_exchange");
            } else {
                MainPageFragment.getAdLoader(fragment).getAdInfo(CommonUtils.mapTaskTypeName(type), CommonUtils.getRewardType(type), type);
            }
        }
    }
}
