/*
 * Animator listener that writes each frame's value into a RiseNumberTextView through that view's
 * number format. On the final frame it resets the view's state to 0 and fires the end listener.
 */
package ui.widget.util;

import android.animation.ValueAnimator;

import cn.lannenia.wlwalk.other.widget.RiseNumberTextView;

public class RiseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RiseNumberTextView owner;

    public RiseUpdateListener(RiseNumberTextView riseNumberTextView) {
        this.owner = riseNumberTextView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Parsing the string form accepts both Integer and Float animated values.
        this.owner.setText(RiseNumberTextView.getFormat(this.owner).format(Float.parseFloat(animation.getAnimatedValue().toString())));
        if (animation.getAnimatedFraction() >= 1.0f) {
            RiseNumberTextView.setState(this.owner, 0);
            if (RiseNumberTextView.getEndListener(this.owner) != null) {
                RiseNumberTextView.getEndListener(this.owner).onEnd();
            }
        }
    }
}
