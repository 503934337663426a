/*
 * Connects ad callbacks to the main fragment. Ordinary ad items are played through the fragment's
 * ad loader. A wrapper ad opens InVisePhotoActivity for a result.
 */
package app.mainpage.listener;

import android.content.Intent;

import cn.lannenia.wlwalk.module.ad.ui.InVisePhotoActivity;
import cn.lannenia.wlwalk.module.mainpage.ui.MainPageFragment;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;

import app.ad.callback.AdItemListener;

public class MainPageAdListener implements AdItemListener {
    public final MainPageFragment fragment;

    public MainPageAdListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showAdItem(AdItemBean adItem) {
        // Returns without playing if the fragment has no ad loader yet, for example before one has
        // been assigned.
        if (MainPageFragment.getAdLoader(fragment) == null) {
            return;
        }
        MainPageFragment.getAdLoader(fragment).playOtherVideo(fragment.getActivity(), adItem);
    }

    @Override
    public void showWrapperAd(NewAdInfo.WapperBean wapperBean) {

        // No loader is needed for this path, so it has no null check. The wrapper bean travels
        // under the key "NewAdInfo", and the result comes back with request code 5.
        Intent intent = new Intent(fragment.getActivity(), InVisePhotoActivity.class);
        intent.putExtra("NewAdInfo", wapperBean);
        fragment.startActivityForResult(intent, 5);
    }
}
