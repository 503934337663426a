package app.accountmanage.view;

import app.web.host.ContextHolder;

/**
 * 绑定提现账户
 */
public interface BindAccountView extends ContextHolder {

    /**
     * 绑定失败
     */
    void showError();

    /**
     * 清空表单
     */
    void clearForm();

}
