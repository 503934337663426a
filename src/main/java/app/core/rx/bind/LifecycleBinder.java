/*
 * Given an Activity, the constructor registers for activity lifecycle callbacks, and
 * subscribeUntilDestroy adds each subscription to one CompositeSubscription. When that same
 * activity is destroyed, the whole set is cleared and the callback is unregistered.
 */
package app.core.rx.bind;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Runs requests in the background and answers on the main thread, until the activity of its
 * context is destroyed: then every subscription still open is dropped.
 */
public class LifecycleBinder implements Application.ActivityLifecycleCallbacks {
    public final Context context;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public LifecycleBinder(Context context) {
        this.context = context;
        // With a non-Activity context nothing is registered, so its subscriptions are never
        // cleared automatically.
        if (context instanceof Activity) {
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    public <T> void subscribeUntilDestroy(Observable<T> observable, Observer<T> observer) {
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Callbacks arrive for every activity in the app, so only the one this binder was built
        // with ends its work.
        if (activity == context) {
            // clear unsubscribes everything added so far but leaves the set usable, so a later
            // subscribeUntilDestroy would still be accepted.
            subscriptions.clear();
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
