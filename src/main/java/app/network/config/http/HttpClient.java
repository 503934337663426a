/*
 * Sends the app's HTTP calls through one shared OkHttp client and turns each reply into the
 * requested type. Every public entry first builds a Request: the URL goes through resolve, and the
 * params become a query string or a form. The Rx forms then wrap execute in an Observable; the
 * callback forms run execute on the shared pool and post the outcome to the main looper. execute
 * is the only place that checks the status, reads the body and parses it, so both forms fail the
 * same way. The instance, client, pool and handler are shared by every caller.
 */
package app.network.config.http;

import android.os.Handler;
import android.os.Looper;

import app.api.callback.ApiCallback;
import app.api.error.ApiException;
import app.network.config.ApiUrls;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/**
 * The app's one HTTP client. GET sends the params as a query string, POST as a form. The reply is
 * parsed with gson into the class asked for (a String class gets the body as it is).
 * The Rx forms return a cold Observable that runs on subscription; the callback forms run in the
 * background and answer on the main thread. Relative paths (requestGet/requestPost) go to
 * ApiUrls.BASE_URL.
 * The system property wlwalk.server (e.g. http://127.0.0.1:18765) points every host the app
 * names at that server, keeping the path; without it the URLs are used as written.
 */
public class HttpClient {
    public static final String SERVER_PROPERTY = "wlwalk.server";
    private static HttpClient instance;

    public final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    public final Gson gson = new Gson();
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Lazily created once; synchronized so two first callers cannot build two clients with two
     * thread pools.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * The URL as the setting points it: with wlwalk.server set, its scheme and host replace the
     * URL's own.
     */
    public static String resolve(String url) {
        // The property is read on every call, so setting it at runtime redirects later requests at
        // once. A URL that does not start with http, such as a relative path, is returned
        // untouched. For a URL whose path is /v1/steps?day=1, the result is the server text
        // followed by /v1/steps?day=1; a URL with no slash after its host gets a single /.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty() || !url.startsWith("http")) {
            return url;
        }
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        return server + (pathStart < 0 ? "/" : url.substring(pathStart));
    }

    /**
     * The request is built now, so a URL that cannot be parsed fails here; the network call runs
     * only when the Observable is subscribed.
     */
    public <T> Observable<T> get(String url, Map params, Class<T> type) {
        return observe(buildGet(url, params), type);
    }

    public <T> Observable<T> post(String url, Map params, Class<T> type) {
        return observe(buildPost(url, params), type);
    }

    /**
     * BASE_URL and path are joined by plain concatenation, so the slash between them has to come
     * from one of the two.
     */
    public <T> Observable<T> requestGet(String path, Map params, Class<T> type) {
        return get(ApiUrls.BASE_URL + path, params, type);
    }

    public <T> Observable<T> requestPost(String path, Map params, Class<T> type) {
        return post(ApiUrls.BASE_URL + path, params, type);
    }

    /**
     * This overload is chosen when the third argument is an ApiCallback; the reply type comes from
     * the callback's class (see enqueue).
     */
    public void get(String url, Map params, ApiCallback callback) {
        enqueue(buildGet(url, params), callback);
    }

    public void post(String url, Map params, ApiCallback callback) {
        enqueue(buildPost(url, params), callback);
    }

    /**
     * A POST through the callback form.
     */
    public void request(String url, Map params, ApiCallback callback) {
        post(url, params, callback);
    }

    private Request buildGet(String url, Map params) {
        HttpUrl.Builder builder = HttpUrl.get(resolve(url)).newBuilder();
        // Null params send the bare URL. Each key and value goes through String.valueOf, so a null
        // value is sent as the text null; HttpUrl percent-encodes both.
        if (params != null) {
            for (Object key : params.keySet()) {
                builder.addQueryParameter(String.valueOf(key), String.valueOf(params.get(key)));
            }
        }
        return new Request.Builder().url(builder.build()).get().build();
    }

    private Request buildPost(String url, Map params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Object key : params.keySet()) {
                body.add(String.valueOf(key), String.valueOf(params.get(key)));
            }
        }
        // Here the URL text is parsed by Request.Builder. With no params the form is empty, but
        // the request is still a POST.
        return new Request.Builder().url(resolve(url)).post(body.build()).build();
    }

    private <T> Observable<T> observe(final Request request, final Type type) {
        // fromCallable runs on whichever thread subscribes, because no scheduler is set here; a
        // subscriber must add subscribeOn to keep this blocking call off the main thread. Each new
        // subscription sends the request again.
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return execute(request, type);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T execute(Request request, Type type) throws IOException {
        // try-with-resources closes the Response, and so frees its connection, on every path,
        // including the throws below.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // Any non-2xx status fails here with that status as the code, before the body is
                // read.
                throw new ApiException(response.code(), "HTTP " + response.code());
            }
            String body = response.body().string();
            // The check is by identity: a String target skips gson and returns the raw body, even
            // an empty one.
            if (type == String.class) {
                return (T) body;
            }
            T result = gson.fromJson(body, type);
            // gson returns null for an empty body, so a 2xx reply with nothing to parse is
            // reported as a failure.
            if (result == null) {
                throw new ApiException(response.code(), "empty reply");
            }
            return result;
        } catch (RuntimeException e) {
            throw new ApiException(-1, String.valueOf(e.getMessage()));
        }
    }

    @SuppressWarnings("unchecked")
    private void enqueue(final Request request, final ApiCallback callback) {
        // The reply type is read from the callback's class, which must directly extend a
        // parameterized type, as an anonymous new ApiCallback<UserInfoBean>() {...} does.
        // Otherwise this cast throws on the calling thread, before onStart.
        final Type type = ((ParameterizedType) callback.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        // onStart runs on the caller's thread, before the request is queued.
        callback.onStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                ApiException error = null;
                try {
                    result = execute(request, type);
                } catch (ApiException e) {
                    error = e;
                } catch (IOException e) {
                    // Network failures reach the callback as an ApiException with code -1.
                    error = new ApiException(-1, String.valueOf(e.getMessage()));
                }
                final Object data = result;
                final ApiException failure = error;
                // The outcome is posted to the main looper, so every callback method below runs on
                // the main thread, in this order.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onSuccess(data);
                        } else {
                            // A failure calls both onFail and onError with the same exception;
                            // onFinish and then onComplete follow after a success and a failure
                            // alike.
                            callback.onFail(failure);
                            callback.onError(failure);
                        }
                        callback.onFinish();
                        callback.onComplete();
                    }
                });
            }
        });
    }
}
