/*
 * Turns an event-settings JSON object into one main action and a list of further actions, each
 * parsed by ActionParser.parseItem against the same header settings. ActionItem is the parsed
 * unit: a type, a target and a string parameter map.
 */
package com.bytedance.adsdk.ugeno.event;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventConfig {

    private ActionItem mainAction;

    private List<ActionItem> actions;

    public ActionItem getMainAction() {
        return mainAction;
    }


    public List<ActionItem> getActions() {
        return actions;
    }

    /**
     * Null settings give null. The main action is parsed first, and the config is returned only
     * when the action array holds at least one entry.
     */
    public static EventConfig parse(JSONObject eventSettings, JSONObject headerSettings) {
        if (eventSettings == null) {
            return null;
        }
        EventConfig config = new EventConfig();

        // A missing key yields an empty string from optString, and that string is still passed to
        // parseItem.
        String mainActionStr = eventSettings.optString(decrypt_string.decrypt(new int[]{2437,234,235}));
        JSONArray otherArray = eventSettings.optJSONArray(decrypt_string.decrypt(new int[]{56459,227,234,229,239,231,238,249,248}));

        config.mainAction = ActionParser.parseItem(mainActionStr, headerSettings);
        // If the array is missing or empty, parse returns null, so the main action parsed just
        // above is not returned either.
        if (otherArray == null || otherArray.length() <= 0) {
            return null;
        }
        List<ActionItem> actionItems = new ArrayList<>();

        for (int i = 0; i < otherArray.length(); i++) {
            // optString converts non-string elements to text, and gives an empty string for
            // missing ones.
            String actionKey = otherArray.optString(i);
            ActionItem item = ActionParser.parseItem(actionKey, headerSettings);
            // Entries that parseItem rejects are dropped, so actions can hold fewer items than the
            // JSON array has.
            if (item != null) {
                actionItems.add(item);
            }
        }

        config.actions = actionItems;
        return config;
    }


    public static class ActionItem {
        /**
         * Starts as a fixed default type and keeps it unless setType replaces it.
         */
        private String type = decrypt_string.decrypt(new int[]{102,1,10,9,4,7,10});
        private String target;
        private Map<String, String> params;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }

        @Override
        public String toString() {
            // The fixed prefixes label the three fields, and the type and target values are
            // wrapped in single quotes.
            return decrypt_string.decrypt(new int[]{5667,98,64,87,74,76,77,88,80,64,75,70,78,70,30,4}) + type + '\'' +
                    decrypt_string.decrypt(new int[]{51904,236,224,174,161,173,165,253,231}) + target + '\'' +
                    decrypt_string.decrypt(new int[]{20460,192,204,156,141,158,141,129,159,209}) + params +
                    '}';
        }
    }

}
