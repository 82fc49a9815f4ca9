/*
 * Turns a raw JSON response string into a SessionInfo holding a string value and a long. It takes
 * both only from a nested object whose type field matches an expected string. An empty input, a
 * missing object or a different type gives the default string and -1. A parse failure is also
 * reported through EventReporter.
 */
package com.welsavel.ignite.authenticator.parsers;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.SessionInfo;
import com.welsavel.ignite.authenticator.events.EventReporter;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.logger.Logger2;

import org.json.JSONObject;

public final class SessionInfoParser {

    /**
     * Both the null or empty case and the JSON path end in a SessionInfo, so callers never receive
     * null from here.
     */
    public static SessionInfo parseSessionInfo(String response) {
        String LOG_NAME = decrypt_string.decrypt(new int[]{31461, 170, 139, 128, 161, 177, 181, 132, 151, 150, 128,
                151});
        String DEFAULT = decrypt_string.decrypt(new int[]{39907});

        // -1 serves as the "no value" marker for the long field in every fallback path.
        long longValue = -1L;
        // TextUtils.isEmpty treats null and "" alike, so both return early without attempting JSON
        // parsing.
        if (TextUtils.isEmpty(response)) {
            Logger2.error(decrypt_string.decrypt(new int[]{32217, 252, 170, 249, 227, 249, 188, 180, 169, 173, 160,
                    249, 182, 183, 188, 249, 189, 173}), new Object[]{LOG_NAME});
            return new SessionInfo(DEFAULT, longValue);
        }
        try {
            JSONObject json = new JSONObject(response);
            String KEY_OBJECT = decrypt_string.decrypt(new int[]{50929, 149, 144, 133, 144});
            // optJSONObject yields null when the key is absent or is not an object, which skips
            // straight to the default result.
            JSONObject details = json.optJSONObject(KEY_OBJECT);
            if (details != null) {
                String EXPECTED_TYPE = decrypt_string.decrypt(new int[]{50285, 2, 3, 8, 9, 25, 4, 9});
                String KEY_TYPE = decrypt_string.decrypt(new int[]{63416, 200, 202, 215, 200, 221, 202, 204, 193, 246,
                        217, 213, 221});
                // The type match ignores case. A missing type field compares the default string,
                // which leads to the fallback result unless it equals the expected type.
                if (EXPECTED_TYPE.equalsIgnoreCase(details.optString(KEY_TYPE, DEFAULT))) {
                    String KEY_VALUE = decrypt_string.decrypt(new int[]{2070, 102, 100, 121, 102, 115, 100, 98, 111,
                            64, 119, 122, 99, 115});
                    String value = details.optString(KEY_VALUE, DEFAULT);
                    String KEY_LONG = decrypt_string.decrypt(new int[]{34142, 44, 59, 56, 44, 59, 45, 54, 10, 55, 51,
                            59});
                    // A missing or non-numeric field keeps -1.
                    longValue = details.optLong(KEY_LONG, longValue);
                    return new SessionInfo(value, longValue);
                }
            }
        } catch (Exception e) {
            // Malformed JSON throws here. The error is sent as ONE_DT_PARSE_ERROR before the local
            // log, and the method then returns the default result.
            EventReporter.reportException(EventType.ONE_DT_PARSE_ERROR, e);
            Logger2.error(decrypt_string.decrypt(new int[]{4498, 183, 225, 178, 168, 178, 244, 243, 251, 254, 247, 246,
                    178, 226, 243, 224, 225, 247, 178, 253, 252, 247, 178, 246, 230}), new Object[]{LOG_NAME});
        }
        return new SessionInfo(DEFAULT, -1L);
    }
}
