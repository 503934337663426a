package app.accountmanage.view;

import app.web.host.ContextHolder;

/**
 * 账户界面
 */
public interface AccountView extends ContextHolder{
}
