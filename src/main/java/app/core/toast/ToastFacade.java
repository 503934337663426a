/*
 * Wraps one Android Toast so callers that only know the ToastBuilder interface can configure and
 * show it. create builds the Toast with Toast.makeText first, and each setter then forwards to it
 * and returns this for chaining.
 */
package app.core.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.web.host.ToastBuilder;

/**
 * A Toast behind the ToastBuilder calls, each passed on to the Toast method of the same name.
 */
public class ToastFacade implements ToastBuilder {
    public final Toast toast;

    public ToastFacade(Toast toast) {
        this.toast = toast;
    }

    /**
     * The duration goes straight to makeText, which takes Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static ToastBuilder create(Context context, String text, int duration) {
        return new ToastFacade(Toast.makeText(context, text, duration));
    }

    @Override
    public ToastBuilder setView(View view) {
        toast.setView(view);
        return this;
    }

    @Override
    public ToastBuilder setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public ToastBuilder setMargin(float horizontalMargin, float verticalMargin) {
        toast.setMargin(horizontalMargin, verticalMargin);
        return this;
    }

    @Override
    public ToastBuilder setDuration(long duration) {
        // The interface takes a long but Toast takes an int, so the value is narrowed; a value
        // outside the int range wraps instead of failing, e.g. 4294967297 becomes 1.
        toast.setDuration((int) duration);
        return this;
    }

    @Override
    public ToastBuilder setText(String text) {
        toast.setText(text);
        return this;
    }

    @Override
    public void show() {
        toast.show();
    }

    @Override
    public void cancel() {
        toast.cancel();
    }
}
