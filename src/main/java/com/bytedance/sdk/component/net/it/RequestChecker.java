/*
 * Reports whether a string map holds a fixed marker inside the value found under either of two
 * fixed keys. A null map returns false.
 */
package com.bytedance.sdk.component.net.it;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;

public class RequestChecker {
    public static boolean isFlagged(Map<String, String> map) {
        if (map == null) {
            return false;
        }
        String value;
        String key = decrypt_string.decrypt(new int[]{11964, 223, 211, 210, 200, 217, 210, 200, 145, 200, 197, 204, 217});
        // The second key is consulted only when the first key's value is missing or empty. If both
        // are empty, a fixed default value is tested instead.
        if (TextUtils.isEmpty(map.get(key))) {
            key = decrypt_string.decrypt(new int[]{37435, 120, 84, 85, 79, 94, 85, 79, 22, 111, 66, 75, 94});
            if (TextUtils.isEmpty(map.get(key))) {
                value = decrypt_string.decrypt(new int[]{52195});
            } else {
                value = map.get(key);
            }
        } else {
            value = map.get(key);
        }
        // Uses substring containment, so the marker may appear anywhere within a longer value.
        if (value.contains(decrypt_string.decrypt(new int[]{26633, 104, 121, 121, 101, 96, 106, 104, 125, 96, 102, 103, 38, 102, 106, 125, 108, 125, 36, 122, 125, 123, 108, 104, 100}))) {
            return true;
        }
        return false;
    }
}
