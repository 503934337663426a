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
 * Overrides the base manager to narrow its return types, so callers get RequestBuilder without
 * casting.
 */
public class ManagedRequestManager extends RequestManager {
    public ManagedRequestManager(
            @NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<File> asFile() {
        return (RequestBuilder<File>) super.asFile();
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<File> downloadOnly() {
        return (RequestBuilder<File>) super.downloadOnly();
    }

    // Options that are not yet ImageOptions are copied into a new ImageOptions first
    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // super.setRequestOptions therefore only receives ImageOptions. A null toSet fails instanceof and goes to
        // the else branch.
        if (toSet instanceof ImageOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new ImageOptions().apply(toSet));
        }
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<Drawable> load(@Nullable String string) {
        return (RequestBuilder<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    public ManagedRequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Returns this rather than the super result, so chaining keeps the ManagedRequestManager
        // type.
        super.setDefaultRequestOptions(requestOptions);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<GifDrawable> asGif() {
        return (RequestBuilder<GifDrawable>) super.asGif();
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<Drawable> asDrawable() {
        return (RequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<Drawable> load(@Nullable Drawable drawable) {
        return (RequestBuilder<Drawable>) super.load(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<File> download(@Nullable Object model) {
        return (RequestBuilder<File>) super.download(model);
    }

    @NonNull
    @CheckResult
    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Builders are created here directly as RequestBuilder. The casts in the other methods
        // succeed only if the builders they receive are RequestBuilder instances.
        return new RequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public ManagedRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        super.applyDefaultRequestOptions(requestOptions);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<Bitmap> asBitmap() {
        return (RequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (RequestBuilder<Drawable>) super.load(bitmap);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<Drawable> load(@Nullable Uri uri) {
        return (RequestBuilder<Drawable>) super.load(uri);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<Drawable> load(@Nullable File file) {
        return (RequestBuilder<Drawable>) super.load(file);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<Drawable> load(@Nullable @RawRes @DrawableRes Integer resourceId) {
        return (RequestBuilder<Drawable>) super.load(resourceId);
    }

    @Deprecated
    @CheckResult
    @Override
    public RequestBuilder<Drawable> load(@Nullable URL url) {
        return (RequestBuilder<Drawable>) super.load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<Drawable> load(@Nullable byte[] model) {
        return (RequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @CheckResult
    @Override
    public RequestBuilder<Drawable> load(@Nullable Object model) {
        return (RequestBuilder<Drawable>) super.load(model);
    }
}
