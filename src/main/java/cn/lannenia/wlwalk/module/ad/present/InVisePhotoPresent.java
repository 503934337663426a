package cn.lannenia.wlwalk.module.ad.present;

import app.core.presenter.IPresenter;
import app.ad.callback2.AdCallback;
import app.ad.adapter.InVisePhotoModel;

/**
 * Holds the view callback and an InVisePhotoModel built from that callback's context.
 */
public class InVisePhotoPresent implements IPresenter {
  public AdCallback mIInVisePhotoView;
  public InVisePhotoModel mInVisePhotoModel;

  public InVisePhotoPresent(AdCallback mIInVisePhotoView) {
    this.mIInVisePhotoView = mIInVisePhotoView;
    // The callback's getContext() must already be usable while this object is being constructed.
    mInVisePhotoModel = new InVisePhotoModel(this.mIInVisePhotoView.getContext());
  }
}
