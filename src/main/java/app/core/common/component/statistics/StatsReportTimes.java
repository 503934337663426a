/*
 * Holds two static maps, shared across the process and keyed by stats key. The getters return the
 * live maps, not copies, so callers update the times in place.
 */
package app.core.common.component.statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * When each stats key was last reported as seen, and as a page view, so exposures are throttled.
 */
public class StatsReportTimes {
    private static final Map<String, Long> exposureTimeMap = new HashMap<>();
    private static final Map<String, Long> pvTimeMap = new HashMap<>();

    public static Map<String, Long> getExposureTimeMap() {
        return exposureTimeMap;
    }

    public static Map<String, Long> getPvTimeMap() {
        return pvTimeMap;
    }
}
