/*
 * Forwards a debounced tap, with the tapped view, to CommWebViewActivity.onViewClicked; the
 * binding and the activity are fixed at construction.
 */
package app.web;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity_ViewBinding;

/**
 * The debouncing base class drops rapid repeat taps, so a double tap reaches the activity once.
 */
public class CommWebViewBackClickListener extends DebouncingOnClickListener {

    public final CommWebViewActivity_ViewBinding binding;
    public final CommWebViewActivity activity;

    public CommWebViewBackClickListener(CommWebViewActivity_ViewBinding binding, CommWebViewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Behaves the same as CommWebViewMenuClickListener, and both hand the tapped view to
        // onViewClicked for branching.
        activity.onViewClicked(view);
    }
}
