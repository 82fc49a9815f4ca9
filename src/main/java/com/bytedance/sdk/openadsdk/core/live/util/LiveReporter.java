/*
 * Keeps per-event counters in a preference store obtained lazily from StoreProvider. Each
 * counter's key is the event type appended to a prefix from decrypt_string.decrypt. incrementCount
 * adds one, recordEvent writes 0, and isBelowLimit compares the stored value with 5. reportEvent
 * first sends a fixed message through an SDK bridge and then resets the counter with recordEvent.
 */
package com.bytedance.sdk.openadsdk.core.live.util;

import com.bykv.api.bridge.value.builder.BridgeParams;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.component.storage.PreferenceStore;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.StoreProvider;
import com.common.decrypt_string;

public class LiveReporter {
    /**
     * Filled by initStore on first use and reused afterwards. While it stays null, every write is
     * skipped and reads see 0.
     */
    private static PreferenceStore store;

    private static void initStore() {
        if (store == null) {
            store = StoreProvider.getStore(decrypt_string.decrypt(new int[]{12017, 146, 130, 155, 174, 157, 152, 135, 148}));
        }
    }

    public static void incrementCount(String eventType) {
        String prefix = decrypt_string.decrypt(new int[]{8253, 81, 84, 75, 88, 98, 84, 83, 84, 73, 98});
        initStore();
        try {
            if (store != null) {
                // Read-then-write of the current value. A missing entry starts at 0, so the first
                // call stores 1.
                int count = store.getInt(prefix + eventType, 0);
                store.putInt(prefix + eventType, count + 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Resets the stored count for this event type to 0.
    public static void recordEvent(String eventType) {
        initStore();
        try {
            PreferenceStore preferenceStore = store;
            if (preferenceStore != null) {
                preferenceStore.putInt(decrypt_string.decrypt(new int[]{17291, 231, 226, 253, 238, 212, 226, 229, 226, 255, 212}) + eventType, 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static boolean isBelowLimit(String eventType) {
        initStore();
        PreferenceStore preferenceStore = store;
        int count = preferenceStore != null ? preferenceStore.getInt(decrypt_string.decrypt(new int[]{20910, 194, 199, 216, 203, 241, 199, 192, 199, 218, 241}) + eventType, 0) : 0;
        // With no stored value or no store the count is 0 and the check passes. After five
        // increments with no reset, the stored 5 makes it false.
        return count < 5;
    }

    public static void reportEvent(String eventType) {
        // The notification runs before the reset. Failures in it are caught inside notifyBridge,
        // so the reset still happens.
        notifyBridge();
        recordEvent(eventType);
    }

    public static void notifyBridge() {
        try {
            Bridge bridge = SdkManager.getInstance().getBridge(4);
            if (bridge == null) {
                return;
            }
            // The message goes out only when the bridge exists. Any error from the call is printed
            // and swallowed.
            bridge.call(100, BridgeParams.create().put(0, decrypt_string.decrypt(new int[]{58435, 32, 44, 46, 109, 33, 58, 55, 38, 39, 109, 47, 42, 53, 38, 109, 47, 42, 55, 38})).build(), null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
