/*
 * Binds the activity's views by id in the way ButterKnife bindings work. The constructor looks up
 * each required view under the source root, assigns it into the activity's public fields, and
 * attaches click listeners to cl_menu and cl_back. It must run after the layout is set, because
 * every lookup is required and throws when the id is absent. unbind reverses the work and can be
 * called only once.
 */
package cn.lannenia.wlwalk.module.comm;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;

import app.web.CommWebViewMenuClickListener;
import app.web.CommWebViewBackClickListener;

public class CommWebViewActivity_ViewBinding implements Unbinder {
    @UiThread
    public CommWebViewActivity_ViewBinding(CommWebViewActivity target) {
        // Uses the window's decor view as the root, so any id in the inflated content view is
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public View menuView;
    public View backView;

    public CommWebViewActivity target;

    @UiThread
    public CommWebViewActivity_ViewBinding(final CommWebViewActivity target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
        // cl_menu is looked up once as a plain View, kept in menuView for unbind, and then cast
        // for the rlMenu field.
        View view = Utils.findRequiredView(source, R.id.cl_menu, "field 'rlMenu' and method 'onViewClicked'");
        target.rlMenu = Utils.castView(view, R.id.cl_menu, "field 'rlMenu'", ConstraintLayout.class);
        menuView = view;
        view.setOnClickListener(new CommWebViewMenuClickListener(this, target));
        target.cl_parent = Utils.findRequiredViewAsType(source, R.id.layout_toolbar_title, "field 'cl_parent'", ConstraintLayout.class);
        target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
        // cl_back has no field in the activity; it is reached again only through backView.
        view = Utils.findRequiredView(source, R.id.cl_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new CommWebViewBackClickListener(this, target));
    }

    @CallSuper
    @Override
    public void unbind() {
        CommWebViewActivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMenu = null;
        target.rlMenu = null;
        target.cl_parent = null;
        target.fl_container = null;

        // Removing the listeners stops the views from holding references to this binding and the
        // activity.
        menuView.setOnClickListener(null);
        menuView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
