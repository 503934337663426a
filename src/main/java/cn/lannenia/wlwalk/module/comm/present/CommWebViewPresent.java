/*
 * Shares a web page link to a single WeChat chat through the WeChat open SDK. The constructor
 * keeps the view and builds a MainPageBaseModel from the view's context, so that context must be
 * available at construction. doWXShare reads the app id through AppInfoProvider under the key
 * WECHAT_APP_ID, then builds a webpage message with an optional thumbnail and sends it.
 */
package cn.lannenia.wlwalk.module.comm.present;

import android.content.Context;
import android.graphics.Bitmap;

import app.core.presenter.IPresenter;
import app.device.AppInfoProvider;
import app.mainpage.base.MainPageBaseModel;
import app.mainpage.contract.MainPageContextProvider;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CommWebViewPresent implements IPresenter {
    public MainPageContextProvider commWebViewView;
    public MainPageBaseModel commWebViewModel;

    public CommWebViewPresent(MainPageContextProvider view) {
        this.commWebViewView = view;
        commWebViewModel = new MainPageBaseModel(view.getContext());
    }

    /**
     * 微信分享网页给好友，thumb 为 null 时不带缩略图。微信的结果回到 WXEntryActivity。
     */
    public void doWXShare(String title, String desc, Bitmap thumb, String webPage) {
        Context context = commWebViewView.getContext();
        String appId = AppInfoProvider.getMetaData(context, "WECHAT_APP_ID");
        // A new API object is created and registered on every share; nothing is cached between
        // calls.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(webPage));
        msg.title = title;
        msg.description = desc;
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // WXSceneSession sends the message to a single chat rather than to the moments feed or to
        // favorites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

}
