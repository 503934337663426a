/*
 * Chains a guide's animations. When one ends, it advances the view's currentIndex and calls
 * GuideView.startAnimations for that view, so each end event moves the sequence on by one step.
 */
package app.guide.builder;

import android.view.animation.Animation;

import cn.lannenia.wlwalk.other.guideview.GuideView;

public class GuideAnimationListener implements Animation.AnimationListener {

    public final GuideView guideView;

    public GuideAnimationListener(GuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        guideView.currentIndex += 1;
        GuideView.startAnimations(guideView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
