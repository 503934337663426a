/*
 * Callback base for HttpClient requests: every hook is empty except onSuccess, so a subclass
 * overrides only the outcomes it handles.
 */
package app.api.callback;

import app.api.error.ApiException;

/**
 * The answer of one callback-form request, on the main thread: onStart, then onSuccess, or
 * onFail and onError, then onFinish and onComplete. A subclass overrides the hooks it needs;
 * a reply of plain text also reaches onScript.
 */
public abstract class ApiCallback<T> {

    public void onStart() {
    }

    /**
     * A subclass that overrides onSuccess without calling super no longer gets onScript for String
     * replies.
     */
    public void onSuccess(T data) {
        if (data instanceof String) {
            onScript((String) data);
        }
    }

    public void onScript(String js) {
    }

    public void onFail(ApiException e) {
    }

    public void onError(ApiException e) {
    }

    public void onFinish() {
    }

    public void onComplete() {
    }
}
