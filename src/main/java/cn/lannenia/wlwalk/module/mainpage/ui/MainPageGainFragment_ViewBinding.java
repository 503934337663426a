/*
 * Binds the views of MainPageGainFragment in the ButterKnife manner. The constructor finds each
 * required view in source by id, checks its type and stores it in a fragment field, then attaches
 * click listeners to eleven views. Two of those, mTvSignNow and ll_copy_code, are also stored on
 * the fragment; the other nine are held only here. Every listener is constructed with this binding
 * and the fragment. unbind reverses the constructor once: it clears target, nulls all nineteen
 * fragment fields set here and removes the eleven listeners. A second call throws
 * IllegalStateException.
 */
package cn.lannenia.wlwalk.module.mainpage.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.widget.DinTextView;
import cn.lannenia.wlwalk.other.widget.RoundImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.mainpage.listener.GainSignNowClickListener;
import app.mainpage.listener.GainCopyCodeClickListener;
import app.mainpage.listener.GainSettingClickListener;
import app.mainpage.listener.GainSignParentClickListener;
import app.mainpage.listener.GainGoldLeftClickListener;
import app.mainpage.listener.GainAllMoneyClickListener;
import app.mainpage.listener.GainMoneyLeftClickListener;
import app.mainpage.listener.GainWithDrawClickListener;
import app.mainpage.listener.GainLingJinBiClickListener;
import app.mainpage.listener.GainNormalQuestionClickListener;
import app.mainpage.listener.GainLoginParentClickListener;

