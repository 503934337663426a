package app.device;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import b.b.a.F;
import b.b.a.G;
import b.b.a.J;

import java.io.File;
import java.net.URL;

/**
 * Option setters write into the current options if they are already {@link ImageOptions},
 * otherwise the current options are first copied into a new {@link ImageOptions}.
 */
public class RequestBuilder<TranscodeType>
        extends e.c.a.p<TranscodeType> implements Cloneable {
    /**
     * Builds from another builder with a different transcode class. a() below uses it to derive a
     * File builder from this one.
     */
    public RequestBuilder(@F Class<TranscodeType> transcodeClass, @F e.c.a.p<?> other) {
        super(transcodeClass, other);
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setSkipMemoryCache(boolean skip) {
        // Every option setter in this class has this shape: each branch assigns its result to h,
        // and this is returned so calls can be chained. When changing one branch, keep the other
        // in step, or the result will depend on the runtime type of b().
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).d(skip);
        } else {
            h = new ImageOptions().a(h).d(skip);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setPlaceholderRes(@b.b.a.p int resourceId) {
        if (b() instanceof ImageOptions) {
            // The int argument selects h(int). applyCenterCrop calls the no-argument h(), so
            // dropping the argument changes which method runs.
            h = ((ImageOptions) b()).h(resourceId);
        } else {
            h = new ImageOptions().a(h).h(resourceId);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setRetryCount(@b.b.a.x(from = 0) int value) {
        // The annotation asks for 0 or more, but this method does no range check, so a negative
        // value reaches j unchanged. The int argument picks j(int), not the no-argument j() used
        // by applyCircleCrop.
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).j(value);
        } else {
            h = new ImageOptions().a(h).j(value);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> applyFitCenter() {
        if (b() instanceof ImageOptions) {
            // Each of these no-argument calls replaces h with a new result. Later calls build on
            // what earlier ones stored, so the order of calls matters.
            h = ((ImageOptions) b()).f();
        } else {
            h = new ImageOptions().a(h).f();
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> applyCenterCrop() {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).h();
        } else {
            h = new ImageOptions().a(h).h();
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> applyCenterInside() {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).i();
        } else {
            h = new ImageOptions().a(h).i();
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> applyCircleCrop() {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).j();
        } else {
            h = new ImageOptions().a(h).j();
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> applyNoTransform() {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).k();
        } else {
            h = new ImageOptions().a(h).k();
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> applyAutoClone() {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).T();
        } else {
            h = new ImageOptions().a(h).T();
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> applyDontAnimate() {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).U();
        } else {
            h = new ImageOptions().a(h).U();
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> applyOnlyRetrieveFromCache() {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).V();
        } else {
            h = new ImageOptions().a(h).V();
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> applyDefaultOptions() {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).W();
        } else {
            h = new ImageOptions().a(h).W();
        }
        return this;
    }

    /**
     * ManagedRequestManager.a(Class) uses this constructor to create builders for any resource
     * type.
     */
    public RequestBuilder(@F e.c.a.e_2 glide, @F e.c.a.s requestManager,
                          @F Class<TranscodeType> transcodeClass, @F Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setThumbnailMultiplier(
            @b.b.a.q(from = 0.0, to = 1.0) float multiplier) {
        if (b() instanceof ImageOptions) {
            // The float argument selects the a(float) overload. The declared range of 0.0 to 1.0
            // is not checked here.
            h = ((ImageOptions) b()).a(multiplier);
        } else {
            h = new ImageOptions().a(h).a(multiplier);
        }
        return this;
    }

    @Override
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> clone() {
        return (RequestBuilder<TranscodeType>) super.clone();
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setUseAnimation(boolean useAnimation) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).e(useAnimation);
        } else {
            h = new ImageOptions().a(h).e(useAnimation);
        }
        return this;
    }

    @Override
    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> load(@G String path) {
        // The super result is discarded and this is returned, so the static type stays
        // RequestBuilder<TranscodeType> for chaining.
        super.load(path);
        return (RequestBuilder<TranscodeType>) this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setPlaceholder(@G Drawable drawable) {
        if (b() instanceof ImageOptions) {
            // The static type Drawable selects d(Drawable), even when drawable is null. The
            // no-argument d() used by setSkipDiskCache is a different method.
            h = ((ImageOptions) b()).d(drawable);
        } else {
            h = new ImageOptions().a(h).d(drawable);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setOverrideSize(int width, int height) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).b(width, height);
        } else {
            h = new ImageOptions().a(h).b(width, height);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setSkipDiskCache() {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).d();
        } else {
            h = new ImageOptions().a(h).d();
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setError(@G Drawable drawable) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).c(drawable);
        } else {
            h = new ImageOptions().a(h).c(drawable);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setRetryDelay(int delay) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).f(delay);
        } else {
            h = new ImageOptions().a(h).f(delay);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setErrorRes(@b.b.a.p int resourceId) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).e(resourceId);
        } else {
            h = new ImageOptions().a(h).e(resourceId);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> resetOptions() {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).b();
        } else {
            h = new ImageOptions().a(h).b();
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setFallbackRes(@b.b.a.p int resourceId) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).c(resourceId);
        } else {
            h = new ImageOptions().a(h).c(resourceId);
        }
        return this;
    }

    @Override
    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> d(@G Drawable drawable) {
        // Unlike load, this returns the cast result of super rather than this. The cast fails if
        // super returns something that is not a RequestBuilder.
        return (RequestBuilder<TranscodeType>) super.d(drawable);
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setAllowHardware(boolean allow) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).b(allow);
        } else {
            h = new ImageOptions().a(h).b(allow);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> applyBitmapTransform(@F e.c.a.d.o<Bitmap> transformation) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).c(transformation);
        } else {
            h = new ImageOptions().a(h).c(transformation);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public <T> RequestBuilder<TranscodeType> setTransformForClass(@F Class<T> resourceClass,
                                                                  @F e.c.a.d.o<T> transformation) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).b(resourceClass, transformation);
        } else {
            h = new ImageOptions().a(h).b(resourceClass, transformation);
        }
        return this;
    }

    @Override
    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> b(@G e.c.a.h.f_2<TranscodeType> requestListener) {
        return (RequestBuilder<TranscodeType>) super.b(requestListener);
    }

    @Override
    @F
    @b.b.a.j_2
    public RequestBuilder<File> a() {
        // The result always has File as its type argument, whatever TranscodeType is. e.c.a.p.a is
        // applied to the new builder, not to this one.
        return new RequestBuilder<>(File.class, this).a(e.c.a.p.a);
    }

    @Override
    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> b(@G e.c.a.p<TranscodeType> thumbnailRequest) {
        super.b(thumbnailRequest);
        return (RequestBuilder<TranscodeType>) this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setCacheable(boolean cacheable) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).a(cacheable);
        } else {
            // The boolean argument selects a(boolean). Because overloads of a differ only by
            // parameter type, the argument type alone decides which option is written.
            h = new ImageOptions().a(h).a(cacheable);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setDiskCacheStrategy(@F e.c.a.d.b.q diskCacheStrategy) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).a(diskCacheStrategy);
        } else {
            h = new ImageOptions().a(h).a(diskCacheStrategy);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setPriority(@F e.c.a.k_2 priority) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).a(priority);
        } else {
            h = new ImageOptions().a(h).a(priority);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setFallback(@G Drawable drawable) {
        if (b() instanceof ImageOptions) {
            // The drawable is passed through a variable of type Drawable, so a(Drawable) is chosen
            // even for null. A bare null literal would be ambiguous among the a overloads.
            h = ((ImageOptions) b()).a(drawable);
        } else {
            h = new ImageOptions().a(h).a(drawable);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setTheme(@G Resources.Theme theme) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).a(theme);
        } else {
            h = new ImageOptions().a(h).a(theme);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setDownsample(@F e.c.a.d.h_2 downsampleStrategy) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).a(downsampleStrategy);
        } else {
            h = new ImageOptions().a(h).a(downsampleStrategy);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public <T> RequestBuilder<TranscodeType> setOption(@F e.c.a.d.k_2<T> option,
                                                       @F T value) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).b(option, value);
        } else {
            h = new ImageOptions().a(h).b(option, value);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setResourceClass(@F Class<?> resourceClass) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).a(resourceClass);
        } else {
            h = new ImageOptions().a(h).a(resourceClass);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setCompressFormat(@F Bitmap.CompressFormat format) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).a(format);
        } else {
            h = new ImageOptions().a(h).a(format);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setQuality(
            @b.b.a.x(from = 0, to = 100) int value) {
        if (b() instanceof ImageOptions) {
            // An int argument binds to a(int). setFrameTimeMicros passes a long and reaches
            // a(long), so widening or narrowing either parameter would switch which option is set.
            h = ((ImageOptions) b()).a(value);
        } else {
            h = new ImageOptions().a(h).a(value);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setFrameTimeMicros(
            @b.b.a.x(from = 0) long value) {
        if (b() instanceof ImageOptions) {
            // The long argument binds to a(long), not to the a(int) used by setQuality. Keep the
            // parameter type long.
            h = ((ImageOptions) b()).a(value);
        } else {
            h = new ImageOptions().a(h).a(value);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setDecodeFormat(@F e.c.a.d.b_2 decodeFormat) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).a(decodeFormat);
        } else {
            h = new ImageOptions().a(h).a(decodeFormat);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setDownsampler(@F e.c.a.d.d.a.n downsampler) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).a(downsampler);
        } else {
            h = new ImageOptions().a(h).a(downsampler);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> applyTransforms(@F e.c.a.d.o<Bitmap>... transforms) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).a(transforms);
        } else {
            h = new ImageOptions().a(h).a(transforms);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> setTransform(@F e.c.a.d.o<Bitmap> transformation) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).b(transformation);
        } else {
            h = new ImageOptions().a(h).b(transformation);
        }
        return this;
    }

    @F
    @b.b.a.j_2
    public <T> RequestBuilder<TranscodeType> setTransformClass(@F Class<T> resourceType,
                                                               @F e.c.a.d.o<T> transformation) {
        if (b() instanceof ImageOptions) {
            h = ((ImageOptions) b()).a(resourceType, transformation);
        } else {
            h = new ImageOptions().a(h).a(resourceType, transformation);
        }
        return this;
    }

    @Override
    @F
    public RequestBuilder<TranscodeType> a(@G e.c.a.p<TranscodeType> otherRequest) {
        // Returns this rather than the super result, so chaining keeps the RequestBuilder type.
        super.a(otherRequest);
        return (RequestBuilder<TranscodeType>) this;
    }

    @Override
    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> a(@F e.c.a.t<?, ? super TranscodeType> transitionOptions) {
        super.a(transitionOptions);
        return (RequestBuilder<TranscodeType>) this;
    }

    @Override
    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> a(@F e.c.a.h.g_2 requestOptions) {
        super.a(requestOptions);
        return (RequestBuilder<TranscodeType>) this;
    }

    @Override
    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> a(@G e.c.a.h.f_2<TranscodeType> requestListener) {
        super.a(requestListener);
        return (RequestBuilder<TranscodeType>) this;
    }

    @SafeVarargs
    @Override
    @F
    @b.b.a.j_2
    public final RequestBuilder<TranscodeType> a(@G e.c.a.p<TranscodeType>... requests) {
        // @SafeVarargs is only allowed on final, static or private methods, which is why this
        // override is final and cannot be overridden further.
        return (RequestBuilder<TranscodeType>) super.a(requests);
    }

    @Override
    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> a(float sizeMultiplier) {
        super.a(sizeMultiplier);
        return (RequestBuilder<TranscodeType>) this;
    }

    @Override
    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> a(@G Object model) {
        super.a(model);
        return (RequestBuilder<TranscodeType>) this;
    }

    @Override
    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> a(@G Bitmap bitmap) {
        return (RequestBuilder<TranscodeType>) super.a(bitmap);
    }

    @Override
    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> a(@G Uri uri) {
        super.a(uri);
        return (RequestBuilder<TranscodeType>) this;
    }

    @Override
    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> a(@G File file) {
        super.a(file);
        return (RequestBuilder<TranscodeType>) this;
    }

    @Override
    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> a(@G
                                           @J
                                           @b.b.a.p Integer resourceId) {
        return (RequestBuilder<TranscodeType>) super.a(resourceId);
    }

    @Deprecated
    @Override
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> a(@G URL url) {
        super.a(url);
        return (RequestBuilder<TranscodeType>) this;
    }

    @Override
    @F
    @b.b.a.j_2
    public RequestBuilder<TranscodeType> a(@G byte[] model) {
        return (RequestBuilder<TranscodeType>) super.a(model);
    }
}
