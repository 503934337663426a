/*
 * Looks up each of the dialog's views by id and stores it in the matching public field. The close
 * and watch-video views get click listener objects that take this binding and the dialog. Each
 * lookup goes through Utils, whose error text names the field that failed. unbind() nulls every
 * field, removes both listeners and throws if the bindings are already cleared.
 */
package cn.lannenia.wlwalk.component.dialog;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;

import app.dialog.CommAdDialogWatchVideoClickListener;
import app.dialog.CommAdDialogCloseClickListener;

public class CommAdDialog_ViewBinding implements Unbinder {
  public CommAdDialog dialog;

  /**
   * Kept so that unbind() can remove the click listeners that were set on these views.
   */
  public View closeView;
  public View watchVideoView;

  /**
   * Uses the window's decor view as the search root, so the dialog's content view must be set
   * before this runs.
   */
  @UiThread
  public CommAdDialog_ViewBinding(CommAdDialog dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public CommAdDialog_ViewBinding(final CommAdDialog dialog, View view) {
    this.dialog = dialog;

    // Each lookup fails if the id is missing or the view has a different type.
    dialog.clAdInfoParent = Utils.findRequiredViewAsType(view, R.id.cl_ad_info_parent, "field 'clAdInfoParent'", ConstraintLayout.class);
    dialog.mTitleTxt = Utils.findRequiredViewAsType(view, R.id.tv_dialog_title, "field 'mTitleTxt'", TextView.class);
    dialog.mContentTxt = Utils.findRequiredViewAsType(view, R.id.tv_dialog_content, "field 'mContentTxt'", TextView.class);
    dialog.mContentRv = Utils.findRequiredViewAsType(view, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    dialog.mTipsTxt = Utils.findRequiredViewAsType(view,R.id.tv_dialog_tips, "field 'mTipsTxt'", TextView.class);
    dialog.mTimeCountTxt = Utils.findRequiredViewAsType(view, R.id.tv_time_count, "field 'mTimeCountTxt'", TextView.class);
    // Found as plain Views and cast afterwards, so the same reference holds both the dialog field
    // and the click listener.
    closeView = Utils.findRequiredView(view,R.id.close_img, "field 'mCloseImg' and method 'onViewClicked'");
    dialog.mCloseImg = Utils.castView( closeView,R.id.close_img, "field 'mCloseImg'", ImageView.class);
    closeView.setOnClickListener(new CommAdDialogCloseClickListener(this,dialog));
    dialog.mBlinkImg = Utils.findRequiredViewAsType(view,R.id.img_xuan_guang, "field 'mBlinkImg'", ImageView.class);
    dialog.mLightingImg = Utils.findRequiredViewAsType(view, R.id.animation_view, "field 'mLightingImg'", ImageView.class);
    watchVideoView = Utils.findRequiredView(view, R.id.rl_watch_video, "field 'mWatchVideoLayout' and method 'onViewClicked'");
    dialog.mWatchVideoLayout = Utils.castView( watchVideoView,R.id.rl_watch_video, "field 'mWatchVideoLayout'", RelativeLayout.class);
    watchVideoView.setOnClickListener(new CommAdDialogWatchVideoClickListener(this,dialog));
    dialog.mVideoAdTipsTxt = Utils.findRequiredViewAsType(view, R.id.video_ad_tips, "field 'mVideoAdTipsTxt'", TextView.class);
      dialog.cl_watch_parent = Utils.findRequiredViewAsType(view, R.id.cl_watch_parent, "field 'cl_watch_parent'", ConstraintLayout.class);
      dialog.img_info = Utils.findRequiredViewAsType(view, R.id.img_info, "field 'img_info'", ImageView.class);
      dialog.img_type = Utils.findRequiredViewAsType(view, R.id.img_type, "field 'img_type'", ImageView.class);
      dialog.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
      dialog.tv_btn_word = Utils.findRequiredViewAsType(view, R.id.tv_btn_word, "field 'tv_btn_word'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    CommAdDialog target =dialog;
    // A second call throws, because the first call sets dialog to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    dialog = null;

    target.clAdInfoParent = null;
    target.mTitleTxt = null;
    target.mContentTxt = null;
    target.mContentRv = null;
    target.mTipsTxt = null;
    target.mTimeCountTxt = null;
    target.mCloseImg = null;
    target.mBlinkImg = null;
    target.mLightingImg = null;
    target.mWatchVideoLayout = null;
    target.mVideoAdTipsTxt = null;
    target.cl_watch_parent = null;
    target.img_info = null;
    target.img_type = null;
    target.tv_title = null;
    target.tv_btn_word = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    watchVideoView.setOnClickListener(null);
    watchVideoView = null;
  }
}
