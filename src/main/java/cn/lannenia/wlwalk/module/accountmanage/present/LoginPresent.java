/*
 * Starts a WeChat login with the app's registered WeChat id and holds the IWXAPI registration
 * until unRegist.
 */
package cn.lannenia.wlwalk.module.accountmanage.present;

import android.content.Context;

import app.accountmanage.view.AccountView;
import app.core.presenter.IPresenter;
import app.device.AppInfoProvider;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Presenter for the login screen: asks WeChat for an authorisation (SendAuth). WeChat answers to
 * WXEntryActivity, which finishes the login.
 */
public class LoginPresent implements IPresenter {

    public AccountView mIAccountView;//视图层接口类

    public IWXAPI wxApi;

    public LoginPresent(AccountView iAccountView) {
        mIAccountView = iAccountView;
        Context context = iAccountView.getContext();
        String appId = AppInfoProvider.getMetaData(context, "WECHAT_APP_ID");
        // The third argument asks the SDK to check the app signature; registerApp must run before
        // any sendReq.
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
    }

    /**
     * 微信授权登录
     */
    public void doWXLogin(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // state is the package name, an underscore and the current millis, e.g. pkg_1234; WeChat
        // returns it with the answer so that the answer can be matched.
        req.state = context.getPackageName() + "_" + System.currentTimeMillis();
        wxApi.sendReq(req);
    }

    public void unRegist() {
        wxApi.unregisterApp();
    }
}
