/*
 * Configures a toast through setters that return the builder, so calls chain and end in show();
 * cancel() removes it.
 */
package app.web.host;

import android.view.View;

/**
 * 链式 toast 构建器。
 */
public interface ToastBuilder {

    ToastBuilder setView(View view);

    ToastBuilder setGravity(int gravity, int xOffset, int yOffset);

    ToastBuilder setMargin(float horizontalMargin, float verticalMargin);

    ToastBuilder setDuration(long duration);

    ToastBuilder setText(String text);

    void show();

    void cancel();
}
