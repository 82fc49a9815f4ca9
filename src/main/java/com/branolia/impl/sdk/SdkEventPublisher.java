package com.branolia.impl.sdk;

import android.os.Bundle;

import com.branolia.communicator.AppLovinCommunicator;
import com.branolia.communicator.AppLovinCommunicatorMessage;
import com.branolia.communicator.AppLovinCommunicatorPublisher;

/**
 * Publishes the SDK's own events on the communicator: a named event with its data, and the
 * outcome of a tagged postback (on the topic its tag names).
 */
public class SdkEventPublisher implements AppLovinCommunicatorPublisher {

    /** The start switches the broker on or off by the server's setting; while off nothing is published. */
    private volatile boolean enabled = true;

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getCommunicatorId() {
        return "SdkEventPublisher";
    }

    /** Publishes data on topic; nothing is sent while the broker is off or no one subscribes to the topic. */
    public void a(Bundle data, String topic) {
        if (!enabled) return;
        AppLovinCommunicator communicator = AppLovinCommunicator.getInstance(SdkCore.getAppContext());
        if (!communicator.hasSubscriber(topic)) return;
        communicator.getMessagingService().publish(new AppLovinCommunicatorMessage(data, topic, this));
    }

    /**
     * The outcome of a tagged postback, on the topic its tag names. These bundle keys are this
     * build's own; no first-commit line names them.
     */
    public void a(String topic, String url, int code, Object body, String errorMessage, boolean success) {
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putInt("code", code);
        if (body != null) data.putString("body", String.valueOf(body));
        if (errorMessage != null) data.putString("error", errorMessage);
        data.putBoolean("success", success);
        a(data, topic);
    }
}
