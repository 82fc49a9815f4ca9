package com.zk.adengine.lk_sdk.interfaces;

/**
 * A named element commands can reach: visibility commands, events and plain commands. The
 * callers' names reach whichever of the names below an element writes.
 */
public interface CommandReceiver {
    String getName();

    default void applyFlag(String command) { applyCommand(command); }

    default void applyCommand(String command) { toggleMask(command); toggleVisibility(command); }

    default void toggleMask(String command) {}

    default void toggleVisibility(String command) {}

    default void onEvent(String event) { forwardToFrames(event); }

    default void forwardToFrames(String event) { onPreload(event); onSignal(event); }

    default void onPreload(String event) {}

    default void onSignal(String event) {}

    default void onCommand(String command) { handleState(command); handleCommand(command); }

    default void handleState(String command) {}

    default void handleCommand(String command) {}
}
