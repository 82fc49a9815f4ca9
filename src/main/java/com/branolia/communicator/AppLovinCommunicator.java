package com.branolia.communicator;

import android.content.Context;

import com.branolia.impl.CommunicatorSubscriptions;

import java.util.List;

/**
 * The in-app message bus between the SDK and other parties: subscribers register for topics,
 * publishers send messages through the messaging service.
 */
public final class AppLovinCommunicator {

    private static volatile AppLovinCommunicator instance;

    private final CommunicatorSubscriptions subscriptions = new CommunicatorSubscriptions();
    private final AppLovinCommunicatorMessagingService messagingService = new AppLovinCommunicatorMessagingService();

    private AppLovinCommunicator() {
    }

    public static AppLovinCommunicator getInstance(Context context) {
        if (instance == null) {
            synchronized (AppLovinCommunicator.class) {
                if (instance == null) instance = new AppLovinCommunicator();
            }
        }
        return instance;
    }

    public void subscribe(AppLovinCommunicatorSubscriber subscriber, String topic) {
        subscriptions.subscribe(subscriber, topic);
    }

    public void subscribe(AppLovinCommunicatorSubscriber subscriber, List<String> topics) {
        for (String topic : topics) subscriptions.subscribe(subscriber, topic);
    }

    public void unsubscribe(AppLovinCommunicatorSubscriber subscriber, String topic) {
        subscriptions.unsubscribe(subscriber, topic);
    }

    public boolean hasSubscriber(String topic) {
        return subscriptions.isSubscribed(topic);
    }

    public AppLovinCommunicatorMessagingService getMessagingService() {
        return messagingService;
    }
}
