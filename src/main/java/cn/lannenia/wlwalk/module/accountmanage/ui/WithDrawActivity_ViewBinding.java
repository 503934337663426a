/*
 * Connects WithDrawActivity to its layout. The constructor looks up each required view, stores it
 * in the activity's public fields, and attaches one listener to each of six clickable views,
 * handing every listener both this binding and the activity. The clickable views are also kept in
 * this object's own fields so that unbind can detach their listeners. unbind nulls the activity's
 * view fields and those references, and a second call throws.
 */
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

import app.accountmanage.listener.WithDrawNowClickListener;
import app.accountmanage.listener.WithDrawHelpClickListener;
import app.accountmanage.listener.WithDrawBindAlipayClickListener;
import app.accountmanage.listener.WithDrawBackClickListener;
import app.accountmanage.listener.WithDrawMoneyLeftClickListener;
import app.accountmanage.listener.WithDrawAlipayCardClickListener;

public class WithDrawActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind clears it; a later unbind then finds it null and throws.
     */
    public WithDrawActivity target;

    /**
     * Each *View field holds one clicked view, so its listener can be cleared in unbind.
     */
    public View menuView;
    public View bindAlipayAccountView;
    public View backView;
    public View moneyLeftView;
    public View alipayParentView;
    public View withDrawNowView;

    @UiThread
    public WithDrawActivity_ViewBinding(WithDrawActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout;
        // the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithDrawActivity_ViewBinding(WithDrawActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another type. A layout missing any of these ids therefore fails at binding time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", DinTextView.class);
        target.tvMoneyLeft = Utils.findRequiredViewAsType(source, R.id.tv_money_left, "field 'tvMoneyLeft'", DinTextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        // For clickable fields the view is fetched untyped first, cast for the field, then kept
        // here so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_with_draw_now, "field 'tvWithDrawNow' and method 'onViewClicked'");
        target.tvWithDrawNow = Utils.castView(view, R.id.tv_with_draw_now, "field 'tvWithDrawNow'", DinTextView.class);
        withDrawNowView = view;
        view.setOnClickListener(new WithDrawNowClickListener(this, target));
        target.tv_alipay_account = Utils.findRequiredViewAsType(source, R.id.tv_alipay_account, "field 'tv_alipay_account'", DinTextView.class);
        target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_title, "field 'tvAdTitle'", DinTextView.class);
        target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", ImageView.class);
        target.img_ad_type = Utils.findRequiredViewAsType(source, R.id.img_ad_type, "field 'img_ad_type'", ImageView.class);
        target.tv_go_setting = Utils.findRequiredViewAsType(source, R.id.tv_go_setting, "field 'tv_go_setting'", DinTextView.class);
        target.tv_menu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tv_menu'", DinTextView.class);
        view = Utils.findRequiredView(source, R.id.cl_menu, "field 'cl_menu' and method 'onViewClicked'");
        target.cl_menu = Utils.castView(view, R.id.cl_menu, "field 'cl_menu'", ConstraintLayout.class);
        menuView = view;
        view.setOnClickListener(new WithDrawHelpClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_bind_alipay_account, "field 'rl_bind_alipay_account' and method 'onViewClicked'");
        target.rl_bind_alipay_account = Utils.castView(view, R.id.rl_bind_alipay_account, "field 'rl_bind_alipay_account'", RelativeLayout.class);
        bindAlipayAccountView = view;
        view.setOnClickListener(new WithDrawBindAlipayClickListener(this, target));
        target.cl_ad_parent = Utils.findRequiredViewAsType(source, R.id.cl_ad_parent, "field 'cl_ad_parent'", ConstraintLayout.class);
        // The back, balance-row and account-card views get listeners but no activity field; only
        // this binding keeps them.
        view = Utils.findRequiredView(source, R.id.cl_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new WithDrawBackClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_money_left, "method 'onViewClicked'");
        moneyLeftView = view;
        view.setOnClickListener(new WithDrawMoneyLeftClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.cl_alipay_parent, "method 'onViewClicked'");
        alipayParentView = view;
        view.setOnClickListener(new WithDrawAlipayCardClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second call throw instead
        // of clearing twice.
        WithDrawActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
        // Listeners are removed through the stored views, because three of them never had an
        // activity field and the rest were just cleared.
        withDrawNowView.setOnClickListener(null);
        withDrawNowView = null;
        menuView.setOnClickListener(null);
        menuView = null;
        bindAlipayAccountView.setOnClickListener(null);
        bindAlipayAccountView = null;
        backView.setOnClickListener(null);
        backView = null;
        moneyLeftView.setOnClickListener(null);
        moneyLeftView = null;
        alipayParentView.setOnClickListener(null);
        alipayParentView = null;
    }
}
