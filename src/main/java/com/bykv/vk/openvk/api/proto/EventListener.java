package com.bykv.vk.openvk.api.proto;

/**
 * Told of an event of the given type with its outcome; may answer with values for the sender.
 */
public interface EventListener {
    ValueSet onEvent(int type, Result result);
}
