/*
 * Forwards a debounced tap, with the tapped view, to CommWebViewActivity.onViewClicked; the
 * binding and the activity are set once at construction.
 */
package app.web;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity_ViewBinding;

/**
 * Rapid repeat taps are dropped by the base class, so one burst of taps makes one call.
 */
public class CommWebViewMenuClickListener extends DebouncingOnClickListener {

    public final CommWebViewActivity_ViewBinding binding;
    public final CommWebViewActivity activity;

    public CommWebViewMenuClickListener(CommWebViewActivity_ViewBinding binding, CommWebViewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Passes the tapped view on, so onViewClicked receives which bound view was pressed and
        // can branch on it.
        activity.onViewClicked(view);
    }
}
