package com.bytedance.sdk.openadsdk.core.component.reward.layout;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The page's channel to its web part (the end card / playable page's JS side): ready once the web
 * part has registered a receiver; events sent before are dropped.
 */
public class RewardBridge {
    public interface Receiver {
        void onEvent(String event, JSONObject data);
    }

    private final List<Receiver> receivers = new ArrayList<>();

    public void register(Receiver receiver) {
        receivers.add(receiver);
    }

    public boolean isReady() {
        return !receivers.isEmpty();
    }

    public void send(String event, JSONObject data) {
        for (Receiver receiver : receivers) {
            receiver.onEvent(event, data);
        }
    }
}
