/*
 * Binds the views of MainPageFragment in the ButterKnife manner. The constructor finds each
 * required view in source by id, checks its type and stores it in the fragment's field, then
 * attaches click listeners to three views, each built with this binding and the fragment. The
 * three clickable views are also kept here so that unbind can detach their listeners later. The
 * constructor is marked for the UI thread. unbind clears target, nulls every fragment field set
 * here and removes the three listeners; a second call throws IllegalStateException.
 */
package cn.lannenia.wlwalk.module.mainpage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.widget.DinTextView;
import cn.lannenia.wlwalk.other.widget.StepProgressView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.mainpage.listener.MainPageLoginClickListener;
import app.mainpage.listener.MainPageHowToMakeMoneyClickListener;
import app.mainpage.listener.MainPageHistoryStepClickListener;

public class MainPageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a binding already
     * cleared.
     */
    public MainPageFragment target;

    /**
     * Same view as the fragment's tvLogin, kept here because unbind nulls that field before it
     * removes the listener.
     */
    public View viewTvLogin;

    /**
     * No fragment field exists for this view or the next, so these references are the only way
     * unbind reaches them to remove their listeners.
     */
    public View viewRlHowToMakeMoney;

    public View viewTvHistoryStep;

    @UiThread
    public MainPageFragment_ViewBinding(final MainPageFragment target, View source) {
        this.target = target;

        // Reused for each clickable lookup; its value is copied to a field before the next lookup
        // overwrites it.
        View view;
        // ButterKnife throws IllegalStateException if the id is missing from source or the view
        // has another type; the quoted text names the field in that message.
        target.tvStepNumber = Utils.findRequiredViewAsType(source, R.id.tv_step_number, "field 'tvStepNumber'", DinTextView.class);
        // A clickable field is found once, and the same view serves both the field cast and the
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", DinTextView.class);
        viewTvLogin = view;
        view.setOnClickListener(new MainPageLoginClickListener(this, target));
        target.tvHotActivity = Utils.findRequiredViewAsType(source, R.id.tv_hot_activity, "field 'tvHotActivity'", DinTextView.class);
        target.tvTxtBelowStep = Utils.findRequiredViewAsType(source, R.id.tv_txt_below_step, "field 'tvTxtBelowStep'", DinTextView.class);
        target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
        target.ll_hot_activity_parent = Utils.findRequiredViewAsType(source, R.id.ll_hot_activity_parent, "field 'll_hot_activity_parent'", LinearLayout.class);
        target.img_hot_activity_1 = Utils.findRequiredViewAsType(source, R.id.img_hot_activity_1, "field 'img_hot_activity_1'", ImageView.class);
        target.img_hot_activity_2 = Utils.findRequiredViewAsType(source, R.id.img_hot_activity_2, "field 'img_hot_activity_2'", ImageView.class);
        target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
        target.tv_ad_title = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tv_ad_title'", DinTextView.class);
        target.img_ad = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'img_ad'", ImageView.class);
        target.img_ad_type = Utils.findRequiredViewAsType(source, R.id.img_ad_type, "field 'img_ad_type'", ImageView.class);
        target.rL_choujiang = Utils.findRequiredViewAsType(source, R.id.rL_choujiang, "field 'rL_choujiang'", RelativeLayout.class);
        target.rk_invite_friend = Utils.findRequiredViewAsType(source, R.id.rk_invite_friend, "field 'rk_invite_friend'", RelativeLayout.class);
        target.tv_invite_friend_content = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend_content, "field 'tv_invite_friend_content'", TextView.class);
        target.tv_choujiang_content = Utils.findRequiredViewAsType(source, R.id.tv_choujiang_content, "field 'tv_choujiang_content'", TextView.class);
        target.img_choujiang = Utils.findRequiredViewAsType(source, R.id.img_choujiang, "field 'img_choujiang'", ImageView.class);
        target.img_invite_friend = Utils.findRequiredViewAsType(source, R.id.img_invite_friend, "field 'img_invite_friend'", ImageView.class);
        target.tv_invite_friend = Utils.findRequiredViewAsType(source, R.id.tv_invite_friend, "field 'tv_invite_friend'", TextView.class);
        target.tv_choujiang = Utils.findRequiredViewAsType(source, R.id.tv_choujiang, "field 'tv_choujiang'", TextView.class);
        target.ll_invite_parent = Utils.findRequiredViewAsType(source, R.id.ll_invite_parent, "field 'll_invite_parent'", LinearLayout.class);
        target.cl_ad_parent = Utils.findRequiredViewAsType(source, R.id.cl_ad_parent, "field 'cl_ad_parent'", ConstraintLayout.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", StepProgressView.class);
        // This view is bound only for its click; no fragment field receives it.
        view = Utils.findRequiredView(source, R.id.rl_how_to_make_money, "method 'onViewClicked'");
        viewRlHowToMakeMoney = view;
        view.setOnClickListener(new MainPageHowToMakeMoneyClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.tv_history_step, "method 'onViewClicked'");
        viewTvHistoryStep = view;
        view.setOnClickListener(new MainPageHistoryStepClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        MainPageFragment target = this.target;
        // Guards against a second unbind, which would otherwise reach the listener removal below
        // with null view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines each field is null, so fragment code that touches one after unbind
        // gets a NullPointerException.
        target.tvStepNumber = null;
        target.tvLogin = null;
        target.tvHotActivity = null;
        target.tvTxtBelowStep = null;
        target.fl_container = null;
        target.ll_hot_activity_parent = null;
        target.img_hot_activity_1 = null;
        target.img_hot_activity_2 = null;
        target.smart_refresh = null;
        target.tv_ad_title = null;
        target.img_ad = null;
        target.img_ad_type = null;
        target.rL_choujiang = null;
        target.rk_invite_friend = null;
        target.tv_invite_friend_content = null;
        target.tv_choujiang_content = null;
        target.img_choujiang = null;
        target.img_invite_friend = null;
        target.tv_invite_friend = null;
        target.tv_choujiang = null;
        target.ll_invite_parent = null;
        target.cl_ad_parent = null;
        target.progressView = null;

        // Removing the listeners drops the views' references to listeners built with this binding
        // and the fragment.
        viewTvLogin.setOnClickListener(null);
        viewTvLogin = null;
        viewRlHowToMakeMoney.setOnClickListener(null);
        viewRlHowToMakeMoney = null;
        viewTvHistoryStep.setOnClickListener(null);
        viewTvHistoryStep = null;
    }
}
