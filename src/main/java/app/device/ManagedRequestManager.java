package app.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import b.b.a.F;
import b.b.a.G;
import b.b.a.J;

import java.io.File;
import java.net.URL;

/**
 * Overrides the base manager to narrow its return types, so callers get RequestBuilder without
 * casting.
 */
public class ManagedRequestManager extends e.c.a.s {
    public ManagedRequestManager(
            @F e.c.a.e_2 glide, @F e.c.a.e.i_2 lifecycle,
            @F e.c.a.e.o treeNode, @F Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @F
    @b.b.a.j_2
    @Override
    public RequestBuilder<File> c() {
        return (RequestBuilder<File>) super.c();
    }

    @F
    @b.b.a.j_2
    @Override
    public RequestBuilder<File> e() {
        return (RequestBuilder<File>) super.e();
    }

    // Options that are not yet ImageOptions are copied into a new ImageOptions first
    @Override
    public void c(@F e.c.a.h.g_2 toSet) {
        // super.c therefore only receives ImageOptions. A null toSet fails instanceof and goes to
        // the else branch.
        if (toSet instanceof ImageOptions) {
            super.c(toSet);
        } else {
            super.c(new ImageOptions().a(toSet));
        }
    }

    @F
    @b.b.a.j_2
    @Override
    public RequestBuilder<Drawable> load(@G String string) {
        return (RequestBuilder<Drawable>) super.load(string);
    }

    @F
    @Override
    public ManagedRequestManager b(@F e.c.a.h.g_2 requestOptions) {
        // Returns this rather than the super result, so chaining keeps the ManagedRequestManager
        // type.
        super.b(requestOptions);
        return this;
    }

    @F
    @b.b.a.j_2
    @Override
    public RequestBuilder<e.c.a.d.d.e.c_2> d() {
        return (RequestBuilder<e.c.a.d.d.e.c_2>) super.d();
    }

    @F
    @b.b.a.j_2
    @Override
    public RequestBuilder<Drawable> b() {
        return (RequestBuilder<Drawable>) super.b();
    }

    @F
    @b.b.a.j_2
    @Override
    public RequestBuilder<Drawable> d(@G Drawable drawable) {
        return (RequestBuilder<Drawable>) super.d(drawable);
    }

    @F
    @b.b.a.j_2
    @Override
    public RequestBuilder<File> b(@G Object model) {
        return (RequestBuilder<File>) super.b(model);
    }

    @F
    @b.b.a.j_2
    @Override
    public <ResourceType> RequestBuilder<ResourceType> a(
            @F Class<ResourceType> resourceClass) {
        // Builders are created here directly as RequestBuilder. The casts in the other methods
        // succeed only if the builders they receive are RequestBuilder instances.
        return new RequestBuilder<>(d, this, resourceClass, e_4);
    }

    @F
    @Override
    public ManagedRequestManager a(@F e.c.a.h.g_2 requestOptions) {
        super.a(requestOptions);
        return this;
    }

    @F
    @b.b.a.j_2
    @Override
    public RequestBuilder<Bitmap> a() {
        return (RequestBuilder<Bitmap>) super.a();
    }

    @F
    @b.b.a.j_2
    @Override
    public RequestBuilder<Drawable> a(@G Bitmap bitmap) {
        return (RequestBuilder<Drawable>) super.a(bitmap);
    }

    @F
    @b.b.a.j_2
    @Override
    public RequestBuilder<Drawable> a(@G Uri uri) {
        return (RequestBuilder<Drawable>) super.a(uri);
    }

    @F
    @b.b.a.j_2
    @Override
    public RequestBuilder<Drawable> a(@G File file) {
        return (RequestBuilder<Drawable>) super.a(file);
    }

    @F
    @b.b.a.j_2
    @Override
    public RequestBuilder<Drawable> a(@G @J @b.b.a.p Integer resourceId) {
        return (RequestBuilder<Drawable>) super.a(resourceId);
    }

    @Deprecated
    @b.b.a.j_2
    @Override
    public RequestBuilder<Drawable> a(@G URL url) {
        return (RequestBuilder<Drawable>) super.a(url);
    }

    @F
    @b.b.a.j_2
    @Override
    public RequestBuilder<Drawable> a(@G byte[] model) {
        return (RequestBuilder<Drawable>) super.a(model);
    }

    @F
    @b.b.a.j_2
    @Override
    public RequestBuilder<Drawable> a(@G Object model) {
        return (RequestBuilder<Drawable>) super.a(model);
    }
}
