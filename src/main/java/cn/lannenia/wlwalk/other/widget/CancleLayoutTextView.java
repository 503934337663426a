/*
 * A text view whose onLayout does nothing, so the layout step of AppCompatTextView and TextView is
 * skipped while measuring and drawing still run through the superclasses.
 */
package cn.lannenia.wlwalk.other.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CancleLayoutTextView extends AppCompatTextView {
    public CancleLayoutTextView(Context context) {
        this(context, null);
    }

    public CancleLayoutTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Intentionally skips the default layout pass
    }

}
