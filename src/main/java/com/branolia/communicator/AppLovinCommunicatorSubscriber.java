package com.branolia.communicator;

public interface AppLovinCommunicatorSubscriber extends AppLovinCommunicatorEntity {
    void onMessageReceived(AppLovinCommunicatorMessage message);
}
