/*
 * Decides whether the player may run, either from a signed token checked locally or from a list of
 * allowed domains fetched from an auth server. setCredentials verifies the sign and chooses local
 * or online mode. init loads the last check time and domain list from SharedPreferences so that
 * authorize can answer at once from the cache. authorize sets status from that cache and returns
 * straight away. When the cache has expired it also starts a background thread that posts to the
 * server, saves the reply with saveCache and updates status, so a later call sees the new result.
 */
package app.player.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

import app.network.config.http.HttpClient;
import app.player.util.HttpRequest;
import app.player.util.Logger;
import app.player.util.SdkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthManager {
    public static boolean enabled = true;
    public AuthStatus status = AuthStatus.UnCheck;
    public Context context;
    /**
     * Milliseconds of the last server reply. A value of 0 means no check has run yet, which makes
     * the first expiry test pass.
     */
    public long lastCheckTime = 0;
    /**
     * True when the sign alone settles the outcome (see setCredentials). isAuthorized then reads
     * status instead of calling authorize.
     */
    public boolean local;
    public AuthCallback callback;
    public String url;
    public String domainList;
    /**
     * Stays zero until the first expiry test, which computes it once from the status at that
     * moment and keeps it afterwards.
     */
    public long cacheTimeout;
    public String appId;
    public String source;
    public String sign;

    private enum AuthStatus {
        UnCheck, Authorized, UnAuthorized,
    }

    public AuthManager() {
    }

    /**
     * Holder idiom: INSTANCE is created only when getInstance first touches Holder.
     */
    private static class Holder {
        public static final AuthManager INSTANCE = new AuthManager();

        public static AuthManager getInstance() {
            return INSTANCE;
        }
    }

    public static synchronized AuthManager getInstance() {
        return Holder.getInstance();
    }

    public boolean isAuthorized() {
        if (local) {
            return status == AuthStatus.Authorized;
        } else {
            return authorize(null, null);
        }
    }

    /**
     * 初始化 AuthManager ，主要获取 cache 中 domainList 与 lastCheckTime
     * 目的是在离线的情况下本地授权校验
     *
     * @param context
     */
    public void init(Context context) {
        // Only the first call with a non-null context loads the cache. Later calls keep the
        // earlier context and values.
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
            status = AuthStatus.UnCheck;
            SharedPreferences preferences = this.context.getSharedPreferences("movieous", Context.MODE_PRIVATE);
            String lastCheckTimeStr = preferences.getString("ts", "");
            String domainListStr = preferences.getString("domainList", "");
            if (!"".equals(lastCheckTimeStr)) {
                byte[] lastCheckTimeBytes = Base64.decode(lastCheckTimeStr, Base64.DEFAULT);
                lastCheckTime = Long.valueOf(new String(lastCheckTimeBytes));
            }
            if (!TextUtils.isEmpty(domainListStr)) {
                byte[] domainListBytes = Base64.decode(domainListStr, Base64.DEFAULT);
                domainList = new String(domainListBytes);
            }
        }
    }

    public void setCredentials(String appId, String sign, String source) {
        this.appId = appId;
        this.sign = sign;
        this.source = source;
        // verifySign compares against this.appId, so appId must be assigned first. It returns true
        // only for a well-formed sign whose appid matches and whose localauth flag is false, so
        // local is false only in that case and the server must decide. A bad sign, a mismatched
        // appid or localauth true all make local true and leave status as verifySign set it.
        this.local = !verifySign(sign);
    }


    public boolean authorize(String url, AuthCallback callback) {
        if (!enabled) {
            status = AuthStatus.Authorized;
            return true;
        }
        this.url = SdkUtils.buildUrl(url);
        //根据 url 与 本地缓存 domainList 设置 status
        status = resolveDomainStatus(domainList, this.url);

        // The original url argument, not this.url, picks the path. No URL means a sign check; a
        // URL means an online domain check whose failure is reported to callback.
        if (TextUtils.isEmpty(url)) {
            checkAsync(true);
        } else {
            //创建回调以通知 Domain 的状态
            this.callback = callback;
            checkAsync(false);
        }
        // UnCheck counts as allowed, so an app with no cache and no reply yet is not blocked.
        return status != AuthStatus.UnAuthorized;
    }

    private void checkAsync(Boolean bySign) {
        // Needs the context from init, which saveCache writes through. An unexpired cache skips
        // the network entirely.
        if (context == null || !isCacheExpired()) {
            return;
        }
        if (bySign) {
            new Thread(signCheckTask).start();
        } else {
            new Thread(onlineCheckTask).start();
        }
    }

    private boolean isCacheExpired() {
        long elapsed = System.currentTimeMillis() - lastCheckTime;
        if (cacheTimeout == 0) {
            cacheTimeout = cacheTimeoutFor(status);
        }
        return elapsed > cacheTimeout;
    }

    public Runnable signCheckTask = () -> runSignAuth();

    public Runnable onlineCheckTask = () -> runOnlineAuth();

    private void runSignAuth() {
        requestSignAuth();
    }

    private void requestSignAuth() {

        if (TextUtils.isEmpty(sign)) {
            Logger.error("AuthManager", "Unauthorized, sign is null!");
            status = AuthStatus.UnAuthorized;
            if (callback != null) {
                callback.onError("Unauthorized, sign is null!");
            }
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", appId);
            jsonObject.put("sign", sign);
            jsonObject.put("source", source);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String target = "https://sdkauth.vidsdk.example/api/shortvideo/auth";
        HttpRequest httpRequest = new HttpRequest("POST", target, jsonObject.toString());
        // lastCheckTime and the cache are updated with whatever execute returned, so the next
        // check waits out the timeout even after an unusable reply.
        String domainListStr = httpRequest.execute(false);
        lastCheckTime = System.currentTimeMillis();
        saveCache(lastCheckTime, domainListStr);
        status = resolveSignStatus(domainListStr);

    }

    private boolean verifySign(String sign) {
        // Expects three dot-separated parts; only the middle part is decoded as Base64 JSON and
        // read.
        String[] signContentList = sign.split("\\.");
        if (signContentList.length != 3) {
            Logger.error("AuthManager", "error: sign does not match the rules that have been agreed!");
            status = AuthStatus.UnAuthorized;
            return false;
        }
        String signPayload = SdkUtils.decodeBase64(signContentList[1]);
        try {
            JSONObject jsonObject = new JSONObject(signPayload);
            String srcAppId = jsonObject.optString("appid");
            boolean authResult = jsonObject.optBoolean("localauth");
            if (!srcAppId.equals(this.appId)) {
                Logger.error("AuthManager", "sign error: appid does not match the rules that have been agreed!");
                status = AuthStatus.UnAuthorized;
                return false;
            }
            if (authResult) {
                Logger.info("AuthManager", "Auth success!");
                status = AuthStatus.Authorized;
                // Returning false here selects local mode, so isAuthorized reports Authorized from
                // status without any network call.
                return false;
            }
            return true;
        } catch (JSONException e) {
            Logger.error("AuthManager", "sign error: " + e.getMessage());
            status = AuthStatus.UnAuthorized;
            return false;
        }
    }

    private void runOnlineAuth() {
        requestOnlineAuth();
    }

    private void requestOnlineAuth() {
        String appId = readAppId();
        if ("".equals(appId)) {
            return;
        }
        String target = "https://sdkauth.vidsdk.example/api/shortvideo/auth";
        String apiUrl = target + "?appid=" + appId;
        try {
            String domainListStr = "";
            URL url = new URL(HttpClient.resolve(apiUrl));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            int responseCode = connection.getResponseCode();
            // A 200 reply is parsed as a domain list, and a 401 rejects outright. Any other code
            // leaves status UnCheck, which authorize treats as allowed. Non-200 replies save an
            // empty list over the cache.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                domainListStr = readStream(connection.getInputStream());
                status = resolveDomainStatus(domainListStr, this.url);
            } else if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                status = AuthStatus.UnAuthorized;
            } else {
                status = AuthStatus.UnCheck;
            }
            connection.disconnect();
            if (status == AuthStatus.UnAuthorized && callback != null) {
                callback.onError("Url is invalid => " + this.url);
            }
            // This is reached only without an IOException. On a network failure lastCheckTime
            // stays as it was, so the next authorize call tries again.
            lastCheckTime = System.currentTimeMillis();
            saveCache(lastCheckTime, domainListStr);
        } catch (IOException e) {
        }
    }

    private String readAppId() {
        String appId = "";
        if (context != null) {
            appId = SdkUtils.getAppId(context);
        }
        return appId;
    }

    private String readStream(InputStream is) {
        // The \A delimiter matches only at the start of input, so next returns the whole stream as
        // one token; an empty stream gives "".
        Scanner s = new Scanner(is).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    private AuthStatus resolveDomainStatus(String domainListStr, String url) {
        AuthStatus authStatus = AuthStatus.UnCheck;
        if (TextUtils.isEmpty(url)) {
            authStatus = resolveSignStatus(domainListStr);
            return authStatus;
        }
        if (TextUtils.isEmpty(domainListStr)) {
            return authStatus;
        }
        try {
            JSONObject jsonObject = new JSONObject(domainListStr);
            if (jsonObject.has("domains")) {
                JSONArray domains = jsonObject.optJSONArray("domains");
                // Once a domains array exists, the default becomes UnAuthorized, and only an exact
                // string match with the built URL authorizes. Text without domains, or text that
                // fails to parse, stays UnCheck.
                authStatus = AuthStatus.UnAuthorized;
                for (int i = 0; i < domains.length(); i++) {
                    if (domains.optString(i).equals(url)) {
                        authStatus = AuthStatus.Authorized;
                        break;
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.info("AuthManager", "vidsdk auth: " + authStatus);
        return authStatus;
    }

    private void saveCache(long currentTime, String domainsStr) {
        domainList = domainsStr;
        SharedPreferences.Editor editor = context.getSharedPreferences("movieous", Context.MODE_PRIVATE).edit();
        // Both values are stored Base64-encoded, the form that init decodes. The in-memory
        // domainList is updated too, so the next authorize call reads the new reply.
        editor.putString("ts", Base64.encodeToString(String.valueOf(currentTime).getBytes(), Base64.DEFAULT));
        editor.putString("domainList", Base64.encodeToString(String.valueOf(domainsStr).getBytes(), Base64.DEFAULT));
        editor.apply();
    }


    private AuthStatus resolveSignStatus(String domainsStr) {
        AuthStatus localStatus = AuthStatus.UnCheck;
        if (TextUtils.isEmpty(domainsStr)) {
            return localStatus;
        }
        try {
            JSONObject jsonObject = new JSONObject(domainsStr);
            String status = jsonObject.optString("status");
            // Only "ok" and "fail" decide the outcome; any other or missing status leaves UnCheck.
            if (status.equals("ok")) {
                localStatus = AuthStatus.Authorized;
            } else if (status.equals("fail")) {
                localStatus = AuthStatus.UnAuthorized;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.info("AuthManager", "vidsdk auth: " + localStatus);
        return localStatus;
    }

    private long cacheTimeoutFor(AuthStatus status) {
        long magnitude;
        int frequency;
        if (status == AuthStatus.Authorized) {
            // 14 * 24 * 3600 * 1000 is 1,209,600,000 ms, which still fits in an int. The random
            // part is in minutes, converted to seconds. Example: randomInt giving 30 yields
            // 1,209,600,000 + 1,800 * 1000 = 1,211,400,000 ms.
            magnitude = 14 * 24 * 3600 * 1000;
            frequency = SdkUtils.randomInt(0, 1440) * 60;
        } else {
            // Any other status is rechecked after one hour plus a random number of seconds.
            // Example: randomInt giving 600 yields 3,600,000 + 600,000 = 4,200,000 ms.
            magnitude = 1000 * 3600;
            frequency = SdkUtils.randomInt(0, 1800);
        }
        return magnitude + frequency * 1000;
    }

}
