/*
 * Callback through which the auth checks report a failure as a message string.
 */
package app.player.auth;

public interface AuthCallback {
    void onError(String message);
}
