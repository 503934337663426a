/*
 * Holds a view together with its animation, with plain getters and setters and no behaviour of its
 * own.
 */
package app.guide.builder;

import android.view.View;
import android.view.animation.Animation;

public class ViewAnimPair {

    public View view;
    public Animation animation;

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public Animation getAnimation() {
        return animation;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }
}
