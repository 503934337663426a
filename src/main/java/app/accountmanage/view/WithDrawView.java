package app.accountmanage.view;

import app.web.host.ContextHolder;

/**
 * 绑定手机号页面
 */
public interface WithDrawView extends ContextHolder {

    /**
     * 绑定手机号成功
     */
    void showBindSuccess();

    /**
     * 验证码已发送
     */
    void showCodeSent();

    /**
     * 重置获取验证码按钮
     */
    void resetGetCode();

    /**
     * 绑定失败
     */
    void showBindFailed();
}
