/*
 * Formats one stats event as a single info line under the EventReporter tag.
 */
package app.core.common.component.statistics;

import android.content.Context;
import android.util.Log;

/**
 * Sends one stats event (type, event id, page code md, extra, position, args, tag) to the log,
 * the app's only stats sink.
 */
public class EventReporter {
    public static final String TAG = "EventReporter";

    public static void report(Context context, String type, long eventId, int md, int extra,
                              String pos, String args, String tag) {
        // The caller's class name is appended, so context must not be null; for example, an event
        // from a MainActivity ends with from=MainActivity.
        Log.i(TAG, type + " event=" + eventId + " md=" + md + " extra=" + extra + " pos=" + pos
                + " args=" + args + " tag=" + tag + " from=" + context.getClass().getSimpleName());
    }
}
