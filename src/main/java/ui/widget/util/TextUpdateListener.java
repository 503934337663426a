/*
 * Animator listener that shows each frame's value as plain text in a RiseNumberTextView. On the
 * final frame it resets the view's state to 0 and calls the end listener if one is set.
 */
package ui.widget.util;

import android.animation.ValueAnimator;

import cn.lannenia.wlwalk.other.widget.RiseNumberTextView;

public class TextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RiseNumberTextView owner;

    public TextUpdateListener(RiseNumberTextView riseNumberTextView) {
        this.owner = riseNumberTextView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Uses the value's own toString, so an integer animation shows "42" while a float one
        // shows "42.5".
        this.owner.setText(animation.getAnimatedValue().toString());
        if (animation.getAnimatedFraction() >= 1.0f) {
            RiseNumberTextView.setState(this.owner, 0);
            if (RiseNumberTextView.getEndListener(this.owner) != null) {
                RiseNumberTextView.getEndListener(this.owner).onEnd();
            }
        }
    }
}
