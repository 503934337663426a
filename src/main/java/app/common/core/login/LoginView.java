package app.common.core.login;

import cn.lannenia.wlwalk.module.accountmanage.bean.LoginVO;

import app.web.host.ContextHolder;

/**
 * 微信授权登录的结果
 */
public interface LoginView extends ContextHolder {

    /**
     * 登录成功
     */
    void onLoginSuccess(LoginVO loginVO);

    /**
     * 授权完成，但服务器没有登录成功
     */
    void onAuthDone();

    /**
     * 授权无效（没有拿到 access_token）
     */
    void onAuthCancelled();

    /**
     * 微信或网络出错
     */
    void onError(ErrorInfo errorInfo);
}
