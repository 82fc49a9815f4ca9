/*
 * Passes values to, and reads values from, the reporter held by the ConfigFactory configuration
 * for a given configId. Both methods address the same key from buildKey, so a value sent with type
 * 1 and a later read with type 1 use identical keys for that id. Failures in either method are
 * swallowed.
 */
package com.bytedance.sdk.component.net.it;

import android.content.Context;

import com.bytedance.sdk.component.config.ConfigFactory;
import com.common.decrypt_string;

import java.util.LinkedHashMap;
import java.util.Map;

public class StatsReporter {

    public static void sendEvent(Context context, int type, String value, int configId) {
        try {
            Map values = new LinkedHashMap();
            // Only type 1 adds an entry; any other type still logs and reports an empty map.
            if (type == 1) {
                values.put(buildKey(configId), value);
            }

            ComponentLog2.log(decrypt_string.decrypt(new int[]{56625, 124, 68, 93, 69, 88, 97, 67, 94, 82, 84, 66, 66, 119, 88, 93, 84, 100, 69, 88, 93, 66}), new StringBuilder().append(decrypt_string.decrypt(new int[]{13313, 114, 96, 119, 100, 69, 96, 117, 96, 33, 60, 33})).append(value).toString());
            // The configuration is looked up on each call. A null configuration throws inside the
            // try and is ignored, so nothing is reported.
            if (ConfigFactory.getInstance().getConfig(configId).getReporter() != null) {
                ConfigFactory.getInstance().getConfig(configId).getReporter().report(context, values);
            }
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    public static String getConfigValue(Context context, int type, int configId) {
        String value = decrypt_string.decrypt(new int[]{26595});
        try {
            // The current fixed default is passed as the fallback, so the reporter can return it
            // when no stored value exists.
            if (type == 1 && ConfigFactory.getInstance().getConfig(configId).getReporter() != null) {
                value = ConfigFactory.getInstance().getConfig(configId).getReporter().getValue(context, buildKey(configId), value);
            }
            // A null result fails instanceof and is replaced by the fixed default, so callers get
            // the default rather than null.
            if (value instanceof String) {
                value = String.valueOf(value);
            } else {
                value = decrypt_string.decrypt(new int[]{26595});
            }
        } catch (Exception e) {
            // the default value is returned on failure
        }
        return value;
    }

    /**
     * The key is a fixed prefix followed by the decimal configId; for example, id 7 appends "7" to
     * the prefix.
     */
    private static String buildKey(int configId) {
        return decrypt_string.decrypt(new int[]{63353, 13, 23, 26, 38, 26, 22, 23, 31, 16, 30}) + configId;
    }
}
