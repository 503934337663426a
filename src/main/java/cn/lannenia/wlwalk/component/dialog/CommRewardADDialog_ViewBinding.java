/*
 * Connects CommRewardADDialog's public view fields to the views of its window by id, and wires the
 * close image's click handler. ButterKnife's Utils throws when a required view is missing or has
 * the wrong type. unbind nulls those fields and removes the click listener again.
 */
package cn.lannenia.wlwalk.component.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;

import app.dialog.CommRewardADDialogClickListener;

public class CommRewardADDialog_ViewBinding implements Unbinder {
    public CommRewardADDialog target;

    public View               closeView;

    @UiThread
    public CommRewardADDialog_ViewBinding(CommRewardADDialog target) {
        // Uses the decor view, so it only works once the dialog's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommRewardADDialog_ViewBinding(final CommRewardADDialog target, View source) {
        this.target = target;
        target.clAdInfoParent = Utils.findRequiredViewAsType(source, R.id.cl_ad_info_parent, "field 'clAdInfoParent'", ConstraintLayout.class);

        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'mTitleTxt'", TextView.class);
        target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.tv_dialog_content, "field 'mContentTxt'", TextView.class);
        target.mTimeCountTxt = Utils.findRequiredViewAsType(source, R.id.tv_time_count, "field 'mTimeCountTxt'", TextView.class);
        // The close view is fetched untyped first because it serves both as a field and as a click
        // target, and it is kept in closeView so that unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.close_img, "field 'mCloseImg' and method 'onViewClicked'");
        target.mCloseImg = Utils.castView(view, R.id.close_img, "field 'mCloseImg'", ImageView.class);
        this.closeView = view;
        view.setOnClickListener(new CommRewardADDialogClickListener(this, target));

        target.mBlinkImg = Utils.findRequiredViewAsType(source, R.id.img_xuan_guang, "field 'mBlinkImg'", ImageView.class);
        target.mLightingImg = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mLightingImg'", ImageView.class);

        target.cl_watch_parent = Utils.findRequiredViewAsType(source, R.id.cl_watch_parent, "field 'cl_watch_parent'", ConstraintLayout.class);
        target.img_info = Utils.findRequiredViewAsType(source, R.id.img_info, "field 'img_info'", ImageView.class);
        target.img_type = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'img_type'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    /**
     * A second call throws, because the first call has already cleared target.
     */
    @CallSuper @Override public void unbind() {
        CommRewardADDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.clAdInfoParent = null;
            target.mTitleTxt = null;
            target.mContentTxt = null;
            target.mTimeCountTxt = null;
            target.mCloseImg = null;
            target.mBlinkImg = null;
            target.mLightingImg = null;
            target.cl_watch_parent = null;
            target.img_info = null;
            target.img_type = null;
            target.tv_title = null;
            // The listener is removed before closeView is dropped, so the close image no longer
            // holds a listener that refers to this binding and the dialog.
            this.closeView.setOnClickListener(null);
            this.closeView = null;
        }
    }
}
