/*
 * Binds an InVisePhotoActivity to its window. Ten child views are found by ID, cast and assigned
 * to the activity's fields. The close image also gets a click listener, and that view is kept so
 * unbind() can remove the listener. unbind() nulls the fields and the listener and throws if
 * called twice.
 */
package cn.lannenia.wlwalk.module.ad.ui;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.ad.listener.InVisePhotoClickListener;

public class InVisePhotoActivity_ViewBinding implements Unbinder {
  public InVisePhotoActivity target;

  public View closeImgView;

  @UiThread
  public InVisePhotoActivity_ViewBinding(InVisePhotoActivity activity) {
    // Searches from the window's decor view, so setContentView must already have run; onCreate
    // calls it before ButterKnife.bind.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public InVisePhotoActivity_ViewBinding(final InVisePhotoActivity target, View source) {
    this.target = target;

    View view;
    target.img_type = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'img_type'", ImageView.class);
    target.cl_parent = Utils.findRequiredViewAsType(source, R.id.cl_parent, "field 'cl_parent'", ConstraintLayout.class);
    // close_img is both a field and a click source; a missing or wrongly typed view throws
    // IllegalStateException with this description.
    view = Utils.findRequiredView(source, R.id.close_img, "field 'close_img' and method 'onViewClicked'");
    target.close_img = Utils.castView(view, R.id.close_img, "field 'close_img'", ImageView.class);
    closeImgView = view;
    // The listener receives this binding and the activity; the view is kept in closeImgView for
    // unbind().
    view.setOnClickListener(new InVisePhotoClickListener(this, target));
    target.img_ad = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'img_ad'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", DinTextView.class);
    target.tvTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_time_count, "field 'tvTimeCount'", DinTextView.class);
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", DinTextView.class);
    target.tvAdContent = Utils.findRequiredViewAsType(source, R.id.tv_ad_content, "field 'tvAdContent'", DinTextView.class);
    target.tv_watch_detail = Utils.findRequiredViewAsType(source, R.id.tv_watch_detail, "field 'tv_watch_detail'", DinTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InVisePhotoActivity target = this.target;
    // this.target is null after a first unbind(), so a repeat call throws instead of nulling
    // fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.img_type = null;
    target.cl_parent = null;
    target.close_img = null;
    target.img_ad = null;
    target.tvTitle = null;
    target.tvTimeCount = null;
    target.imgLogo = null;
    target.tvAppName = null;
    target.tvAdContent = null;
    target.tv_watch_detail = null;

    // The close view is reached through the binding's own field, since the activity's close_img
    // was nulled just above.
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
