/*
 * An edit text that always shows the DIN-Regular.ttf font from the app's assets, whatever typeface
 * is requested of it.
 */
package cn.lannenia.wlwalk.other.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class DinEditText extends AppCompatEditText {
    public DinEditText(Context context) {
        this(context, null);
    }

    public DinEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DinEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
