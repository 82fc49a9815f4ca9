/*
 * Holds three signed 4-bit fields packed into one int and uses them, together with remote plugin
 * rules, to decide when to fire bridge events. readField decodes a field, and getPriority,
 * getStatus and getMode read the fields at shifts 0, 4 and 8, which readByKey also reaches through
 * three decoded key strings. applyRemoteConfig walks three rule entries from RemoteSettings, each
 * paired with one field's shift, and applyEntry sends an event through BridgeCaller when an
 * entry's conditions hold. The two-argument constructor also queues a background task that checks
 * the status field.
 */
package com.bytedance.sdk.openadsdk.core.config;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.live.bridge.LiveManager;
import com.bytedance.sdk.openadsdk.core.settings.RemoteSettings;
import com.bytedance.sdk.openadsdk.helper.BridgeCaller;
import com.common.decrypt_string;

import org.json.JSONObject;

public class PackedConfig {
    /**
     * Priority sits in bits 0-3, status in bits 4-7 and mode in bits 8-11; the getters read no
     * higher bits.
     */
    private final int bits;

    public PackedConfig(int bits) {
        this.bits = bits;
    }

    /**
     * Returned for a field whose magnitude bits are zero and for an unknown key in readByKey; a
     * field holding +2 reads the same, so the result alone cannot tell these cases apart.
     */
    public int getFallbackValue() {
        return 2;
    }

    public PackedConfig(int bits, boolean z) {
        this.bits = bits;
        // Only this constructor queues the status check; the one-argument constructor does not.
        scheduleDeferredCheck();
    }

