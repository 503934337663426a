/*
 * Creates a wrap-content popup around a new empty View and shows it at x, y in the parent's window
 * coordinates, with no gravity applied.
 */
package app.core.popup;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a popup at a point of a view's window.
 */
public class PopupHelper {

    public static PopupWindow showAt(View parent, int x, int y) {
        PopupWindow popup = new PopupWindow(new View(parent.getContext()),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        // Returned so that the caller can dismiss it.
        return popup;
    }
}
