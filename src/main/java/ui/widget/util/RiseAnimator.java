/*
 * Contract for a number-rise animation: set an int or float range, a duration and an end listener,
 * then start.
 */
package ui.widget.util;

import cn.lannenia.wlwalk.other.widget.RiseNumberTextView;

public interface RiseAnimator {
    public void setFloatRange(float start, float end);

    public void setIntRange(int start, int end);

    public void setDuration(long duration);

    public void setOnEndListener(RiseNumberTextView.OnEndListener listener);

    public void start();
}
