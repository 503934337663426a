/*
 * Extends IOException so that request failures travel along I/O error paths; code is final and is
 * set once.
 */
package app.api.error;

import java.io.IOException;

/**
 * A request that got no usable reply: code is the HTTP status, or -1 without one.
 */
public class ApiException extends IOException {
    public final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }
}
