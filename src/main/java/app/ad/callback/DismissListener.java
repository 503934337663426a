/*
 * Single-method callback invoked on dismissal; it carries no data.
 */
package app.ad.callback;

public interface DismissListener {
     void onDismiss();
    }
