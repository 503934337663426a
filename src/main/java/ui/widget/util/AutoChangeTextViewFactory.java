/*
 * ViewSwitcher factory that builds each child TextView for an AutoChangeTextView: 14 sp, dark
 * grey, left-aligned, a single line cut with an ellipsis at the end.
 */
package ui.widget.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.lannenia.wlwalk.other.widget.AutoChangeTextView;

public class AutoChangeTextViewFactory implements ViewSwitcher.ViewFactory {
    public final AutoChangeTextView owner;

    public AutoChangeTextViewFactory(AutoChangeTextView autoChangeTextView) {
        this.owner = autoChangeTextView;
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(this.owner.getContext());
        // A float size given without a unit is read as scaled pixels, so it follows the user's
        // font setting.
        tv.setTextSize(14.0f);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.LEFT);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }
}