public class MainPageGainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind tests it for null to refuse a second clear.
     */
    public MainPageGainFragment target;

    /**
     * Same view as mTvSignNow, and viewLlCopyCode likewise mirrors ll_copy_code. Both are kept
     * because unbind nulls the fragment fields before removing listeners.
     */
    public View viewTvSignNow;

    public View viewLlCopyCode;

    /**
     * This and the following view fields have no fragment counterpart, so they are how unbind
     * reaches those views to clear their listeners.
     */
    public View viewLlSetting;

    public View viewLlSignParent;

    public View viewRlGoldLeft;

    public View viewRlAllMoney;

    public View viewRlMoneyLeft;

    public View viewRlWithDraw;

    public View viewImgLingJinBi;

    public View viewLlNormalQuestion;

    public View viewClLoginParent;

    @UiThread
    public MainPageGainFragment_ViewBinding(final MainPageGainFragment target, View source) {
        this.target = target;

        // Reused across the clickable lookups; each result is stored in its own field before the
        // next lookup replaces it.
        View view;
        // Each lookup throws IllegalStateException when the id is absent from source or the view
        // is not of the given class; the quoted text names the field in that error.
        target.imgTouxiang = Utils.findRequiredViewAsType(source, R.id.img_touxiang, "field 'imgTouxiang'", RoundImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", DinTextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.tvSignDay = Utils.findRequiredViewAsType(source, R.id.tv_sign_day, "field 'tvSignDay'", DinTextView.class);
        target.mTvGoldLeft = Utils.findRequiredViewAsType(source, R.id.tv_gold_left, "field 'mTvGoldLeft'", DinTextView.class);
        target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'mTvAllMoney'", DinTextView.class);
        target.mTvMoneyLeft = Utils.findRequiredViewAsType(source, R.id.tv_money_left, "field 'mTvMoneyLeft'", DinTextView.class);
        // Found once, then cast for the field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_sign_now, "field 'mTvSignNow' and method 'onViewClicked'");
        target.mTvSignNow = Utils.castView(view, R.id.tv_sign_now, "field 'mTvSignNow'", DinTextView.class);
        viewTvSignNow = view;
        view.setOnClickListener(new GainSignNowClickListener(this, target));
        target.tv_invite_code = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tv_invite_code'", DinTextView.class);
        target.tv_sign_hint2 = Utils.findRequiredViewAsType(source, R.id.tv_sign_hint2, "field 'tv_sign_hint2'", DinTextView.class);
        target.tv_sign_hint1 = Utils.findRequiredViewAsType(source, R.id.tv_sign_hint1, "field 'tv_sign_hint1'", DinTextView.class);
        // Several field names differ from their ids: tvAdTitle binds tv_ad_txt, imgAd binds
        // img_big, img_ad_type binds img_ad_source, cl_ad_parent binds cl_parent and mLlParent
        // binds ll_parent. Renaming one of those layout ids means changing it here.
        target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.tv_ad_txt, "field 'tvAdTitle'", DinTextView.class);
        target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_big, "field 'imgAd'", ImageView.class);
        target.img_ad_type = Utils.findRequiredViewAsType(source, R.id.img_ad_source, "field 'img_ad_type'", ImageView.class);
        target.tv_gonglue = Utils.findRequiredViewAsType(source, R.id.tv_gonglue, "field 'tv_gonglue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_copy_code, "field 'll_copy_code' and method 'onViewClicked'");
        target.ll_copy_code = Utils.castView(view, R.id.ll_copy_code, "field 'll_copy_code'", LinearLayout.class);
        viewLlCopyCode = view;
        view.setOnClickListener(new GainCopyCodeClickListener(this, target));
        target.cl_ad_parent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'cl_ad_parent'", ConstraintLayout.class);
        target.mLlParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mLlParent'", LinearLayout.class);
        target.smart_refresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smart_refresh'", SmartRefreshLayout.class);
        // From here on, each view is bound only for its click, with one listener class per id.
        view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onViewClicked'");
        viewLlSetting = view;
        view.setOnClickListener(new GainSettingClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ll_sign_parent, "method 'onViewClicked'");
        viewLlSignParent = view;
        view.setOnClickListener(new GainSignParentClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_gold_left, "method 'onViewClicked'");
        viewRlGoldLeft = view;
        view.setOnClickListener(new GainGoldLeftClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_all_money, "method 'onViewClicked'");
        viewRlAllMoney = view;
        view.setOnClickListener(new GainAllMoneyClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_money_left, "method 'onViewClicked'");
        viewRlMoneyLeft = view;
        view.setOnClickListener(new GainMoneyLeftClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.rl_with_draw, "method 'onViewClicked'");
        viewRlWithDraw = view;
        view.setOnClickListener(new GainWithDrawClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.img_lingjinbi, "method 'onViewClicked'");
        viewImgLingJinBi = view;
        view.setOnClickListener(new GainLingJinBiClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.ll_normal_question, "method 'onViewClicked'");
        viewLlNormalQuestion = view;
        view.setOnClickListener(new GainNormalQuestionClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.cl_login_parent, "method 'onViewClicked'");
        viewClLoginParent = view;
        // cl_login_parent is the last clickable view. Adding another means a new view field, a
        // listener here and a matching removal in unbind.
        view.setOnClickListener(new GainLoginParentClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        MainPageGainFragment target = this.target;
        // Without this guard a second call would reach the listener removal below with null view
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the fragment holds no view
        // references after unbind.
        target.imgTouxiang = null;
        target.tvName = null;
        target.recycleView = null;
        target.tvSignDay = null;
        target.mTvGoldLeft = null;
        target.mTvAllMoney = null;
        target.mTvMoneyLeft = null;
        target.mTvSignNow = null;
        target.tv_invite_code = null;
        target.tv_sign_hint2 = null;
        target.tv_sign_hint1 = null;
        target.tvAdTitle = null;
        target.imgAd = null;
        target.img_ad_type = null;
        target.tv_gonglue = null;
        target.ll_copy_code = null;
        target.cl_ad_parent = null;
        target.mLlParent = null;
        target.smart_refresh = null;

        // Listener removal uses the binding's own view references, which are still set even though
        // mTvSignNow and ll_copy_code were just nulled.
        viewTvSignNow.setOnClickListener(null);
        viewTvSignNow = null;
        viewLlCopyCode.setOnClickListener(null);
        viewLlCopyCode = null;
        viewLlSetting.setOnClickListener(null);
        viewLlSetting = null;
        viewLlSignParent.setOnClickListener(null);
        viewLlSignParent = null;
        viewRlGoldLeft.setOnClickListener(null);
        viewRlGoldLeft = null;
        viewRlAllMoney.setOnClickListener(null);
        viewRlAllMoney = null;
        viewRlMoneyLeft.setOnClickListener(null);
        viewRlMoneyLeft = null;
        viewRlWithDraw.setOnClickListener(null);
        viewRlWithDraw = null;
        viewImgLingJinBi.setOnClickListener(null);
        viewImgLingJinBi = null;
        viewLlNormalQuestion.setOnClickListener(null);
        viewLlNormalQuestion = null;
        viewClLoginParent.setOnClickListener(null);
        viewClLoginParent = null;
    }
}
