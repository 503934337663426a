// Small replacement for RxPermissions (RxJava 1 variant, not served by any registry): asks for
// runtime permissions through a headless fragment and emits whether all were granted.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsFragment";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * On subscribe (on the main thread): emits true at once when all are held, else asks for the
     * missing ones and emits whether all were granted; then completes.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.unsafeCreate(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                List<String> missing = missing(permissions);
                // Below Android M, a permission the package does not hold still gives false
                // without asking; the library emits true there for every permission.
                if (missing.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    emit(subscriber, missing.isEmpty());
                    return;
                }
                PermissionFragment fragment = fragment();
                if (fragment == null) {
                    emit(subscriber, false);
                    return;
                }
                fragment.ask(missing.toArray(new String[0]), granted -> emit(subscriber, granted));
            }
        });
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (permissions == null) {
            return missing;
        }
        for (String p : permissions) {
            if (activity.checkPermission(p, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing;
    }

    /** The activity's headless fragment, added on first use; null once the activity is gone. */
    private PermissionFragment fragment() {
        if (activity.isFinishing()) {
            return null;
        }
        FragmentManager fm = activity.getFragmentManager();
        Fragment found = fm.findFragmentByTag(FRAGMENT_TAG);
        if (found instanceof PermissionFragment) {
            return (PermissionFragment) found;
        }
        PermissionFragment fragment = new PermissionFragment();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        fm.executePendingTransactions();
        return fragment;
    }

    private static void emit(Subscriber<? super Boolean> subscriber, boolean granted) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }

    interface ResultCallback {
        void onResult(boolean allGranted);
    }

    /** Headless fragment that owns the permission requests and their answers. */
    public static class PermissionFragment extends Fragment {

        private final SparseArray<ResultCallback> pending = new SparseArray<>();
        private int nextCode = 1;

        public PermissionFragment() {
            setRetainInstance(true);
        }

        void ask(String[] permissions, ResultCallback callback) {
            int code = nextCode;
            nextCode = nextCode % 0xff + 1;
            pending.put(code, callback);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            ResultCallback callback = pending.get(requestCode);
            if (callback == null) {
                return;
            }
            pending.remove(requestCode);
            boolean all = grantResults != null && grantResults.length > 0;
            if (all) {
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        all = false;
                        break;
                    }
                }
            }
            callback.onResult(all);
        }
    }
}
