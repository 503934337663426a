/*
 * Gives main-page models the LifecycleBinder base, built from a Context, and adds no members of
 * its own.
 */
package app.mainpage.base;

import android.content.Context;

import app.core.rx.bind.LifecycleBinder;

public class MainPageBaseModel extends LifecycleBinder {
    public MainPageBaseModel(Context context) {
        super(context);
    }
}