    private void scheduleDeferredCheck() {
        // The check is handed to TaskExecutor, so it runs later rather than inside the
        // constructor.
        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{41544, 43, 59, 34, 101, 56, 36, 61, 47, 33, 38, 101, 43, 32, 45, 43, 35})) {
            @Override
            public void run() {
                // The status is read when the task runs, not when it is queued. Only status 5
                // triggers the notification.
                // (the live plugin's manager hands its LiveBridge to the plugin bridge as it starts)
                if (PackedConfig.this.getStatus() == 5) {
                    new LiveManager();
                }
            }
        });
    }

    // Reads a 4-bit field at the given shift: low 3 bits are the magnitude, bit 3 the sign.
    public int readField(int shift) {
        // Only the four bits masked below matter, so a negative bits value still yields an
        // in-range field. Example: bits 0xD5 at shift 4 gives shifted 0xD, magnitude 5 and sign
        // bit 1, so the result is -5; at shift 0 the low nibble 0x5 gives 5.
        int shifted = this.bits >> shift;
        int magnitude = shifted & 7;
        // Zero magnitude returns the fallback whether or not the sign bit is set, so every result
        // lies in -7..-1 or 1..7.
        if (magnitude == 0) {
            return getFallbackValue();
        }
        return (((shifted & 8) >> 3) == 1) ? -magnitude : magnitude;
    }

    public int getPriority() {
        return readField(0);
    }

    public int getStatus() {
        return readField(4);
    }

    public int getMode() {
        return readField(8);
    }

    /**
     * Compares the key against three decoded names in order and returns the first matching field;
     * any other key, including null, gets the fallback.
     */
    public int readByKey(String key) {
        if (decrypt_string.decrypt(new int[]{50021, 6, 10, 8, 75, 7, 28, 17, 0, 1, 75, 9, 12, 19, 0, 75, 9, 12, 17, 0}).equals(key)) {
            return getStatus();
        }
        if (decrypt_string.decrypt(new int[]{52188, 191, 179, 177, 242, 190, 165, 168, 185, 184, 242, 191, 175, 182, 242, 185, 164, 168}).equals(key)) {
            return getMode();
        }
        if (decrypt_string.decrypt(new int[]{59785, 234, 230, 228, 167, 235, 240, 253, 236, 237, 167, 249, 232, 231, 238, 229, 236}).equals(key)) {
            return getPriority();
        }
        return getFallbackValue();
    }

    public void applyRemoteConfig() {
        JSONObject pluginRules = RemoteSettings.getInstance().getPluginRules();
        if (pluginRules == null) {
            return;
        }
        // Entries are applied for the status, mode and priority shifts in that order; a Throwable
        // from any of them is logged and skips the entries after it.
        try {
            applyEntry(pluginRules, decrypt_string.decrypt(new int[]{1557, 118, 122, 120, 59, 119, 108, 97, 112, 113, 59, 121, 124, 99, 112, 59, 121, 124, 97, 112}), 4, true);
            applyEntry(pluginRules, decrypt_string.decrypt(new int[]{21339, 56, 52, 54, 117, 57, 34, 47, 62, 63, 117, 56, 40, 49, 117, 62, 35, 47}), 8, true);
            applyEntry(pluginRules, decrypt_string.decrypt(new int[]{25927, 36, 40, 42, 105, 37, 62, 51, 34, 35, 105, 55, 38, 41, 32, 43, 34}), 0, false);
        } catch (Throwable t) {
            LogUtils.log(decrypt_string.decrypt(new int[]{36977, 30, 31, 35, 20, 18, 20, 24, 7, 20, 34, 20, 3, 7, 20, 3, 34, 5, 16, 5, 4, 2}), new Object[]{t});
        }
    }

    private void applyEntry(JSONObject rules, String key, int shift, boolean skipCodeCheck) {
        // A missing or non-object entry is ignored.
        JSONObject entry = rules.optJSONObject(key);
        if (entry == null) {
            return;
        }
        // The entry's flag defaults to 2 when absent; only 5 leads to the rule check, and -1 can
        // send an event only through the branch below.
        int optInt = entry.optInt(decrypt_string.decrypt(new int[]{16949, 70, 65, 84, 65, 80}), 2);
        if (optInt != 5) {
            // For -1 the event is sent only when the local field at this shift reads 5 and the
            // key's mode code exceeds its version code, e.g. mode code 3 against version code 2.
            if (optInt == -1 && readField(shift) == 5 && BridgeCaller.getModeCode(key) > BridgeCaller.getVersionCode(key)) {
                BridgeCaller.sendEvent(key);
                return;
            }
            return;
        }
        int statusCode = BridgeCaller.getStatusCode(key);
        int modeCode = BridgeCaller.getModeCode(key);
        int versionCode = BridgeCaller.getVersionCode(key);
        // The status and mode entries pass true here; the priority entry at shift 0 also needs its
        // mode code above its version code.
        if (skipCodeCheck || modeCode > versionCode) {
            String statusOperator = entry.optString(decrypt_string.decrypt(new int[]{52980, 149, 132, 157, 171, 134, 129, 152, 145}), decrypt_string.decrypt(new int[]{63120, 173}));
            String modeOperator = entry.optString(decrypt_string.decrypt(new int[]{29258, 58, 38, 63, 45, 35, 36, 21, 56, 63, 38, 47}), decrypt_string.decrypt(new int[]{63120, 173}));
            // Both comparisons must hold; thresholds default to 0 and both operators to the same
            // decoded default. Example: status code 4 under index 2 against threshold 3 passes.
            if (matchRule(statusCode, entry.optInt(decrypt_string.decrypt(new int[]{18852, 197, 212, 205, 251, 210}), 0), statusOperator) && matchRule(modeCode, entry.optInt(decrypt_string.decrypt(new int[]{50382, 190, 162, 187, 169, 167, 160, 145, 184}), 0), modeOperator)) {
                BridgeCaller.sendEvent(key);
            }
        }
    }

    private boolean matchRule(int value, int threshold, String operator) {
        operator.hashCode();
        char operatorIndex = 65535;
        // Matches the operator by hashCode first and confirms it with equals, mapping it to an
        // index from 0 to 5; an operator that matches none keeps 65535, and the method returns
        // false.
        switch (operator.hashCode()) {
            case 60:
                if (operator.equals(decrypt_string.decrypt(new int[]{14951, 91}))) {
                    operatorIndex = 0;
                    break;
                }
                break;
            case 61:
                if (operator.equals(decrypt_string.decrypt(new int[]{23927, 74}))) {
                    operatorIndex = 1;
                    break;
                }
                break;
            case 62:
                if (operator.equals(decrypt_string.decrypt(new int[]{56944, 78}))) {
                    operatorIndex = 2;
                    break;
                }
                break;
            case 1921:
                if (operator.equals(decrypt_string.decrypt(new int[]{10314, 118, 119}))) {
                    operatorIndex = 3;
                    break;
                }
                break;
            case 1952:
                if (operator.equals(decrypt_string.decrypt(new int[]{61880, 133, 133}))) {
                    operatorIndex = 4;
                    break;
                }
                break;
            case 1983:
                if (operator.equals(decrypt_string.decrypt(new int[]{8772, 122, 121}))) {
                    operatorIndex = 5;
                    break;
                }
                break;
        }
        switch (operatorIndex) {
            case 0:
                return value < threshold;
            case 1:
            // Indices 1 and 4 both test equality.
            case 4:
                return value == threshold;
            case 2:
                return value > threshold;
            case 3:
                return value <= threshold;
            case 5:
                return value >= threshold;
            default:
                return false;
        }
    }

    @Override
    public String toString() {
        // Gives the raw packed integer in decimal, not the decoded fields.
        return String.valueOf(this.bits);
    }
}
