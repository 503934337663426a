package cn.lannenia.wlwalk.module.ad.present;

import app.core.presenter.IPresenter;
import app.ad.callback2.AdCallback;
import app.ad.adapter.AdAdapter;

/**
 * Holds the view callback and an AdAdapter built from that callback's context.
 */
public class InVisePhotoPresent implements IPresenter {
  public AdCallback mIInVisePhotoView;
  public AdAdapter mInVisePhotoModel;

  public InVisePhotoPresent(AdCallback mIInVisePhotoView) {
    this.mIInVisePhotoView = mIInVisePhotoView;
    // The callback's getContext() must already be usable while this object is being constructed.
    mInVisePhotoModel = new AdAdapter(this.mIInVisePhotoView.getContext());
  }
}
