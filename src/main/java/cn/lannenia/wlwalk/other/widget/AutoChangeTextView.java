/*
 * Cycles a TextSwitcher through a list of strings, one per second, using animations loaded from
 * resources. setDatas stores the list and starts the loop through scheduleNext, which posts the
 * shared task on the handler, and showNextText shows one string, advances the index and reposts
 * the task. Detaching cancels the loop and resets the index, and reattaching reposts an existing
 * task, so rotation restarts from the first string.
 */
package cn.lannenia.wlwalk.other.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;

import cn.lannenia.wlwalk.R;

import ui.widget.util.AutoChangeTextRunnable;
import ui.widget.util.AutoChangeTextViewFactory;
import ui.widget.util.SafeHandler;

import java.util.List;

public class AutoChangeTextView extends TextSwitcher {
    /**
     * Position of the next string to show; stop sets it back to 0.
     */
    public int index = 0;

    /**
     * Created once in scheduleNext and reused for every post, so removeCallbacks(task) can cancel
     * whichever run is pending.
     */
    public Runnable task;
    public Context context;
    public List<String> texts;
    public SafeHandler handler;

    public AutoChangeTextView(Context context) {
        this(context, null);
    }

    public AutoChangeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAnimations();
    }

    private void initAnimations() {
        // Set the ViewFactory of the TextSwitcher that will create TextView object when asked
        handler = new SafeHandler();
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.anim_txt_in);
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.anim_txt_out);
        setInAnimation(in);
        setOutAnimation(out);
        setFactory(new AutoChangeTextViewFactory(this));
    }

    /**
     * Removing first keeps a single pending run, so calling setDatas again restarts the loop
     * instead of running two. The index is kept, not reset.
     */
    private void scheduleNext() {
        handler.removeCallbacks(task);
        if (null == task) {
            task = new AutoChangeTextRunnable(this);
        }
        handler.postDelayed(task, 0);
    }

    @Override
    public void onAttachedToWindow() {
        // Both checks skip a view that never got data; after stop, this restarts the loop at index
        // 0.
        if (null != handler && null != task) {
            handler.removeCallbacks(task);
            handler.postDelayed(task, 0);
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    /**
     * Shows one text and reposts itself after 1000 ms. The index wraps by modulo, so with 3 texts
     * it cycles 0, 1, 2, 0. If the list shrinks below the index or is taken away, nothing is shown
     * and no repost happens, so the loop ends.
     */
    private void showNextText() {
        if (context == null) {
            stop();
            return;
        }
        if (texts != null && index < texts.size()) {
            String str = texts.get(index);
            index++;
            index = index % texts.size();
            long sleetTime = 1 * 1000;
            setText("" + str);
            handler.postDelayed(task, sleetTime);
        }
    }

    /**
     * A null or empty list schedules nothing but still replaces the stored list, so the next
     * showNextText call shows nothing and does not repost.
     */
    public void setDatas(List<String> texts) {
        this.texts = texts;
        if (null != texts && texts.size() > 0) {
            this.scheduleNext();
        }
    }

    public void stop() {
        index = 0;
        if (null != handler && null != task) {
            handler.removeCallbacks(task);
        }
    }

    public static void advance(AutoChangeTextView text) {
        text.showNextText();
    }
}
