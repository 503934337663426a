/*
 * Has a single method, so a lambda can serve as one.
 */
package app.core.common.component.statistics;

/**
 * Told when a stats view leaves its window.
 */
public interface DestroyListener {
    void onDestroy();
}
