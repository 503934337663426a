/*
 * Takes the WeChat tokens found by AccessTokenObserver and posts them together with the common
 * parameters. The answer turns into one LoginView call: onLoginSuccess, onAuthDone or onError.
 */
package app.common.core.login;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.module.accountmanage.bean.LoginVO;

import app.core.presenter.IPresenter;
import app.device.CommonUtils;
import app.network.config.ApiUrls;
import app.network.config.RequestParamsBuilder;
import app.network.config.http.HttpClient;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Signs in on the app server with the WeChat authorisation (api/wx/login) and hands the answer to
 * the view.
 */
public class LoginPresenter implements IPresenter {

    public LoginView loginView;//视图层接口类

    public LoginPresenter(LoginView loginView) {
        this.loginView = loginView;
    }

    /**
     * 微信授权登录
     */
    public void wxLogin(String accessToken, String openId, String unionId, String refreshToken, String state) {
        // unionid and refresh_token are sent as given, empty strings included, because the
        // observer reads them with optString.
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("openid", openId);
        params.put("unionid", unionId);
        params.put("refresh_token", refreshToken);
        params.put("state", state);
        // Adds the app's shared request fields, using the view's context, before the request is
        // built.
        RequestParamsBuilder.fillCommonParams(loginView.getContext(), params);
        // The request runs on an io thread and its answer arrives on the main thread, so the
        // toasts and view calls below run on the UI thread.
        HttpClient.getInstance().post(ApiUrls.WX_LOGIN, params, LoginVO.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginVO>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure becomes code -1 with the throwable's message,
                        // the same form the token observer uses.
                        CommonUtils.showShortToastRes(R.string.txt_service_error);
                        loginView.onError(new ErrorInfo(-1, String.valueOf(e.getMessage())));
                    }

                    @Override
                    public void onNext(LoginVO loginVO) {
                        // Status 1000 with data is the only success. For example, status 1000
                        // without data, or any other status, shows the server's desc and ends with
                        // onAuthDone.
                        if (loginVO.status == 1000 && loginVO.getData() != null) {
                            loginView.onLoginSuccess(loginVO);
                        } else {
                            CommonUtils.showShortToast(loginVO.desc);
                            loginView.onAuthDone();
                        }
                    }
                });
    }
}
