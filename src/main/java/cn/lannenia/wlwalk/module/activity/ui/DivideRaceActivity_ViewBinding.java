package cn.lannenia.wlwalk.module.activity.ui;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import b.b.a.U;
import b.b.a.i_2;

import butterknife.Unbinder;

import c.a.f_2;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.module.activity.widget.FloatButtonView;
import cn.lannenia.wlwalk.other.widget.DinTextView;

import app.race.listener.DivideRaceBackClickListener;
import app.race.listener.DivideRaceMenuClickListener;
import app.race.listener.DivideRaceRegularClickListener;

/**
 * Binds DivideRaceActivity's views and click handlers. unbind releases them.
 */
public class DivideRaceActivity_ViewBinding implements Unbinder {
    public DivideRaceActivity target;
    public View menuView;
    public View backView;
    public View regularView;

    @U
    public DivideRaceActivity_ViewBinding(DivideRaceActivity target) {
        // Views are looked up from the window's decor view, which means the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @U
    public DivideRaceActivity_ViewBinding(DivideRaceActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = f_2.c(source, R.id.tv_title, "field 'tvTitle'", DinTextView.class);
        target.mNextRaceStub = f_2.c(source, R.id.viewStub_nextRace, "field 'mNextRaceStub'", ViewStub.class);
        target.mGoingRaceStub = f_2.c(source, R.id.viewStub_goingRace, "field 'mGoingRaceStub'", ViewStub.class);
        target.mFloatButtonView = f_2.c(source, R.id.floatButtonView, "field 'mFloatButtonView'", FloatButtonView.class);
        target.tvMenu = f_2.c(source, R.id.tv_menu, "field 'tvMenu'", DinTextView.class);
        // cl_menu is both stored in clMenu and given the menu click handler.
        view = f_2.a(source, R.id.cl_menu, "field 'clMenu' and method 'onMenuClick'");
        target.clMenu = f_2.a(view, R.id.cl_menu, "field 'clMenu'", ConstraintLayout.class);
        menuView = view;
        view.setOnClickListener(new DivideRaceMenuClickListener(this, target));
        target.mPictureAdLayout = f_2.c(source, R.id.picture_ad_layout, "field 'mPictureAdLayout'", ConstraintLayout.class);
        target.mAdTitleTxt = f_2.c(source, R.id.tv_ad_title, "field 'mAdTitleTxt'", DinTextView.class);
        target.mAdImg = f_2.c(source, R.id.img_ad, "field 'mAdImg'", ImageView.class);
        target.mAdTypeImg = f_2.c(source, R.id.img_type, "field 'mAdTypeImg'", ImageView.class);

        // The back and rule views are not kept on the activity. They are held here only so unbind
        // can clear their listeners.
        view = f_2.a(source, R.id.cl_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DivideRaceBackClickListener(this, target));
        view = f_2.a(source, R.id.activity_regular_txt, "method 'onRegularClick'");
        regularView = view;
        view.setOnClickListener(new DivideRaceRegularClickListener(this, target));
    }

    @Override
    @i_2
    public void unbind() {
        DivideRaceActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.mNextRaceStub = null;
        target.mGoingRaceStub = null;
        target.mFloatButtonView = null;
        target.tvMenu = null;
        target.clMenu = null;
        target.mPictureAdLayout = null;
        target.mAdTitleTxt = null;
        target.mAdImg = null;
        target.mAdTypeImg = null;

        // Listeners are removed and the references dropped so the views no longer hold handlers
        // that reference the activity.
        menuView.setOnClickListener(null);
        menuView = null;
        backView.setOnClickListener(null);
        backView = null;
        regularView.setOnClickListener(null);
        regularView = null;
    }

}
