package com.bytedance.sdk.openadsdk.core;

import org.json.JSONObject;

/** The ad host's reply to a reward check. */
public class AdResponse {
    /** The reply's payload; its reward result is null where the reply carries none. */
    public static class Payload {
        public Reward reward;
        public JSONObject data;

        /** The reply keys of the reward result are not known, so a parsed payload has no reward. */
        public static Payload parse(JSONObject data) {
            Payload payload = new Payload();
            payload.data = data;
            return payload;
        }
    }

    /** Whether the reward holds. */
    public static class Reward {
        private final boolean valid;

        public Reward(boolean valid) {
            this.valid = valid;
        }

        public boolean isValid() {
            return valid;
        }
    }
}
