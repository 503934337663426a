/*
 * Subclasses Glide's RequestManager so the builders it hands out are typed GlideRequest and its
 * chaining calls return GlideRequests. All builders are created in as(). The base asDrawable,
 * asBitmap, asGif, asFile and downloadOnly build through it, and each load overload starts from
 * asDrawable, so every downcast here lands on a GlideRequest. The class keeps no state of its own
 * beyond the base manager's.
 */
package app.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Overrides the base manager to narrow its return types, so callers get GlideRequest without
 * casting.
 */
public class GlideRequests extends RequestManager {
    /**
     * Arguments go unchanged to the base constructor, which registers the manager with lifecycle
     * so its requests follow that lifecycle's start and stop.
     */
    public GlideRequests(
            @NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> asFile() {
        // The base builds this through as(File.class), so the narrowing cast holds.
        return (GlideRequest<File>) super.asFile();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> downloadOnly() {
        // A File builder like asFile but preset with download-only options, for callers that want
        // the file rather than a displayed image.
        return (GlideRequest<File>) super.downloadOnly();
    }

    // Options that are not yet GlideOptions are copied into a new GlideOptions first
    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // super.setRequestOptions therefore only receives GlideOptions. A null toSet fails instanceof and goes to
        // the else branch.
        if (toSet instanceof GlideOptions) {
            // Already a GlideOptions, so it is handed on without wrapping.
            super.setRequestOptions(toSet);
        } else {
            // apply reads every setting from toSet into the fresh GlideOptions; toSet itself is
            // left as it was.
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        // The string becomes the model of an asDrawable() builder; a null string still yields a
        // builder.
        return (GlideRequest<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    public GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Returns this rather than the super result, so chaining keeps the GlideRequests
        // type.
        super.setDefaultRequestOptions(requestOptions);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        // Every load overload starts here, so all their casts depend on this one.
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        // Starts from downloadOnly() before setting the model, so any model yields a File builder.
        return (GlideRequest<File>) super.download(model);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Builders are created here directly as GlideRequest. The casts in the other methods
        // succeed only if the builders they receive are GlideRequest instances.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        super.applyDefaultRequestOptions(requestOptions);
        // Unlike setDefaultRequestOptions, which replaces the defaults, this merges requestOptions
        // into the current ones.
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
        // The Integer is a raw or drawable resource id, as its annotations say.
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        // Overloads are chosen at compile time: a String declared as Object lands here, while a
        // String-typed argument goes to load(String).
        return (GlideRequest<Drawable>) super.load(model);
    }
}
