package app.core.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.web.host.TweenBuilder;

/**
 * Toasts behind the TweenBuilder calls: target is the toast's view, colour its gravity and
 * offsets, start shows it.
 */
public class ToastFacade implements TweenBuilder {
    public final Toast toast;

    public ToastFacade(Toast toast) {
        this.toast = toast;
    }

    public static TweenBuilder create(Context context, String text, int duration) {
        return new ToastFacade(Toast.makeText(context, text, duration));
    }

    @Override
    public TweenBuilder setTarget(View view) {
        toast.setView(view);
        return this;
    }

    @Override
    public TweenBuilder setColor(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    @Override
    public TweenBuilder scaleTo(float horizontalMargin, float verticalMargin) {
        toast.setMargin(horizontalMargin, verticalMargin);
        return this;
    }

    @Override
    public TweenBuilder setDuration(long duration) {
        toast.setDuration((int) duration);
        return this;
    }

    @Override
    public TweenBuilder setLabel(String text) {
        toast.setText(text);
        return this;
    }

    @Override
    public void start() {
        toast.show();
    }

    @Override
    public void cancel() {
        toast.cancel();
    }
}
