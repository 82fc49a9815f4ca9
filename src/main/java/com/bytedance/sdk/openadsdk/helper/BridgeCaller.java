/*
 * Sends event reports and integer lookups to the host SDK, choosing the route by
 * SdkConfig.versionCode. Below 5500, sendEvent invokes a static method on a class located by
 * reflection. From 5500 on, it calls bridge 4 with code 100 and puts the event under key 0. The
 * three getters each return a locally known value when the key equals their own fixed string, and
 * otherwise ask bridge 4 through callBridgeInt with codes 101, 102 and 103. Failures are
 * swallowed, so callers never see an exception and lookups fall back to 0.
 */
package com.bytedance.sdk.openadsdk.helper;

import android.text.TextUtils;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class BridgeCaller {
    private static Map<String, Field> fieldCache = new HashMap<>();

    public static void sendEvent(String event) {
        try {
            if (SdkConfig.versionCode < 5500) {
                // older versions: call the static method by reflection
                try {
                    // A missing class or method in this branch is ignored silently, while failures
                    // in the bridge branch reach the outer catch and print a stack trace.
                    Class<?> clazz = Class.forName(decrypt_string.decrypt(new int[]{52946, 177, 189, 191, 252, 176, 171, 166, 183, 182, 179, 188, 177, 183, 252, 162, 179, 188, 181, 190, 183, 252, 136, 183, 167, 161}));
                    clazz.getDeclaredMethod(decrypt_string.decrypt(new int[]{58935, 66, 89, 126, 89, 68, 67, 86, 91, 91, 103, 91, 66, 80, 94, 89}), String.class).invoke(null, event);
                } catch (Throwable t) {
                    // ignored
                }
            } else {
                Bridge bridge = SdkManager.getInstance().getBridge(4);
                if (bridge != null) {
                    // No return type is requested (null), so whatever the bridge returns is
                    // discarded.
                    bridge.call(100, BridgeParams.create().put(0, event).build(), null);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static int getStatusCode(String key) {
        return TextUtils.equals(decrypt_string.decrypt(new int[]{37999, 12, 0, 2, 65, 13, 22, 27, 10, 11, 65, 31, 14, 1, 8, 3, 10}), key) ? SdkConfig.versionCode : callBridgeInt(key, 101);
    }

    public static int getModeCode(String key) {
        // A matching key yields the constant 6466 without consulting the bridge.
        return TextUtils.equals(decrypt_string.decrypt(new int[]{44390, 5, 9, 11, 72, 4, 31, 18, 3, 2, 72, 22, 7, 8, 1, 10, 3}), key) ? 6466 : callBridgeInt(key, 103);
    }

    public static int getVersionCode(String key) {
        return TextUtils.equals(decrypt_string.decrypt(new int[]{54715, 216, 212, 214, 149, 217, 194, 207, 222, 223, 149, 203, 218, 213, 220, 215, 222}), key) ? SdkConfig.versionCode : callBridgeInt(key, 102);
    }

    /**
     * Returns 0 when bridge 4 is absent, when the call returns null and when it throws, so callers
     * cannot tell these cases from a real 0.
     */
    private static int callBridgeInt(String key, int code) {
        try {
            Bridge bridge = SdkManager.getInstance().getBridge(4);
            if (bridge == null) {
                return 0;
            }
            Integer num = bridge.call(code, BridgeParams.create().put(0, key).build(), Integer.class);
            return num == null ? 0 : num;
        } catch (Throwable t) {
            Logger2.logValues(decrypt_string.decrypt(new int[]{10606, 52, 11, 27, 29, 59, 26, 7, 2}), t);
            return 0;
        }
    }
}
