/*
 * Click listener that ignores every click; it only holds the about-us activity passed to it.
 */
package app.accountmanage.listener;

import android.view.View;

import cn.lannenia.wlwalk.module.accountmanage.ui.AboutUsActivity;

public class AboutUsNoopClick implements View.OnClickListener {

    public final AboutUsActivity activity;

    public AboutUsNoopClick(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
