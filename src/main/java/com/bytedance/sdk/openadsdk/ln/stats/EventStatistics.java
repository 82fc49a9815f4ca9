/*
 * Counts events for ad models in a process-wide three-level map keyed by material type, then
 * scenario, then a short counter key, and can dump the counts as nested JSON. recordEvent checks a
 * config switch, derives the two outer keys from the ad model and picks one count method by
 * matching the event type against fixed strings. Each count method only chooses the counter key
 * and hands off to increment, which creates any missing level and adds one. toJson reads the map
 * without clearing it, so its output holds the totals of every recorded event.
 */
package com.bytedance.sdk.openadsdk.ln.stats;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.ext.ConfigSwitch;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Aggregates sparse counters for event types.
 */
public class EventStatistics {

    /**
     * The map is private and static, so recordEvent is the only way in and toJson the only way
     * out, and every caller shares it.
     */
    private static Map<String, Map<String, Map<String, Integer>>> statistics = new HashMap<>();

    public static void recordEvent(String eventType, AdModel adModel) {
        // A null or empty event type is dropped before any lookup.
        if (TextUtils.isEmpty(eventType)) {
            return;
        }
        // Counting stops only when the service exists and reports disabled. If no ConfigSwitch is
        // registered, events are still counted.
        ConfigSwitch configSwitch = AutoService.getService(ConfigSwitch.class);
        if (configSwitch != null && !configSwitch.isEnabled()) {
            return;
        }
        try {
            // String.valueOf turns the material type into the outer key, and the scenario string
            // read from the ad model becomes the middle key.
            String materialType = String.valueOf(AppLaunchUtils.getMaterialType(adModel));
            String scenario = AppLaunchUtils.getStringOrDefault(adModel, decrypt_string.decrypt(new int[]{38723, 110, 114}));
            // Unknown event types are not counted
            if (eventType.equals(decrypt_string.decrypt(new int[]{17413, 117, 105, 100, 124, 90, 118, 113, 100, 119, 113}))) {
                // The chain compares with equals, so matching is exact and case-sensitive, and at
                // most one counter grows per call.
                countFetch(materialType, scenario);
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{19813, 21, 9, 4, 28, 58, 0, 23, 23, 10, 23}))) {
                countExpose(materialType, scenario);
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{20551, 43, 40, 38, 35, 24, 49, 46, 35, 34, 40, 24, 52, 50, 36, 36, 34, 52, 52}))) {
                countDrop(materialType, scenario);
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{11962, 220, 223, 223, 222, 229, 202, 219, 207, 201, 223}))) {
                countClick(materialType, scenario);
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{40029, 59, 56, 56, 57, 2, 63, 47, 56, 60, 54}))) {
                countLoad(materialType, scenario);
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{27727, 35, 32, 46, 43, 16, 57, 38, 43, 42, 32, 16, 60, 59, 46, 61, 59}))) {
                countLaunch(materialType, scenario);
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{32736, 140, 143, 129, 132, 191, 150, 137, 132, 133, 143, 191, 133, 146, 146, 143, 146}))) {
                countOpen(materialType, scenario);
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{53464, 171, 176, 183, 175}))) {
                recordDefault(materialType, scenario);
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{46609, 119, 116, 116, 117, 78, 97, 125, 112, 104}))) {
                countZoom(materialType, scenario);
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{57873, 119, 116, 116, 117, 78, 126, 103, 116, 99}))) {
                countImpression(materialType, scenario);
            } else if (eventType.equals(decrypt_string.decrypt(new int[]{57778, 222, 221, 211, 214, 237, 196, 219, 214, 215, 221, 237, 209, 211, 220, 209, 215, 222}))) {
                countDisplay(materialType, scenario);
            }
        } catch (Throwable e) {
            // Any failure while deriving the keys or counting is logged and swallowed, so
            // recordEvent never throws to its caller.
            e.printStackTrace();
        }
    }

    /**
     * Like the other count methods below, this only fixes the counter key for its branch and
     * leaves the counting to increment.
     */
    private static void recordDefault(String materialType, String scenario) {
        String eventType = decrypt_string.decrypt(new int[]{27045, 214, 205, 202, 210, 250, 198});
        increment(materialType, scenario, eventType);
    }

    private static void countFetch(String materialType, String scenario) {
        String eventType = decrypt_string.decrypt(new int[]{44894, 46, 45, 1, 61});
        increment(materialType, scenario, eventType);
    }

    private static void countZoom(String materialType, String scenario) {
        String eventType = decrypt_string.decrypt(new int[]{60914, 148, 130, 158, 173, 145});
        increment(materialType, scenario, eventType);
    }

    private static void countImpression(String materialType, String scenario) {
        String eventType = decrypt_string.decrypt(new int[]{53627, 29, 20, 36, 24});
        increment(materialType, scenario, eventType);
    }

    private static void countClick(String materialType, String scenario) {
        String eventType = decrypt_string.decrypt(new int[]{23955, 245, 227, 230, 204, 240});
        increment(materialType, scenario, eventType);
    }

    private static void countLoad(String materialType, String scenario) {
        String eventType = decrypt_string.decrypt(new int[]{32491, 141, 137, 180, 136});
        increment(materialType, scenario, eventType);
    }

    private static void countExpose(String materialType, String scenario) {
        String eventType = decrypt_string.decrypt(new int[]{27690, 90, 79, 117, 73});
        increment(materialType, scenario, eventType);
    }

    private static void countLaunch(String materialType, String scenario) {
        String eventType = decrypt_string.decrypt(new int[]{51137, 173, 183, 178, 158, 162});
        increment(materialType, scenario, eventType);
    }

    private static void countDrop(String materialType, String scenario) {
        String eventType = decrypt_string.decrypt(new int[]{27009, 237, 247, 242, 244, 222, 226});
        increment(materialType, scenario, eventType);
    }

    private static void countOpen(String materialType, String scenario) {
        String eventType = decrypt_string.decrypt(new int[]{229, 137, 147, 128, 186, 134});
        increment(materialType, scenario, eventType);
    }

    private static void countDisplay(String materialType, String scenario) {
        String eventType = decrypt_string.decrypt(new int[]{19974, 106, 112, 101, 89, 101});
        increment(materialType, scenario, eventType);
    }

    /**
     * Walks the three levels and creates an empty map at any missing level before descending, so
     * the first call for a new triple ends with a count of 1.
     */
    private static void increment(String materialType, String scenario, String eventType) {
        Map<String, Map<String, Integer>> scenarioMap = statistics.get(materialType);
        if (scenarioMap == null) {
            scenarioMap = new HashMap<>();
            statistics.put(materialType, scenarioMap);
        }
        Map<String, Integer> eventMap = scenarioMap.get(scenario);
        if (eventMap == null) {
            eventMap = new HashMap<>();
            scenarioMap.put(scenario, eventMap);
        }
        // Two calls with the same material type, scenario and key store 1, then 2. Integer
        // arithmetic wraps past Integer.MAX_VALUE to a negative count.
        Integer count = eventMap.get(eventType);
        if (count == null) {
            eventMap.put(eventType, 1);
        } else {
            eventMap.put(eventType, count + 1);
        }
    }

    /**
     * Builds a fresh JSONObject that mirrors the map level by level. The map is read but not
     * changed.
     */
    public static JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // If no events have been recorded, the result is an empty object.
        if (statistics.isEmpty()) {
            return jsonObject;
        }

        try {
            for (Map.Entry<String, Map<String, Map<String, Integer>>> entryType : statistics.entrySet()) {
                String materialType = entryType.getKey();
                Map<String, Map<String, Integer>> scenarios = entryType.getValue();
                JSONObject scenarioObj = new JSONObject();
                // The null checks at each level keep a null value from stopping the walk, and such
                // a level is written as an empty object.
                if (scenarios != null) {
                    for (Map.Entry<String, Map<String, Integer>> entryScenario : scenarios.entrySet()) {
                        String scenario = entryScenario.getKey();
                        Map<String, Integer> events = entryScenario.getValue();

                        JSONObject eventObj = new JSONObject();
                        if (events != null) {
                            // 填充事件计数
                            for (Map.Entry<String, Integer> entryEvent : events.entrySet()) {
                                String eventType = entryEvent.getKey();
                                Integer count = entryEvent.getValue();
                                eventObj.put(eventType, count);
                            }
                        }
                        // An inner object is attached only after its loop finishes. If a put
                        // throws, the partly built scenario and material-type objects for that
                        // entry are dropped, and the earlier complete entries are returned.
                        scenarioObj.put(scenario, eventObj);
                    }
                }
                // Key order follows HashMap iteration, which has no defined order.
                jsonObject.put(materialType, scenarioObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
