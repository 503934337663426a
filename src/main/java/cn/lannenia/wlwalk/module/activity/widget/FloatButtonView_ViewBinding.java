/*
 * Assigns FloatButtonView's four image fields from its own view tree and clears them on unbind.
 * The view is its own lookup root because the layout is inflated into it. Each lookup throws if an
 * id is missing or is not an ImageView. unbind throws if called a second time, because target is
 * nulled on the first call.
 */
package cn.lannenia.wlwalk.module.activity.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;

public class FloatButtonView_ViewBinding implements Unbinder {
    public FloatButtonView target;

    @UiThread
    public FloatButtonView_ViewBinding(FloatButtonView target) {
        this(target, target);
    }

    @UiThread
    public FloatButtonView_ViewBinding(FloatButtonView target, View source) {
        this.target = target;

        target.leftOneImg = Utils.findRequiredViewAsType(source, R.id.left_one_img, "field 'leftOneImg'", ImageView.class);
        target.leftTwoImg = Utils.findRequiredViewAsType(source, R.id.left_two_img, "field 'leftTwoImg'", ImageView.class);
        target.rightOneImg = Utils.findRequiredViewAsType(source, R.id.right_one_img, "field 'rightOneImg'", ImageView.class);
        target.rightTwoImg = Utils.findRequiredViewAsType(source, R.id.right_two_img, "field 'rightTwoImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local before nulling the field lets the method clear the image
        // fields after the binding is marked cleared.
        FloatButtonView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.leftOneImg = null;
        target.leftTwoImg = null;
        target.rightOneImg = null;
        target.rightTwoImg = null;
    }
}
