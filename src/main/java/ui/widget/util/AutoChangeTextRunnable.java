/*
 * Runnable that hands each run to AutoChangeTextView.advance for the view it was built with, so
 * that step can be posted as a task.
 */
package ui.widget.util;

import cn.lannenia.wlwalk.other.widget.AutoChangeTextView;

public class AutoChangeTextRunnable implements Runnable {
    public final AutoChangeTextView owner;

    public AutoChangeTextRunnable(AutoChangeTextView autoChangeTextView) {
        this.owner = autoChangeTextView;
    }

    @Override
    public void run() {
        AutoChangeTextView.advance(this.owner);
    }
}
