/*
 * Turns a throwable, and optionally an error code, into a flat array of alternating keys and
 * values for event reporting. Entries are first collected as key/value pairs in a fixed order:
 * class name, message, stack trace if it is non-empty, and error code if one was given. They are
 * then copied into an array twice the number of pairs.
 */
package com.welsavel.ignite.authenticator.utils.events;

import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.events.ErrorCode;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public abstract class EventParams {

    /**
     * Flattens the exception details (and optional error code) into alternating key/value entries.
     */
    public static Object[] toEventParams(Throwable cause, ErrorCode errorCode) {
        // The initial capacity of 3 is only a sizing hint; the list grows to 4 when an error code
        // is present.
        final List<Pair<String, String>> eventParams = new ArrayList<>(3);

        final String name = cause.getClass().getSimpleName();
        final String nameKey = decrypt_string.decrypt(new int[]{55440, 245, 232, 243, 245, 224, 228, 249, 255, 254, 207, 254, 241, 253, 245});
        eventParams.add(new Pair<>(nameKey, name));

        // getMessage may return null, and the null is kept as the value, so the key is always
        // present in the result.
        final String message = cause.getMessage();
        final String messageKey = decrypt_string.decrypt(new int[]{33726, 218, 219, 205, 221, 204, 215, 206, 202, 215, 209, 208});
        eventParams.add(new Pair<>(messageKey, message));

        // printStackTrace writes into the in-memory StringWriter, so the full trace, including any
        // causes, ends up in one string.
        final StringWriter stringWriter = new StringWriter();
        cause.printStackTrace(new PrintWriter(stringWriter));
        final String stackTrace = stringWriter.getBuffer().toString();
        if (!TextUtils.isEmpty(stackTrace)) {
            final String stackTraceKey = decrypt_string.decrypt(new int[]{5581, 190, 185, 172, 174, 166, 146, 185, 191, 172, 174, 168});
            eventParams.add(new Pair<>(stackTraceKey, stackTrace));
        }

        // With a null error code, no error-code entry is added and the array has 2 or 3 pairs
        // instead of 3 or 4.
        if (errorCode != null) {
            final String errorCodeValue = errorCode.getCode();
            final String errorCodeKey = decrypt_string.decrypt(new int[]{17143, 146, 133, 133, 152, 133, 168, 148, 152, 147, 146});
            eventParams.add(new Pair<>(errorCodeKey, errorCodeValue));
        }

        // Each pair takes two slots: with 4 pairs the array has 8 elements laid out as key1,
        // value1, key2, value2, and so on.
        final Object[] result = new Object[eventParams.size() * 2];
        // i walks the pairs, while index and j walk the even and odd slots; for example, i = 1
        // writes its key to slot 2 and its value to slot 3.
        for (int index = 0, i = 0, j = 1; i < eventParams.size(); i++, index += 2, j += 2) {
            final Pair<String, String> pair = eventParams.get(i);
            result[index] = pair.first;
            result[j] = pair.second;
        }

        return result;
    }
}
