/*
 * Connects RaceRecordActivity's view fields and back icon to the views of its window, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the search
 * root. The two-argument one assigns every field, then attaches a RaceRecordBackClickListener to
 * the back icon and keeps that view so unbind can detach it.
 */
package cn.lannenia.wlwalk.module.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.race.listener.RaceRecordBackClickListener;

public class RaceRecordActivity_ViewBinding implements Unbinder {
    public RaceRecordActivity target;

    public View backView;

    @UiThread
    public RaceRecordActivity_ViewBinding(RaceRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RaceRecordActivity_ViewBinding(final RaceRecordActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or if its view has another type; the
        // quoted text names the field in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", DinTextView.class);
        target.mTotalRewardTxt = Utils.findRequiredViewAsType(source, R.id.total_reward_txt, "field 'mTotalRewardTxt'", DinTextView.class);
        target.mRaceTimeTxt = Utils.findRequiredViewAsType(source, R.id.race_time_txt, "field 'mRaceTimeTxt'", DinTextView.class);
        target.mHighRewardTxt = Utils.findRequiredViewAsType(source, R.id.high_reward_txt, "field 'mHighRewardTxt'", DinTextView.class);
        target.mHighStepsTxt = Utils.findRequiredViewAsType(source, R.id.high_steps_txt, "field 'mHighStepsTxt'", DinTextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_back_icon, "method 'onViewClicked'");
        // Kept only so unbind can remove the click listener set on the next line.
        backView = view;
        view.setOnClickListener(new RaceRecordBackClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        RaceRecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a second unbind hits the check above and throws instead of
        // nulling the fields twice.
        this.target = null;

        target.mTvTitle = null;
        target.mTotalRewardTxt = null;
        target.mRaceTimeTxt = null;
        target.mHighRewardTxt = null;
        target.mHighStepsTxt = null;
        target.mRecyclerView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
