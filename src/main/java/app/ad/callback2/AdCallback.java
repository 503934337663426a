/*
 * Marker type for ad callbacks that adds nothing to ContextHolder.
 */
package app.ad.callback2;

import app.web.host.ContextHolder;

public interface AdCallback extends ContextHolder {

}
