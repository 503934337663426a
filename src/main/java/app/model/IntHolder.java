/*
 * Mutable box for an int that callers can share and update.
 */
package app.model;

/**
 * 整数容器类
 */
public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
