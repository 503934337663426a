/*
 * Lets a host supply the Context that the web components need.
 */
package app.web.host;

import android.content.Context;

/**
 * 提供 Context 的宿主接口。
 */
public interface ContextHolder {

    Context getContext();
}
