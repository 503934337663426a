package app.web.host;

import android.view.View;

/**
 * 链式 tween 构建器。
 */
public interface TweenBuilder {

    TweenBuilder setTarget(View p0);

    TweenBuilder setColor(int p0, int p1, int p2);

    TweenBuilder scaleTo(float p0, float p1);

    TweenBuilder setDuration(long p0);

    TweenBuilder setLabel(String p0);

    void start();

    void cancel();
}
