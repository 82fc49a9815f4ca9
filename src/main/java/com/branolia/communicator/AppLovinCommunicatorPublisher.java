package com.branolia.communicator;

public interface AppLovinCommunicatorPublisher extends AppLovinCommunicatorEntity {
}
