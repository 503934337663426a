/*
 * Receives WeChat SDK callbacks for login and sharing. Each incoming intent goes to handleIntent,
 * which calls back onReq or onResp. A successful login response has its code exchanged for an
 * access token over HTTP, and the activity itself is handed to AccessTokenObserver as the
 * LoginView. Requests, share results, failed logins and every LoginView callback end by closing
 * the activity.
 */
package cn.lannenia.wlwalk.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.ui.BaseMvpActivity;
import cn.lannenia.wlwalk.module.accountmanage.bean.LoginVO;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.model.LoginStateEvent;
import app.network.config.http.HttpClient;
import app.common.core.login.AccessTokenObserver;
import app.common.core.login.ErrorInfo;
import app.common.core.login.LoginPresenter;
import app.common.core.login.LoginView;
import app.device.AppInfoProvider;
import app.device.PrefsManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class WXEntryActivity extends BaseMvpActivity<LoginPresenter, LoginView> implements IWXAPIEventHandler, LoginView {
    public IWXAPI wxApi;
    public String appId;
    public String appSecret;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id and secret are read by key through AppInfoProvider before the SDK object is
        // created, since both the SDK and the token request need them.
        appId = AppInfoProvider.getMetaData(this, "WECHAT_APP_ID");
        appSecret = AppInfoProvider.getMetaData(this, "WECHAT_APP_SECRET");
        wxApi = WXAPIFactory.createWXAPI(this, appId, true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     *
     * @param req 请求
     */
    @Override
    public void onReq(BaseReq req) {
        // Every request type from WeChat just closes the activity; none is answered.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                finish();
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * 发送到微信请求的响应结果
     *
     * @param resp 请求响应
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResponse = (SendAuth.Resp) resp;
            String code = authResponse.code;
            // A successful result without a code leaves nothing to exchange, so the activity
            // closes without any network call.
            if (null == code && resp.errCode == BaseResp.ErrCode.ERR_OK) {
                finish();
                return;
            }
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:// 正确返回码
                    String state = authResponse.state;
                    // This is the only branch that does not finish here; closing is left to the
                    // LoginView callbacks below.
                    requestAccessToken(appId, appSecret, code, "authorization_code", state);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
                    showToast(R.string.txt_cancle_login);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:// 用户拒绝授权登录
                    showToast(R.string.txt_login_fail);
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            // Only a successful share shows a message; every outcome closes the activity.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:// 正确返回码
                    showMessage("分享成功");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            finish();
        }

    }

    /**
     * Sends appid, secret, code and grant_type as query parameters; state is not sent but handed
     * to the observer. The request runs on the IO scheduler and its result arrives on the main
     * thread, so the observer can touch the UI.
     */
    private void requestAccessToken(String appId, String appSecret, String code, String grantType, String state) {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", appId);
        params.put("secret", appSecret);
        params.put("code", code);
        params.put("grant_type", grantType);
        HttpClient.getInstance().get("https://api.weixin.qq.com/sns/oauth2/access_token?", params, String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccessTokenObserver(this, state));
    }

    @Override
    public void onLoginSuccess(LoginVO loginVO) {
        // The token and open id are saved before LoginStateEvent is posted, so subscribers that
        // read PrefsManager when the event arrives see the new login.
        PrefsManager.getInstance(this).setAcctk(loginVO.getData().getAcctk());
        PrefsManager.getInstance(this).setOpenId(loginVO.getData().getOpen_id());
        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStateEvent());
        finish();
    }

    @Override
    public void onAuthDone() {
        finish();
    }

    @Override
    public void onAuthCancelled() {
        finish();
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Class<LoginPresenter> getPresenterClass() {
        return LoginPresenter.class;
    }

    @Override
    public Class<LoginView> getViewClass() {
        return LoginView.class;
    }
}
