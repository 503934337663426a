/*
 * Shows up to four floating image buttons, two on each side of the race page, from a
 * RaceActivities object. The layout and two translate animations are loaded once at construction.
 * showActivities then handles each slot on its own: a present slot is made visible, animated,
 * given its icon and a click that opens its page in CommWebViewActivity. Only the first button on
 * each side also reports a view when shown and a click when tapped.
 */
package cn.lannenia.wlwalk.module.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.module.activity.bean.RaceActivities;
import cn.lannenia.wlwalk.module.comm.CommWebViewActivity;

import app.core.common.component.statistics.AdReporter;
import app.image.AdImageLoader;

/**
 * 参赛页面左右两侧浮动按钮
 */
public class FloatButtonView extends FrameLayout {

    public Context context;
    /**
     * Shared by both first buttons; the same instance is started on the left and the right view.
     */
    public TranslateAnimation upAnimation;
    public TranslateAnimation downAnimation;

    @BindView(R.id.left_one_img)
    public ImageView leftOneImg;
    @BindView(R.id.left_two_img)
    public ImageView leftTwoImg;
    @BindView(R.id.right_one_img)
    public ImageView rightOneImg;
    @BindView(R.id.right_two_img)
    public ImageView rightTwoImg;

    public FloatButtonView(@NonNull Context context) {
        this(context, null);
    }

    public FloatButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View bindView = LayoutInflater.from(context).inflate(R.layout.widget_race_float_button, this, true);
        ButterKnife.bind(this, bindView);
        // The casts require each anim resource to be a translate animation; any other root type
        // throws here, during construction.
        upAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.anim_tran_up);
        downAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.anim_tran_down);
    }

    public void showActivities(RaceActivities raceActivities) {
        // Each getter may return null, and only the slots that are set get shown.
        RaceActivities.ActivityButton leftOne = raceActivities.getLeft_one();
        RaceActivities.ActivityButton leftTwo = raceActivities.getLeft_two();
        RaceActivities.ActivityButton rightOne = raceActivities.getRight_one();
        RaceActivities.ActivityButton rightTwo = raceActivities.getRight_two();
        // A null slot is skipped entirely, so its view keeps whatever visibility, listener and
        // image it had before, including from an earlier call.
        if (leftOne != null) {
            //埋点
            AdReporter.reportView(getContext(), -207, 8001);
            leftOneImg.setVisibility(View.VISIBLE);
            leftOneImg.startAnimation(upAnimation);
            leftOneImg.setOnClickListener(v -> {
                AdReporter.reportClick(getContext(), -207, 8001);
                // The cast requires this view to have been built with an Activity context;
                // otherwise the click throws ClassCastException.
                CommWebViewActivity.launch((Activity) context, leftOne.getUrl(), leftOne.getTitle());
            });
            AdImageLoader.loadImage(leftOne.getIcon_img(), leftOneImg);
        }

        if (leftTwo != null) {
            leftTwoImg.setVisibility(View.VISIBLE);
            // The second button on each side runs the down animation, while the first ones run the
            // up animation.
            leftTwoImg.startAnimation(downAnimation);
            // No event is reported for this slot, unlike leftOne.
            leftTwoImg.setOnClickListener(v -> CommWebViewActivity.launch((Activity) context, leftTwo.getUrl(), leftTwo.getTitle()));
            AdImageLoader.loadImage(leftTwo.getIcon_img(), leftTwoImg);
        }

        if (rightOne != null) {
            //埋点
            AdReporter.reportView(getContext(), -206, 8001);
            rightOneImg.setVisibility(View.VISIBLE);
            rightOneImg.startAnimation(upAnimation);
            rightOneImg.setOnClickListener(v -> {
                AdReporter.reportClick(getContext(), -206, 8001);
                CommWebViewActivity.launch((Activity) context, rightOne.getUrl(), rightOne.getTitle());
            });
            AdImageLoader.loadImage(rightOne.getIcon_img(), rightOneImg);
        }

        if (rightTwo != null) {
            rightTwoImg.setVisibility(View.VISIBLE);
            rightTwoImg.startAnimation(downAnimation);
            rightTwoImg.setOnClickListener(v -> CommWebViewActivity.launch((Activity) context, rightTwo.getUrl(), rightTwo.getTitle()));
            AdImageLoader.loadImage(rightTwo.getIcon_img(), rightTwoImg);
        }
    }
}
