package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.accountmanage.listener.WithDrawFirstClickListener;
import app.accountmanage.listener.WithDrawSecondClickListener;
import app.accountmanage.listener.WithDrawThirdClickListener;
import app.accountmanage.listener.WithDrawFourthClickListener;
import app.accountmanage.listener.WithDrawFifthClickListener;
import app.accountmanage.listener.WithDrawSixthClickListener;

/**
 * Looks up the activity's views and routes clicks from six views to onViewClicked. Each view that
 * gets a listener is kept so unbind can remove it.
 */
public class WithDrawActivity_ViewBinding implements Unbinder {
    public WithDrawActivity target;

    /**
     * Each view* field holds one clicked view, so its listener can be cleared in unbind.
     */
    public View view2131230814;
    public View view2131231081;
    public View view2131230811;
    public View view2131231096;
    public View view2131230810;
    public View view2131231399;

    @UiThread
    public WithDrawActivity_ViewBinding(WithDrawActivity target) {
        // Views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithDrawActivity_ViewBinding(WithDrawActivity target, View source) {
        this.target = target;

        View view;
        // findRequired* throws if the view is missing or has the wrong type. The text describes
        // the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", DinTextView.class);
        target.tvMoneyLeft = Utils.findRequiredViewAsType(source, R.id.tv_money_left, "field 'tvMoneyLeft'", DinTextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        // This view is both a bound field and a click source.
        view = Utils.findRequiredView(source, R.id.tv_with_draw_now, "field 'tvWithDrawNow' and method 'onViewClicked'");
        target.tvWithDrawNow = Utils.castView(view, R.id.tv_with_draw_now, "field 'tvWithDrawNow'", DinTextView.class);
        view2131231399 = view;
        // Each listener is built with this binding and the activity.
        view.setOnClickListener(new WithDrawFirstClickListener(this, target));
        target.tv_alipay_account = Utils.findRequiredViewAsType(source, R.id.tv_alipay_account, "field 'tv_alipay_account'", DinTextView.class);
        target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tvAdTitle'", DinTextView.class);
        target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", ImageView.class);
        target.img_ad_type = Utils.findRequiredViewAsType(source, R.id.img_ad_type, "field 'img_ad_type'", ImageView.class);
        target.tv_go_setting = Utils.findRequiredViewAsType(source, R.id.tv_go_setting, "field 'tv_go_setting'", DinTextView.class);
        target.tv_menu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tv_menu'", DinTextView.class);
        view = Utils.findRequiredView(source, R.id.cl_menu, "field 'cl_menu' and method 'onViewClicked'");
        target.cl_menu = Utils.castView(view, R.id.cl_menu, "field 'cl_menu'", ConstraintLayout.class);
        view2131230814 = view;
        view.setOnClickListener(new WithDrawSecondClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_bind_alipay_account, "field 'rl_bind_alipay_account' and method 'onViewClicked'");
        target.rl_bind_alipay_account = Utils.castView(view, R.id.rl_bind_alipay_account, "field 'rl_bind_alipay_account'", RelativeLayout.class);
        view2131231081 = view;
        view.setOnClickListener(new WithDrawThirdClickListener(this, target));
        target.cl_ad_parent = Utils.findRequiredViewAsType(source, R.id.cl_ad_parent, "field 'cl_ad_parent'", ConstraintLayout.class);
        // cl_back, rl_money_left and cl_alipay_parent only get click listeners, with no field on
        // the activity.
        view = Utils.findRequiredView(source, R.id.cl_back, "method 'onViewClicked'");
        view2131230811 = view;
        view.setOnClickListener(new WithDrawFourthClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_money_left, "method 'onViewClicked'");
        view2131231096 = view;
        view.setOnClickListener(new WithDrawFifthClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.cl_alipay_parent, "method 'onViewClicked'");
        view2131230810 = view;
        view.setOnClickListener(new WithDrawSixthClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        WithDrawActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so any later unbind call fails the check above.
        this.target = null;
        target.tvTitle = null;
        target.tvMoneyLeft = null;
        target.recycleView = null;
        target.tvWithDrawNow = null;
        target.tv_alipay_account = null;
        target.tvAdTitle = null;
        target.imgAd = null;
        target.img_ad_type = null;
        target.tv_go_setting = null;
        target.tv_menu = null;
        target.cl_menu = null;
        target.rl_bind_alipay_account = null;
        target.cl_ad_parent = null;
        // Listeners are detached because they were built with this binding and the activity; the
        // views would otherwise keep them reachable.
        view2131231399.setOnClickListener(null);
        view2131231399 = null;
        view2131230814.setOnClickListener(null);
        view2131230814 = null;
        view2131231081.setOnClickListener(null);
        view2131231081 = null;
        view2131230811.setOnClickListener(null);
        view2131230811 = null;
        view2131231096.setOnClickListener(null);
        view2131231096 = null;
        view2131230810.setOnClickListener(null);
        view2131230810 = null;
    }
}
