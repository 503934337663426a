/*
 * Wires DivideRaceActivity's annotated fields to views found under a root view, attaches three
 * click listeners, and undoes both in unbind, following ButterKnife's Unbinder contract. Each
 * click listener is a separate class given this binding and the target. Views that carry listeners
 * are kept in fields so unbind can detach them.
 */
package cn.lannenia.wlwalk.module.activity.ui;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.module.activity.widget.FloatButtonView;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.race.listener.DivideRaceBackClickListener;
import app.race.listener.DivideRaceMenuClickListener;
import app.race.listener.DivideRaceRegularClickListener;

public class DivideRaceActivity_ViewBinding implements Unbinder {
    public DivideRaceActivity target;
    public View menuView;
    public View backView;
    public View regularView;

    @UiThread
    public DivideRaceActivity_ViewBinding(DivideRaceActivity target) {
        // Uses the window's decor view as the root, so it must run after setContentView or the
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DivideRaceActivity_ViewBinding(DivideRaceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted
        // text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", DinTextView.class);
        target.mNextRaceStub = Utils.findRequiredViewAsType(source, R.id.viewStub_nextRace, "field 'mNextRaceStub'", ViewStub.class);
        target.mGoingRaceStub = Utils.findRequiredViewAsType(source, R.id.viewStub_goingRace, "field 'mGoingRaceStub'", ViewStub.class);
        target.mFloatButtonView = Utils.findRequiredViewAsType(source, R.id.floatButtonView, "field 'mFloatButtonView'", FloatButtonView.class);
        target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", DinTextView.class);
        // cl_menu is looked up once, then cast for the field and also given the click listener.
        view = Utils.findRequiredView(source, R.id.cl_menu, "field 'clMenu' and method 'onMenuClick'");
        target.clMenu = Utils.castView(view, R.id.cl_menu, "field 'clMenu'", ConstraintLayout.class);
        // The raw views are kept so unbind can remove their listeners.
        menuView = view;
        view.setOnClickListener(new DivideRaceMenuClickListener(this, target));
        target.mPictureAdLayout = Utils.findRequiredViewAsType(source, R.id.picture_ad_layout, "field 'mPictureAdLayout'", ConstraintLayout.class);
        target.mAdTitleTxt = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'mAdTitleTxt'", DinTextView.class);
        target.mAdImg = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'mAdImg'", ImageView.class);
        target.mAdTypeImg = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'mAdTypeImg'", ImageView.class);

        // The back and rules views only get click listeners; no target field is assigned for them.
        view = Utils.findRequiredView(source, R.id.cl_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DivideRaceBackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.activity_regular_txt, "method 'onRegularClick'");
        regularView = view;
        view.setOnClickListener(new DivideRaceRegularClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        DivideRaceActivity target = this.target;
        // A null target marks the binding as already cleared, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.mNextRaceStub = null;
        target.mGoingRaceStub = null;
        target.mFloatButtonView = null;
        target.tvMenu = null;
        target.clMenu = null;
        target.mPictureAdLayout = null;
        target.mAdTitleTxt = null;
        target.mAdImg = null;
        target.mAdTypeImg = null;

        // Removing the listeners stops the views from holding references to this binding and the
        // activity.
        menuView.setOnClickListener(null);
        menuView = null;
        backView.setOnClickListener(null);
        backView = null;
        regularView.setOnClickListener(null);
        regularView = null;
    }

}
