package com.branolia.communicator;

import android.os.Bundle;

import com.branolia.impl.communicator.CommunicatorMessageImpl;

/**
 * A message on a topic: its data and the publisher that sent it.
 */
public class AppLovinCommunicatorMessage extends CommunicatorMessageImpl {

    private final Bundle messageData;
    private final String publisherId;

    public AppLovinCommunicatorMessage(Bundle messageData, String topic, AppLovinCommunicatorPublisher publisher) {
        super(topic);
        this.messageData = messageData != null ? messageData : new Bundle();
        this.publisherId = publisher != null ? publisher.getCommunicatorId() : null;
    }

    public Bundle getMessageData() {
        return messageData;
    }

    public String getTopic() {
        return getAction();
    }

    public String getPublisherId() {
        return publisherId;
    }
}
