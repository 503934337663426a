package app.device;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's option type (glide's generated GlideOptions). GlideRequest and GlideRequests
 * copy foreign options into one before writing to them.
 */
final class ImageOptions extends RequestOptions implements Cloneable {
}
