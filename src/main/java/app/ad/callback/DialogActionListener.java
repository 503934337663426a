/*
 * Lets a dialog report which of its two choices the user made.
 */
package app.ad.callback;

/**
 * Declares one callback for confirm and one for cancel.
 */
public interface DialogActionListener {

    void onConfirm();

    void onCancel();
}
