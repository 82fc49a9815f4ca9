package com.zk.adengine.lk_sdk.interfaces;

/** A named element commands can reach: visibility commands, events and plain commands. */
public interface CommandReceiver {
    String getName();

    void applyCommand(String command);

    void onEvent(String event);

    void onCommand(String command);
}
