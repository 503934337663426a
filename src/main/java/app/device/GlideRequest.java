/*
 * Extends Glide's RequestBuilder so that every chained call returns GlideRequest rather than the
 * base type, which lets option calls and builder calls mix in one chain. Option setters go through
 * GlideOptions and store their result in the inherited requestOptions field. The remaining
 * overrides (load, listener, thumbnail, transition, error, apply) delegate to RequestBuilder and
 * only narrow the return type. Builders come either from a Glide instance and RequestManager or
 * from an existing builder with a new transcode class, and calls accumulate on the same builder in
 * the order they are made.
 */
package app.device;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Option setters write into the current options if they are already {@link GlideOptions},
 * otherwise the current options are first copied into a new {@link GlideOptions}.
 */
public class GlideRequest<TranscodeType>
        extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Builds from another builder with a different transcode class. getDownloadOnlyRequest() below uses it to derive a
     * File builder from this one.
     */
    public GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull com.bumptech.glide.RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        // Every option setter in this class has this shape: each branch assigns its result to requestOptions,
        // and this is returned so calls can be chained. When changing one branch, keep the other
        // in step, or the result will depend on the runtime type of getMutableOptions().
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).useAnimationPool(flag);
        } else {
            // apply copies every option already held in requestOptions onto the empty GlideOptions
            // before the flag is written, so e.g. a placeholder set by an earlier call is still
            // present afterwards.
            requestOptions = new GlideOptions().apply(requestOptions).useAnimationPool(flag);
        }
        return this;
    }

    /**
     * The placeholder is what is shown while the load is running; this overload takes it as a
     * drawable resource id.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        if (getMutableOptions() instanceof GlideOptions) {
            // The int argument selects placeholder(int). placeholder(Drawable) is a different method, so
            // changing the argument type changes which method runs.
            requestOptions = ((GlideOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int value) {
        // The annotation asks for 0 or more, but this method does no range check, so a negative
        // value reaches timeout unchanged. The int argument picks timeout(int), the only timeout
        // overload.
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).timeout(value);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).timeout(value);
        }
        return this;
    }

    /**
     * circleCrop crops to a centered circle. A later transform-type call such as centerCrop
     * replaces it rather than adding to it, so pass several to transforms in one call to combine
     * them.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> circleCrop() {
        if (getMutableOptions() instanceof GlideOptions) {
            // Each of these no-argument calls replaces requestOptions with a new result. Later calls build on
            // what earlier ones stored, so the order of calls matters.
            requestOptions = ((GlideOptions) getMutableOptions()).circleCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).circleCrop();
        }
        return this;
    }

    /**
     * Keeps decoded bitmaps out of Bitmap.Config.HARDWARE, which is needed when the pixels will be
     * read or drawn on a software Canvas.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).disallowHardwareConfig();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).disallowHardwareConfig();
        }
        return this;
    }

    /**
     * Turns off the transition animation, so the result replaces the placeholder at once.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> dontAnimate() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).dontAnimate();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).dontAnimate();
        }
        return this;
    }

    /**
     * Clears the transformations collected so far, so it must come after any call it is meant to
     * cancel.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> dontTransform() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).dontTransform();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).dontTransform();
        }
        return this;
    }

    /**
     * Scales the whole image to fit inside the target while keeping its aspect ratio, e.g. 400x200
     * into a 100x100 target gives 100x50.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fitCenter() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).fitCenter();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).fitCenter();
        }
        return this;
    }

    /**
     * The optional variants add the transformation only for resource types that support it and
     * skip the others without error, whereas centerCrop and the other required variants fail on an
     * unsupported type.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalCenterCrop();
        }
        return this;
    }

    /**
     * Optional form of centerInside, applied only where the resource type has a matching
     * transformation.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCenterInside() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalCenterInside();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalCenterInside();
        }
        return this;
    }

    /**
     * Optional form of circleCrop; a resource type with no circle-crop support loads
     * untransformed.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalCircleCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalCircleCrop();
        }
        return this;
    }

    /**
     * Optional form of fitCenter, which leaves an unsupported resource type unscaled rather than
     * failing the request.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalFitCenter() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalFitCenter();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalFitCenter();
        }
        return this;
    }

    /**
     * GlideRequests.as(Class) uses this constructor to create builders for any resource
     * type.
     */
    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                          @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        // All four arguments go unchanged to RequestBuilder; this class declares no fields and
        // adds no state of its own.
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Scales the requested size by the multiplier, e.g. 0.5 on a 400x300 target loads about
     * 200x150.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> sizeMultiplier(
            @FloatRange(from = 0.0, to = 1.0) float multiplier) {
        if (getMutableOptions() instanceof GlideOptions) {
            // The float argument selects the sizeMultiplier(float) overload. The declared range of 0.0 to 1.0
            // is not checked here.
            requestOptions = ((GlideOptions) getMutableOptions()).sizeMultiplier(multiplier);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).sizeMultiplier(multiplier);
        }
        return this;
    }

    /**
     * Gives a separate builder, so a shared base request can be copied before each use and given
     * its own load or options. The cast is unchecked.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).useUnlimitedSourceGeneratorsPool(flag);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).useUnlimitedSourceGeneratorsPool(flag);
        }
        return this;
    }

    /**
     * A String model is usually a URL or a file path; null is accepted here and leads to the
     * fallback or error drawable instead of a load.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable String path) {
        // The super result is discarded and this is returned, so the static type stays
        // GlideRequest<TranscodeType> for chaining.
        super.load(path);
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
        if (getMutableOptions() instanceof GlideOptions) {
            // The static type Drawable selects placeholder(Drawable), even when drawable is null. The
            // placeholder(int) overload used for resource ids is a different method.
            requestOptions = ((GlideOptions) getMutableOptions()).placeholder(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).placeholder(drawable);
        }
        return this;
    }

    /**
     * Fixes the target size in pixels instead of taking it from the view, e.g. override(300, 200)
     * decodes for a 300x200 target whatever the ImageView measures.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> override(int width, int height) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).override(width, height);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    /**
     * Scales down only when the image is larger than the target, keeping the aspect ratio; e.g.
     * 50x50 into a 100x100 target stays 50x50, where fitCenter would enlarge it.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> centerInside() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).centerInside();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).centerInside();
        }
        return this;
    }

    /**
     * The fallback is shown when the model passed to load is null, unlike error, which covers a
     * load that fails.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).fallback(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).fallback(drawable);
        }
        return this;
    }

    /**
     * One value for both sides: override(200) is the same as override(200, 200).
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> override(int size) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).override(size);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).override(size);
        }
        return this;
    }

    /**
     * Resource-id form of fallback; an int argument binds here because int does not convert to
     * Drawable.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).fallback(resourceId);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).fallback(resourceId);
        }
        return this;
    }

    /**
     * Scales to fill the target and crops the overflow, e.g. 400x200 into 100x100 scales to
     * 200x100 and keeps the middle 100x100.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> centerCrop() {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).centerCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    /**
     * Resource-id form of the drawable shown when the load fails; error(RequestBuilder) below runs
     * a second request instead.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).error(resourceId);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).error(resourceId);
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
        // Unlike load, this returns the cast result of super rather than this. The cast fails if
        // super returns something that is not a GlideRequest.
        return (GlideRequest<TranscodeType>) super.load(drawable);
    }

    /**
     * With true, the result is neither read from nor written to the memory cache; disk caching is
     * set separately through diskCacheStrategy.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).skipMemoryCache(skip);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).skipMemoryCache(skip);
        }
        return this;
    }

    /**
     * Applies one Bitmap transformation; a second transform call replaces it, so chain several
     * through transforms instead.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).transform(transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    /**
     * Registers the transformation only for resourceClass, e.g. a Transformation<GifDrawable> for
     * animated GIFs, and leaves other resource types untouched.
     */
    @NonNull
    @CheckResult
    public <T> GlideRequest<TranscodeType> transform(@NonNull Class<T> resourceClass,
                                                                  @NonNull Transformation<T> transformation) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).transform(resourceClass, transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).transform(resourceClass, transformation);
        }
        return this;
    }

    /**
     * listener replaces any listener set earlier, while addListener below adds to them; choose by
     * whether earlier listeners must keep firing.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<File> getDownloadOnlyRequest() {
        // The result always has File as its type argument, whatever TranscodeType is. DOWNLOAD_ONLY_OPTIONS is
        // applied to the new builder, not to this one.
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * The thumbnail request runs alongside the main one, and its result is shown until the main
     * result arrives.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(@Nullable com.bumptech.glide.RequestBuilder<TranscodeType> thumbnailRequest) {
        super.thumbnail(thumbnailRequest);
        return this;
    }

    /**
     * With true, the request completes from the caches only and fails instead of fetching the
     * source when nothing is cached.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).onlyRetrieveFromCache(flag);
        } else {
            // The boolean argument goes to onlyRetrieveFromCache(boolean); the method name alone
            // decides which option is written.
            requestOptions = new GlideOptions().apply(requestOptions).onlyRetrieveFromCache(flag);
        }
        return this;
    }

    /**
     * Chooses what goes to the disk cache, e.g. DiskCacheStrategy.NONE for nothing or
     * DiskCacheStrategy.ALL for both source and transformed data.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).diskCacheStrategy(diskCacheStrategy);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).diskCacheStrategy(diskCacheStrategy);
        }
        return this;
    }

    /**
     * Sets how this request is ordered against other pending loads, e.g. Priority.HIGH is served
     * ahead of Priority.LOW.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).priority(priority);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).priority(priority);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
        if (getMutableOptions() instanceof GlideOptions) {
            // The drawable is passed through a variable of type Drawable, so error(Drawable) is chosen
            // even for null. A bare null literal would also fit error(Drawable), as error(int) takes no null.
            requestOptions = ((GlideOptions) getMutableOptions()).error(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).error(drawable);
        }
        return this;
    }

    /**
     * The theme is used when loading drawable resources, so theme attributes inside them resolve
     * against it.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).theme(theme);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).theme(theme);
        }
        return this;
    }

    /**
     * The signature becomes part of the cache key, so changing it, e.g. to a file's modification
     * time, makes an older cached result no longer match.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).signature(signature);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).signature(signature);
        }
        return this;
    }

    /**
     * Generic form for any Option: the type parameter T ties the value to the option's declared
     * type, so a value of the wrong type does not compile.
     */
    @NonNull
    @CheckResult
    public <T> GlideRequest<TranscodeType> set(@NonNull Option<T> option,
                                                       @NonNull T value) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).set(option, value);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).set(option, value);
        }
        return this;
    }

    /**
     * Sets the resource class that Glide decodes into before transcoding to TranscodeType.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).decode(resourceClass);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).decode(resourceClass);
        }
        return this;
    }

    /**
     * Chooses the compression used when a transformed bitmap is written to the disk cache, e.g.
     * Bitmap.CompressFormat.PNG.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).encodeFormat(format);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).encodeFormat(format);
        }
        return this;
    }

    /**
     * Quality from 0 to 100 for lossy formats such as JPEG; the range is not checked here, so e.g.
     * 150 is passed on as given.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> encodeQuality(
            @IntRange(from = 0, to = 100) int value) {
        if (getMutableOptions() instanceof GlideOptions) {
            // An int argument binds to encodeQuality(int). frame passes a long and reaches
            // frame(long); the two options are set by differently named methods.
            requestOptions = ((GlideOptions) getMutableOptions()).encodeQuality(value);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).encodeQuality(value);
        }
        return this;
    }

    /**
     * Chooses which video frame to decode, given as a time in microseconds; e.g. 1000000 is the
     * frame at one second.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> frame(
            @IntRange(from = 0) long value) {
        if (getMutableOptions() instanceof GlideOptions) {
            // The long argument binds to frame(long), not to the encodeQuality(int) used by encodeQuality. Keep the
            // parameter type long.
            requestOptions = ((GlideOptions) getMutableOptions()).frame(value);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).frame(value);
        }
        return this;
    }

    /**
     * Preferred decode format, e.g. DecodeFormat.PREFER_RGB_565 uses 2 bytes per pixel instead of
     * the 4 of ARGB_8888, halving bitmap memory.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat decodeFormat) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).format(decodeFormat);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).format(decodeFormat);
        }
        return this;
    }

    /**
     * Chooses how a large source is scaled down during decoding, e.g.
     * DownsampleStrategy.CENTER_INSIDE, before any transformation runs.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy downsampler) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).downsample(downsampler);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).downsample(downsampler);
        }
        return this;
    }

    /**
     * Applies all given Bitmap transformations in argument order, e.g. new CenterCrop() then new
     * RoundedCorners(16) crops first and rounds the corners after.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transforms) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).transforms(transforms);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).transforms(transforms);
        }
        return this;
    }

    /**
     * Like transform, but the request does not fail when the resource type cannot take a Bitmap
     * transformation.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalTransform(transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalTransform(transformation);
        }
        return this;
    }

    /**
     * Class-specific optional form, used only when the decoded resource is of resourceType.
     */
    @NonNull
    @CheckResult
    public <T> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<T> resourceType,
                                                               @NonNull Transformation<T> transformation) {
        if (getMutableOptions() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) getMutableOptions()).optionalTransform(resourceType, transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalTransform(resourceType, transformation);
        }
        return this;
    }

    /**
     * The given request starts only if this one fails, so it can try another source; the drawable
     * set by error(int) or error(Drawable) is a separate setting.
     */
    @Override
    @NonNull
    public GlideRequest<TranscodeType> error(@Nullable com.bumptech.glide.RequestBuilder<TranscodeType> otherRequest) {
        // Returns this rather than the super result, so chaining keeps the GlideRequest type.
        super.error(otherRequest);
        return this;
    }

    /**
     * Sets the animation from placeholder to result, e.g. a cross-fade; the bound ? super
     * TranscodeType lets options written for a supertype serve this result type.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.transition(transitionOptions);
        return this;
    }

    /**
     * Merges the given options over the current ones, so options holding centerCrop applied after
     * a fitCenter call end with centerCrop. Unlike the setters above, it does not go through
     * GlideOptions.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        super.apply(requestOptions);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
        super.addListener(requestListener);
        return this;
    }

    @SafeVarargs
    @Override
    @NonNull
    @CheckResult
    public final GlideRequest<TranscodeType> thumbnail(@Nullable com.bumptech.glide.RequestBuilder<TranscodeType>... requests) {
        // @SafeVarargs is only allowed on final, static or private methods, which is why this
        // override is final and cannot be overridden further.
        return (GlideRequest<TranscodeType>) super.thumbnail(requests);
    }

    /**
     * Loads the same model a second time at sizeMultiplier of the target size as a quick preview,
     * e.g. 0.1 on a 500x500 target gives a 50x50 thumbnail.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        super.thumbnail(sizeMultiplier);
        return this;
    }

    /**
     * Catch-all overload: it is chosen only when no more specific load fits the argument's static
     * type, e.g. a variable typed Object even when it holds a String.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        super.load(model);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.load(bitmap);
    }

    /**
     * A Uri model covers sources such as content and file URIs, e.g. an image picked from the
     * gallery.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
        super.load(uri);
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable File file) {
        super.load(file);
        return this;
    }

    /**
     * An int argument boxes to Integer and binds here rather than to load(Object), since Integer
     * is the more specific parameter; the id may name a raw or a drawable resource.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable
                                           @RawRes
                                           @DrawableRes Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @Deprecated
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
        super.load(url);
        return this;
    }

    /**
     * Loads from encoded image bytes held in memory, e.g. a JPEG file read into an array.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
        return (GlideRequest<TranscodeType>) super.load(model);
    }
}
