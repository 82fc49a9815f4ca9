package com.zk.adengine.lk_sdk.interfaces;

/**
 * A named element commands can reach: visibility commands, events and plain commands. The empty
 * defaults below are names elements write for the calls above; each element's call passes on to
 * its own name.
 */
public interface CommandReceiver {
    String getName();

    void applyFlag(String flag);

    void applyCommand(String command);

    void onEvent(String event);

    void onCommand(String command);

    /** An event a group passes on to its elements; only groups act on it. */
    default void forwardToFrames(String event) {}

    default void toggleMask(String command) {}

    default void toggleVisibility(String command) {}

    default void onPreload(String event) {}

    default void onSignal(String event) {}

    default void handleState(String command) {}

    default void handleCommand(String command) {}
}
