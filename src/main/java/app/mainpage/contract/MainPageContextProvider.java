/*
 * Narrows ContextHolder for main-page code by redeclaring getContext() so that it returns an
 * Android Context.
 */
package app.mainpage.contract;

import android.content.Context;

import app.web.host.ContextHolder;

public interface MainPageContextProvider extends ContextHolder {
    @Override
    Context getContext();
}
