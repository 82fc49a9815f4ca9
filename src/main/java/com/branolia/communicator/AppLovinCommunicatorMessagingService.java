package com.branolia.communicator;

import com.branolia.impl.sdk.AppLovinBroadcastManager;

/**
 * Sends a message to every subscriber of its topic.
 */
public class AppLovinCommunicatorMessagingService {

    public void publish(AppLovinCommunicatorMessage message) {
        if (message == null) return;
        AppLovinBroadcastManager.sendBroadcast(message, null);
    }
}
