/*
 * Assigns CountdownClock's three digit fields from its inflated layout and clears them on unbind.
 * The view itself is the lookup root because its layout is inflated into it. A missing id or a
 * wrong view type throws, with the field named in the message. A second unbind throws because
 * target is nulled on the first call.
 */
package cn.lannenia.wlwalk.module.activity.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;

public class CountdownClock_ViewBinding implements Unbinder {
    public CountdownClock target;

    @UiThread
    public CountdownClock_ViewBinding(CountdownClock target) {
        this(target, target);
    }

    @UiThread
    public CountdownClock_ViewBinding(CountdownClock target, View source) {
        this.target = target;

        target.hourTxt = Utils.findRequiredViewAsType(source, R.id.cd_clock_hh, "field 'hourTxt'", TextView.class);
        target.minsTxt = Utils.findRequiredViewAsType(source, R.id.cd_clock_mm, "field 'minsTxt'", TextView.class);
        target.secondTxt = Utils.findRequiredViewAsType(source, R.id.cd_clock_ss, "field 'secondTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CountdownClock target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.hourTxt = null;
        target.minsTxt = null;
        target.secondTxt = null;
    }
}
