package app.model;

/**
 * Posted on the event bus when the user logs in or out; it carries nothing.
 */
public class LoginStateEvent {
}
