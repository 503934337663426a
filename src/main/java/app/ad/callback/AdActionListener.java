package app.ad.callback;

/**
 * Declares one callback for confirm and one for cancel.
 */
public interface AdActionListener {

    void onConfirm();

    void onCancel();
}
