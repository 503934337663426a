package app.accountmanage.view;

import app.web.host.ContextHolder;

/**
 * 提现页面
 */
public interface WithDrawView extends ContextHolder {

    /**
     * 显示提现产品列表
     */
    void showProducts();

    /**
     * 展示提现结果
     */
    void showWithdrawResult();

    /**
     * 重置获取验证码按钮
     */
    void resetGetCode();

    /**
     * 隐藏加载动画
     */
    void hideLoading2();
}
