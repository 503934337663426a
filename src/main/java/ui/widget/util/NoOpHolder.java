/*
 * Declares an empty public class with no members of its own.
 */
package ui.widget.util;

public class NoOpHolder {}
