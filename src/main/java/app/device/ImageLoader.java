package app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static facade over Glide; each method forwards to the matching Glide call.
 */
public final class ImageLoader {
    @Nullable
    public static File getCachedFile(@NonNull Context context, @NonNull String url) {
        return Glide.getPhotoCacheDir(context, url);
    }

    @Nullable
    public static File getCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @NonNull
    public static ManagedRequestManager getRequestManager(@NonNull Context context) {
        // The cast throws ClassCastException unless Glide is set up to hand back
        // ManagedRequestManager instances.
        return (ManagedRequestManager) Glide.with(context);
    }

    @NonNull
    public static Glide getRetriever(@NonNull Context context) {
        return Glide.get(context);
    }

    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void setInstance(Glide instance) {
        // Replaces the global Glide instance; meant for tests.
        Glide.init(instance);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void init(@NonNull Context context, @NonNull GlideBuilder options) {
        Glide.init(context, options);
    }

    @SuppressLint({"VisibleForTests"})
    @VisibleForTesting
    public static void tearDown() {
        // Releases the global Glide instance so tests can start fresh.
        Glide.tearDown();
    }

    @NonNull
    public static ManagedRequestManager withActivity(@NonNull Activity activity) {
        return (ManagedRequestManager) Glide.with(activity);
    }

    @NonNull
    public static ManagedRequestManager withFragmentActivity(@NonNull FragmentActivity activity) {
        return (ManagedRequestManager) Glide.with(activity);
    }

    @NonNull
    public static ManagedRequestManager withFragment(@NonNull Fragment fragment) {
        return (ManagedRequestManager) Glide.with(fragment);
    }

    @Deprecated
    @NonNull
    public static ManagedRequestManager withFragment(@NonNull android.app.Fragment fragment) {
        return (ManagedRequestManager) Glide.with(fragment);
    }

    @NonNull
    public static ManagedRequestManager withView(@NonNull View view) {
        return (ManagedRequestManager) Glide.with(view);
    }
}
