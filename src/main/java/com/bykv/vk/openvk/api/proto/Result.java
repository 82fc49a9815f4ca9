package com.bykv.vk.openvk.api.proto;

/**
 * Outcome of a bridge task: success flag, code, message and the values it produced.
 */
public interface Result {
    boolean isSuccess();

    int code();

    String message();

    ValueSet values();
}
