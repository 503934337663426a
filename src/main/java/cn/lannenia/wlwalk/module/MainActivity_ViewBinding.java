/*
 * Butter Knife binding for MainActivity. The constructors look up the three radio views by id
 * under a root view, which defaults to the window's decor view, and assign them to the activity's
 * fields; unbind clears the fields again.
 */
package cn.lannenia.wlwalk.module;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;
import android.widget.RadioGroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is used as the root, so the content view must already be set, or the required
    // lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.radioMainPage = Utils.findRequiredViewAsType(source, R.id.radio_main_page, "field 'radioMainPage'", AppCompatRadioButton.class);
    target.radioMainGain = Utils.findRequiredViewAsType(source, R.id.radio_main_gain, "field 'radioMainGain'", AppCompatRadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioMainPage = null;
    target.radioMainGain = null;
    target.radioGroup = null;
  }
}
