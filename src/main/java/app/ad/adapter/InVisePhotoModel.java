/*
 * Gives its context to LifecycleBinder, so requests made through it end when the activity behind
 * that context is destroyed.
 */
package app.ad.adapter;

import android.content.Context;

import app.core.rx.bind.LifecycleBinder;

/**
 * Adds nothing to LifecycleBinder and only passes the context to the superclass.
 */
public class InVisePhotoModel extends LifecycleBinder {

    public InVisePhotoModel(Context context) {
        super(context);
    }
}
