package cn.lannenia.wlwalk.module.comm.present;

import app.core.presenter.IPresenter;
import app.mainpage.base.MainPageBaseModel;
import app.mainpage.contract.MainPageContextProvider;

/**
 * Holds the view and a model built from the view's context, so getContext must already work when
 * the presenter is constructed.
 */
public class CommWebViewPresent implements IPresenter {
    public MainPageContextProvider commWebViewView;
    public MainPageBaseModel commWebViewModle;

    public CommWebViewPresent(MainPageContextProvider pCommWebViewActivity) {
        this.commWebViewView = pCommWebViewActivity;
        commWebViewModle = new MainPageBaseModel(pCommWebViewActivity.getContext());
    }

}
