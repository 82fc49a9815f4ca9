package com.bykv.vk.openvk.api.proto;

/**
 * One side of the SDK's numbered-call bridge: values() describes the object, call runs the
 * numbered method with its arguments in a ValueSet and answers in the asked type (or null).
 */
public interface Bridge {
    ValueSet values();

    <T> T call(int methodId, ValueSet params, Class<T> returnType);
}
