/*
 * Starts the SDK's licence manager with a context, then hands it this app's identity: the package
 * name, the app key (null becomes empty) and the fixed source android. init runs before
 * setCredentials.
 */
package app.player.core;

import android.content.Context;

import app.player.auth.AuthManager;
import app.player.util.SdkUtils;

/**
 * The SDK's start, from PlayerEnv.init: the licence manager reads its cached result and takes the
 * app key as the licence sign of this app. Whether playing is allowed is then
 * AuthManager.getInstance().isAuthorized() (or authorize(url, callback) for a play URL).
 */
public final class SdkInitializer {
    public static final String SOURCE = "android";

    public static void init(Context context, String appKey) {
        AuthManager auth = AuthManager.getInstance();
        auth.init(context);
        auth.setCredentials(SdkUtils.getAppId(context), appKey == null ? "" : appKey, SOURCE);
    }
}
