/*
 * Callback reporting an ad load's success, or its failure with an error message.
 */
package app.ad.callback;

public interface AdLoadListener {
    void onLoaded();

    void onFailed(String error);
}
