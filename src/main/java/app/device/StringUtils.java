/*
 * Two stateless text helpers: a null-or-empty check and a one-key JSON builder.
 */
package app.device;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Text helpers.
 */
public class StringUtils {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * A one-key JSON object as text, e.g. ("day", "1") gives {"day":"1"}.
     */
    public static String toJson(String key, Object value) {
        JSONObject json = new JSONObject();
        // A failed put is only printed, and the text of the still-empty object, {}, is returned.
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
