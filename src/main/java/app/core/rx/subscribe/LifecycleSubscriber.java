/*
 * Lets a presenter subscribe under this name; subscribe adds nothing itself and passes both
 * arguments unchanged to the inherited subscribeUntilDestroy.
 */
package app.core.rx.subscribe;

import android.content.Context;

import app.core.rx.bind.LifecycleBinder;

import rx.Observable;
import rx.Subscriber;

/**
 * LifecycleBinder for presenters, which subscribe under this name.
 */
public class LifecycleSubscriber extends LifecycleBinder {

    public LifecycleSubscriber(Context context) {
        super(context);
    }

    public <T> void subscribe(Observable<T> observable, Subscriber<T> subscriber) {
        subscribeUntilDestroy(observable, subscriber);
    }
}
