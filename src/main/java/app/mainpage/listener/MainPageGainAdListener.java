/*
 * Mirrors MainPageAdListener for MainPageGainFragment. Ad items play through that fragment's ad
 * loader, and wrapper ads open InVisePhotoActivity for a result. Both listeners use the same extra
 * key and request code.
 */
package app.mainpage.listener;

import android.content.Intent;

import cn.lannenia.wlwalk.module.ad.ui.InVisePhotoActivity;
import cn.lannenia.wlwalk.module.mainpage.ui.MainPageGainFragment;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;

import app.ad.callback.AdItemListener;

/**
 * 主页广告监听
 */
public class MainPageGainAdListener implements AdItemListener {
    public final MainPageGainFragment fragment;

    public MainPageGainAdListener(MainPageGainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showAdItem(AdItemBean adItem) {
        // Drops the item when the gain fragment's loader is still null, so playOtherVideo is
        // called only on an existing loader.
        if (MainPageGainFragment.getAdLoader(fragment) == null) {
            return;
        }
        MainPageGainFragment.getAdLoader(fragment).playOtherVideo(fragment.getActivity(), adItem);
    }

    @Override
    public void showWrapperAd(NewAdInfo.WapperBean wapperBean) {

        // Passes the bean under "NewAdInfo" and uses request code 5, so the gain fragment's result
        // handling must use that code.
        Intent intent = new Intent(fragment.getActivity(), InVisePhotoActivity.class);
        intent.putExtra("NewAdInfo", wapperBean);
        fragment.startActivityForResult(intent, 5);
    }
}
