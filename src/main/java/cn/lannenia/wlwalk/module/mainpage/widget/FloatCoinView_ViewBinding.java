/*
 * Connects a FloatCoinView to its views. The constructor looks up each required id in the source
 * view, checks its type and writes it into the matching public field of the target. For the six
 * bubble frames it also keeps the view in a field of its own and attaches a tap handler built from
 * this binding and the target. Frames 7 and 8 get no listener here because FloatCoinView.setData
 * sets theirs. unbind undoes all of this exactly once: it nulls the target's fields, detaches the
 * six listeners and drops the target, and a second call throws.
 */
package cn.lannenia.wlwalk.module.mainpage.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.mainpage.coin.FloatCoinSlot1TapHandler;
import app.mainpage.coin.FloatCoinSlot2TapHandler;
import app.mainpage.coin.FloatCoinSlot3TapHandler;
import app.mainpage.coin.FloatCoinSlot4TapHandler;
import app.mainpage.coin.FloatCoinSlot5TapHandler;
import app.mainpage.coin.FloatCoinSlot6TapHandler;

public class FloatCoinView_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are gone.
     */
    public FloatCoinView target;

    /**
     * Kept apart from the target's fields so that unbind can still reach the six frames after it
     * has nulled those fields.
     */
    public View flowButton1View;
    public View flowButton2View;
    public View flowButton3View;
    public View flowButton4View;
    public View flowButton5View;
    public View flowButton6View;

    @UiThread
    public FloatCoinView_ViewBinding(FloatCoinView target) {
        // Uses the target itself as the view in which the ids are looked up.
        this(target, target);
    }

    @UiThread
    public FloatCoinView_ViewBinding(FloatCoinView target, View source) {
        this.target = target;

        // Each lookup throws, naming the field from the description string, when the id is missing
        // or the view has another type. The layout must therefore contain every id bound here.
        target.tvCount1 = Utils.findRequiredViewAsType(source, R.id.tv_count_1, "field 'tvCount1'", DinTextView.class);
        target.tvFloatButton1 = Utils.findRequiredViewAsType(source, R.id.tv_float_button_1, "field 'tvFloatButton1'", PopCountDownView.class);

        View view;
        // Frames are looked up in two steps. The untyped view is kept for the listener and
        // castView yields the typed field, and the description names both the field and the click
        // method.
        view = Utils.findRequiredView(source, R.id.fl_flow_button_1, "field 'flFlowButton1' and method 'onViewClicked'");
        target.flFlowButton1 = Utils.castView(view, R.id.fl_flow_button_1, "field 'flFlowButton1'", FrameLayout.class);
        flowButton1View = view;
        // Each slot gets its own handler object, built from this binding and the target.
        view.setOnClickListener(new FloatCoinSlot1TapHandler(this, target));

        target.tvCount2 = Utils.findRequiredViewAsType(source, R.id.tv_count_2, "field 'tvCount2'", DinTextView.class);
        target.tvFloatButton2 = Utils.findRequiredViewAsType(source, R.id.tv_float_button_2, "field 'tvFloatButton2'", PopCountDownView.class);
        view = Utils.findRequiredView(source, R.id.fl_flow_button_2, "field 'flFlowButton2' and method 'onViewClicked'");
        target.flFlowButton2 = Utils.castView(view, R.id.fl_flow_button_2, "field 'flFlowButton2'", FrameLayout.class);
        flowButton2View = view;
        view.setOnClickListener(new FloatCoinSlot2TapHandler(this, target));

        target.tvCount3 = Utils.findRequiredViewAsType(source, R.id.tv_count_3, "field 'tvCount3'", DinTextView.class);
        target.tvFloatButton3 = Utils.findRequiredViewAsType(source, R.id.tv_float_button_3, "field 'tvFloatButton3'", PopCountDownView.class);
        view = Utils.findRequiredView(source, R.id.fl_flow_button_3, "field 'flFlowButton3' and method 'onViewClicked'");
        target.flFlowButton3 = Utils.castView(view, R.id.fl_flow_button_3, "field 'flFlowButton3'", FrameLayout.class);
        flowButton3View = view;
        view.setOnClickListener(new FloatCoinSlot3TapHandler(this, target));

        target.tvCount4 = Utils.findRequiredViewAsType(source, R.id.tv_count_4, "field 'tvCount4'", DinTextView.class);
        target.tvFloatButton4 = Utils.findRequiredViewAsType(source, R.id.tv_float_button_4, "field 'tvFloatButton4'", PopCountDownView.class);
        view = Utils.findRequiredView(source, R.id.fl_flow_button_4, "field 'flFlowButton4' and method 'onViewClicked'");
        target.flFlowButton4 = Utils.castView(view, R.id.fl_flow_button_4, "field 'flFlowButton4'", FrameLayout.class);
        flowButton4View = view;
        view.setOnClickListener(new FloatCoinSlot4TapHandler(this, target));

        target.tvCount5 = Utils.findRequiredViewAsType(source, R.id.tv_count_5, "field 'tvCount5'", DinTextView.class);
        target.tvFloatButton5 = Utils.findRequiredViewAsType(source, R.id.tv_float_button_5, "field 'tvFloatButton5'", PopCountDownView.class);
        view = Utils.findRequiredView(source, R.id.fl_flow_button_5, "field 'flFlowButton5' and method 'onViewClicked'");
        target.flFlowButton5 = Utils.castView(view, R.id.fl_flow_button_5, "field 'flFlowButton5'", FrameLayout.class);
        flowButton5View = view;
        view.setOnClickListener(new FloatCoinSlot5TapHandler(this, target));

        target.tvCount6 = Utils.findRequiredViewAsType(source, R.id.tv_count_6, "field 'tvCount6'", DinTextView.class);
        target.tvFloatButton6 = Utils.findRequiredViewAsType(source, R.id.tv_float_button_6, "field 'tvFloatButton6'", PopCountDownView.class);
        view = Utils.findRequiredView(source, R.id.fl_flow_button_6, "field 'flFlowButton6' and method 'onViewClicked'");
        target.flFlowButton6 = Utils.castView(view, R.id.fl_flow_button_6, "field 'flFlowButton6'", FrameLayout.class);
        flowButton6View = view;
        view.setOnClickListener(new FloatCoinSlot6TapHandler(this, target));

        // Slots 7 and 8 are looked up like the labels and get no listener; their tap behaviour
        // comes from setData.
        target.imgActivity7 = Utils.findRequiredViewAsType(source, R.id.img_activity_7, "field 'imgActivity7'", ImageView.class);
        target.tvCount7 = Utils.findRequiredViewAsType(source, R.id.tv_count_7, "field 'tvCount7'", DinTextView.class);
        target.tvFloatButton7 = Utils.findRequiredViewAsType(source, R.id.tv_float_button_7, "field 'tvFloatButton7'", DinTextView.class);
        target.flFlowButton7 = Utils.findRequiredViewAsType(source, R.id.fl_flow_button_7, "field 'flFlowButton7'", FrameLayout.class);
        target.imgActivity8 = Utils.findRequiredViewAsType(source, R.id.img_activity_8, "field 'imgActivity8'", ImageView.class);
        target.tvCount8 = Utils.findRequiredViewAsType(source, R.id.tv_count_8, "field 'tvCount8'", DinTextView.class);
        target.tvFloatButton8 = Utils.findRequiredViewAsType(source, R.id.tv_float_button_8, "field 'tvFloatButton8'", DinTextView.class);
        target.flFlowButton8 = Utils.findRequiredViewAsType(source, R.id.fl_flow_button_8, "field 'flFlowButton8'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FloatCoinView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the check above fires on any later call.
        this.target = null;

        target.tvCount1 = null;
        target.tvFloatButton1 = null;
        target.flFlowButton1 = null;
        target.tvCount2 = null;
        target.tvFloatButton2 = null;
        target.flFlowButton2 = null;
        target.tvCount3 = null;
        target.tvFloatButton3 = null;
        target.flFlowButton3 = null;
        target.tvCount4 = null;
        target.tvFloatButton4 = null;
        target.flFlowButton4 = null;
        target.tvCount5 = null;
        target.tvFloatButton5 = null;
        target.flFlowButton5 = null;
        target.tvCount6 = null;
        target.tvFloatButton6 = null;
        target.flFlowButton6 = null;
        target.imgActivity7 = null;
        target.tvCount7 = null;
        target.tvFloatButton7 = null;
        target.flFlowButton7 = null;
        target.imgActivity8 = null;
        target.tvCount8 = null;
        target.tvFloatButton8 = null;
        target.flFlowButton8 = null;

        // Listeners are removed through the views held here because the target's frame fields have
        // just been set to null.
        flowButton1View.setOnClickListener(null);
        flowButton1View = null;
        flowButton2View.setOnClickListener(null);
        flowButton2View = null;
        flowButton3View.setOnClickListener(null);
        flowButton3View = null;
        flowButton4View.setOnClickListener(null);
        flowButton4View = null;
        flowButton5View.setOnClickListener(null);
        flowButton5View = null;
        flowButton6View.setOnClickListener(null);
        flowButton6View = null;
    }
}
