package app.ad.adapter;

import android.content.Context;

import app.core.rx.bind.LifecycleBinder;

/**
 * Adds nothing to LifecycleBinder and only passes the context to the superclass.
 */
public class AdAdapter extends LifecycleBinder {

    public AdAdapter(Context context) {
        super(context);
    }
}
