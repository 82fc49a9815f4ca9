package com.branolia.impl.communicator;

import android.content.Intent;

import java.util.UUID;

/**
 * A communicator message travels as an intent whose action is its topic. Each message has a
 * unique id, so a subscriber gets it once even when it is delivered twice.
 */
public class CommunicatorMessageImpl extends Intent {

    private final String uniqueId = UUID.randomUUID().toString();

    public CommunicatorMessageImpl(String topic) {
        super(topic);
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
