/*
 * Maps each kind of stats event to the lowercase string that EventReporter logs as its type.
 */
package app.core.analytics;

/**
 * The kinds of stats events.
 */
public enum EventType {
    VIEW("view"),
    CLICK("click");

    private final String value;

    EventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
