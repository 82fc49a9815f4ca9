package com.branolia.communicator;

/**
 * A party of the communicator, known by its id.
 */
public interface AppLovinCommunicatorEntity {
    String getCommunicatorId();
}
