/*
 * A text view that always shows the DIN-Regular.ttf font from the app's assets, whatever typeface
 * is requested of it.
 */
package cn.lannenia.wlwalk.other.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DinTextView extends AppCompatTextView {

    public DinTextView(Context context) {
        super(context);
    }

    public DinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DinTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores tf, even null, and creates the asset font again on every call, so any typeface
     * passed through this method is replaced.
     */
    @Override
    public void setTypeface(@Nullable Typeface tf) {
        super.setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                "DIN-Regular.ttf"));
    }
}
