/*
 * Collects the settings for one guide overlay through chained calls: the context, an inflated
 * view, a position, radius and offset values, whether it can be cancelled, and an animation. Each
 * setter stores its value and returns the builder, and the fields are public so they can be read
 * directly.
 */
package app.guide.builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

public class GuideBuilder {

    public static enum Position{
        LEFT,RIGHT,TOP,BOTTOM;
    }

    public Context context;
    public View view;
    public Position position = Position.BOTTOM;
    public float radiusX=0;
    public float radiusY=0;
    public float offsetX=0;
    public float offsetY=0;
    public boolean cancelable;
    public Animation animation;


    public GuideBuilder(Context context) {
        this.context = context;
    }

    public GuideBuilder setPosition(Position position){
        this.position = position;
        return this;
    }

    /**
     * Arguments come as radii first, then offsets, in the order rx, ry, ox, oy.
     */
    public GuideBuilder setOffsets(float rx,float ry,float ox,float oy){
        this.offsetY = oy;
        this.offsetX = ox;
        this.radiusX = rx;
        this.radiusY = ry;
        return this;
    }

    public GuideBuilder setLayoutId(int layoutId){
        // Inflates with no parent, so the layout's root params are not applied. It relies on the
        // context given to the constructor.
        view = LayoutInflater.from(context).inflate(layoutId, null, false);
        return this;
    }

    public GuideBuilder setAnimation(Animation animation){
        this.animation = animation;
        return this;
    }

    public GuideBuilder setCancelable(boolean cancelable){
        this.cancelable = cancelable;
        return this;
    }
}
