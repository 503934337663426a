/*
 * Observes one WeChat token request and ends in one outcome on the activity: an error, a cancelled
 * authorisation, or a server login through presenter.wxLogin that carries the original state.
 */
package app.common.core.login;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.wxapi.WXEntryActivity;

import app.device.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * Reads WeChat's access_token answer (raw JSON text). A token goes on to the app server's login
 * through the activity's presenter; an errcode answer or a failed request ends the login.
 */
public class AccessTokenObserver implements Observer<String> {
    public final WXEntryActivity activity;
    public final String state;

    public AccessTokenObserver(WXEntryActivity activity, String state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // A failed request shows a service-error toast and reports code -1; String.valueOf turns a
        // null message into the text null.
        CommonUtils.showShortToastRes(R.string.txt_service_error);
        activity.onError(new ErrorInfo(-1, String.valueOf(e.getMessage())));
    }

    @Override
    public void onNext(String json) {
        JSONObject answer;
        try {
            answer = new JSONObject(json);
        } catch (JSONException e) {
            // Text that cannot be parsed takes the same path as a failed request.
            onError(e);
            return;
        }
        // A missing errcode and an errcode of 0 both count as success.
        if (answer.has("errcode") && answer.optInt("errcode") != 0) {
            CommonUtils.showShortToastRes(R.string.txt_login_fail);
            activity.onError(new ErrorInfo(answer.optInt("errcode"), answer.optString("errmsg")));
            return;
        }
        String accessToken = answer.optString("access_token");
        String openId = answer.optString("openid");
        // optString yields an empty string for a missing key, so an answer lacking either value is
        // treated as a cancelled authorisation, not as an error.
        if (accessToken.isEmpty() || openId.isEmpty()) {
            activity.onAuthCancelled();
            return;
        }
        activity.presenter.wxLogin(accessToken, openId, answer.optString("unionid"),
                answer.optString("refresh_token"), state);
    }
}
