/*
 * Makes one blocking HTTP call with HttpURLConnection and returns the reply text. The URL passes
 * through HttpClient.resolve, and a non-null body is sent as UTF-8 JSON. Any non-2xx status or I/O
 * error is logged through Logger and becomes an empty string, so a caller cannot tell a failure
 * from an empty reply.
 */
package app.player.util;

import app.network.config.http.HttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * One JSON request of the player SDK. The URL gets the app's server setting (HttpClient.resolve).
 * execute() answers the reply body of a 2xx answer, else "" (as on a network error).
 */
public class HttpRequest {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    public final String method;
    public final String url;
    public final String body;

    public HttpRequest(String method, String url, String body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }

    /**
     * Blocks the calling thread for up to the 15 s connect and 20 s read timeouts; Android forbids
     * running it on the main thread.
     */
    public String execute(boolean useCaches) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(HttpClient.resolve(url)).openConnection();
            connection.setRequestMethod(method);
            connection.setUseCaches(useCaches);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            // Without a body nothing is written and no Content-Type is set, so the request goes
            // out bare.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(UTF_8));
                }
            }
            // This call sends the request and waits for the status; anything outside 200 to 299
            // returns the empty string.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                // The log shows the URL as given, not the resolved one.
                Logger.error("HttpRequest", method + " " + url + " answered " + code);
                return "";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
                // The whole body is buffered before decoding, so a multi-byte UTF-8 character
                // split across two reads stays intact.
                return new String(reply.toByteArray(), UTF_8);
            }
        } catch (IOException e) {
            Logger.error("HttpRequest", method + " " + url + " failed: " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
