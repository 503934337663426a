/*
 * Single-method contract for something whose pending work can be cancelled.
 */
package ui.widget.util;

public interface Cancelable {
    void cancel();
}
