package app.device;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's option type (what Glide's generator writes as GlideOptions). GlideRequest and
 * GlideRequests copy foreign options into one before writing to them.
 */
final class GlideOptions extends RequestOptions implements Cloneable {
}
