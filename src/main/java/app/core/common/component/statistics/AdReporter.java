/*
 * Funnels every public method into the private send, which fixes the event type and fills in what
 * the caller left out. The short forms send empty pos, args and tag, and the five-argument forms
 * send an empty tag. EventReporter then writes one log line with extra always 0. Nothing is
 * throttled or queued here, so each call produces one line at once.
 */
package app.core.common.component.statistics;

import android.content.Context;

import app.core.analytics.EventType;

/**
 * The app's stats calls, under the names its screens use: (event id, page code md), optionally
 * with a position and JSON args, and a tag. View and exposure names send view events, the others
 * click events, through EventReporter.
 */
public class AdReporter {

    /**
     * Converts the enum to its string and always passes 0 as extra. For example, reportView(ctx,
     * 12, 3) logs type view, event 12, md 3 and extra 0, with empty pos, args and tag.
     */
    private static void send(Context context, EventType type, int eventId, int md, String pos,
                             String args, String tag) {
        EventReporter.report(context, type.getValue(), eventId, md, 0, pos, args, tag);
    }

    /**
     * The unnamed short form sends a click event; report, reportEvent, reportClick and the other
     * click names differ only in name.
     */
    public static void report(Context context, int eventId, int md) {
        send(context, EventType.CLICK, eventId, md, "", "", "");
    }

    public static void reportEvent(Context context, int eventId, int md) {
        send(context, EventType.CLICK, eventId, md, "", "", "");
    }

    /**
     * reportView, reportExposure, reportShow and reportPageView send a view event; every other
     * short name sends a click event.
     */
    public static void reportView(Context context, int eventId, int md) {
        send(context, EventType.VIEW, eventId, md, "", "", "");
    }

    public static void reportClick(Context context, int eventId, int md) {
        send(context, EventType.CLICK, eventId, md, "", "", "");
    }

    public static void reportExposure(Context context, int eventId, int md) {
        send(context, EventType.VIEW, eventId, md, "", "", "");
    }

    /**
     * Takes the same path as the other short forms: one log line, written synchronously.
     */
    public static void reportImmediate(Context context, int eventId, int md) {
        send(context, EventType.CLICK, eventId, md, "", "", "");
    }

    public static void reportShow(Context context, int eventId, int md) {
        send(context, EventType.VIEW, eventId, md, "", "", "");
    }

    /**
     * Activity and page events are click events here; among the page names, only reportPageView
     * sends a view event.
     */
    public static void reportActivityEvent(Context context, int eventId, int md) {
        send(context, EventType.CLICK, eventId, md, "", "", "");
    }

    public static void reportPageEvent(Context context, int eventId, int md) {
        send(context, EventType.CLICK, eventId, md, "", "", "");
    }

    public static void reportClickEvent(Context context, int eventId, int md) {
        send(context, EventType.CLICK, eventId, md, "", "", "");
    }

    public static void reportPageView(Context context, int eventId, int md) {
        send(context, EventType.VIEW, eventId, md, "", "", "");
    }

    /**
     * With a position and args, the tag stays empty; pos and args are logged as passed, and a null
     * one prints as the text null.
     */
    public static void report(Context context, int eventId, int md, String pos, String args) {
        send(context, EventType.CLICK, eventId, md, pos, args, "");
    }

    public static void reportEvent(Context context, int eventId, int md, String pos, String args) {
        send(context, EventType.CLICK, eventId, md, pos, args, "");
    }

    /**
     * reportView, reportExposure and reportViewWithArgs are the only view events among the
     * five-argument forms.
     */
    public static void reportView(Context context, int eventId, int md, String pos, String args) {
        send(context, EventType.VIEW, eventId, md, pos, args, "");
    }

    public static void reportExposure(Context context, int eventId, int md, String pos, String args) {
        send(context, EventType.VIEW, eventId, md, pos, args, "");
    }

    public static void reportViewWithArgs(Context context, int eventId, int md, String pos, String args) {
        send(context, EventType.VIEW, eventId, md, pos, args, "");
    }

    public static void reportEventWithArgs(Context context, int eventId, int md, String pos, String args) {
        send(context, EventType.CLICK, eventId, md, pos, args, "");
    }

    public static void reportWithArgs(Context context, int eventId, int md, String pos, String args) {
        send(context, EventType.CLICK, eventId, md, pos, args, "");
    }

    /**
     * Every six-argument form, reportAdClick included, sends a click event with the given tag.
     */
    public static void report(Context context, int eventId, int md, String pos, String args, String tag) {
        send(context, EventType.CLICK, eventId, md, pos, args, tag);
    }

    public static void reportEvent(Context context, int eventId, int md, String pos, String args, String tag) {
        send(context, EventType.CLICK, eventId, md, pos, args, tag);
    }

    public static void reportClick(Context context, int eventId, int md, String pos, String args, String tag) {
        send(context, EventType.CLICK, eventId, md, pos, args, tag);
    }

    public static void reportClickWithArgs(Context context, int eventId, int md, String pos, String args, String tag) {
        send(context, EventType.CLICK, eventId, md, pos, args, tag);
    }

    public static void reportAdClick(Context context, int eventId, int md, String pos, String args, String tag) {
        send(context, EventType.CLICK, eventId, md, pos, args, tag);
    }

    public static void reportEventWithExtra(Context context, int eventId, int md, String pos, String args, String tag) {
        send(context, EventType.CLICK, eventId, md, pos, args, tag);
    }

    public static void reportWithExtraArgs(Context context, int eventId, int md, String pos, String args, String tag) {
        send(context, EventType.CLICK, eventId, md, pos, args, tag);
    }
}
