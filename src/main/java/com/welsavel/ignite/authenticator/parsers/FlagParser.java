/*
 * Reads a boolean-and-string flag out of a JSON response and returns it as a ParseResult. The
 * flag's value comes from a string field of a nested object, and the boolean becomes true only
 * when an entry in that object's array carries a fixed marker string. Any missing key, wrong type
 * or exception falls back to the defaults instead of failing.
 */
package com.welsavel.ignite.authenticator.parsers;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.entities.ParseResult;
import com.welsavel.ignite.authenticator.logger.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FlagParser {

    /**
     * Returns ParseResult(matched, value) for every input, including a missing or malformed nested
     * object. The value is read before the array scan, so a failure during the scan keeps any
     * value already found.
     */
    public static ParseResult parseFlag(JSONObject json) {
        final String ENTRY_KEY = decrypt_string.decrypt(new int[]{43608, 44, 33, 40, 61});
        final String OBJECT_KEY = decrypt_string.decrypt(new int[]{7971, 71, 66, 87, 66});
        final String VALUE_KEY = decrypt_string.decrypt(new int[]{18136, 177, 191, 182, 177, 172, 189, 142, 189, 170,
                171, 177, 183, 182});
        final String DEFAULT_VALUE = decrypt_string.decrypt(new int[]{48986});
        final String ARRAY_KEY = decrypt_string.decrypt(new int[]{50336, 198, 197, 193, 212, 213, 210, 197, 211});

        // These defaults are what the caller receives when the nested object, its value field or a
        // matching entry is absent.
        boolean matched = false;
        String value = DEFAULT_VALUE;
        try {
            if (json.has(OBJECT_KEY)) {
                JSONObject inner = json.optJSONObject(OBJECT_KEY);
                if (inner != null) {
                    // optString falls back to the current value, so a missing field leaves the
                    // default in place.
                    value = inner.optString(VALUE_KEY, value);
                    if (inner.has(ARRAY_KEY)) {
                        JSONArray entries = inner.optJSONArray(ARRAY_KEY);
                        if (entries != null) {
                            // scan from the last entry to the first until one matches
                            for (int i = entries.length() - 1; i >= 0; i--) {
                                JSONObject entry = entries.optJSONObject(i);
                                // A non-object array entry gives null here, and the resulting
                                // exception ends the scan through the catch block with matched
                                // still false.
                                if (entry.has(ENTRY_KEY)) {
                                    String entryValue = entry.optString(ENTRY_KEY, DEFAULT_VALUE);
                                    // The comparison ignores case, and the first match found from
                                    // the end stops the loop.
                                    if (decrypt_string.decrypt(new int[]{38791, 192, 194, 211, 216, 215, 213, 200, 215,
                                            194, 213, 211, 222}).equalsIgnoreCase(entryValue)) {
                                        matched = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The exception is logged with its message, and both results keep whatever they held
            // when it was thrown.
            Logger2.error(decrypt_string.decrypt(new int[]{3101, 84, 122, 115, 116, 105, 120, 75, 120, 111, 110, 116,
                    114, 115, 77, 124, 111, 110, 120, 111, 39, 61, 120, 101, 126, 120, 109, 105, 116, 114, 115, 61, 114,
                    115, 61, 109, 124, 111, 110, 120, 39, 61, 56, 110}), new Object[]{e.getMessage()});
        }
        return new ParseResult(matched, value);
    }
}
