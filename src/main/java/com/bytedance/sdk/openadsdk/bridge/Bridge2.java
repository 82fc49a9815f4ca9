package com.bytedance.sdk.openadsdk.bridge;

import java.lang.reflect.Method;

/**
 * A named call table: methods registered under int keys and invoked on one target (an object, or
 * a Class for static methods). MessageDispatcher hands these out by name.
 */
public interface Bridge2 {
    <T> T call(int key, Object... params);

    void putMethod(int key, Method method);

    void setTarget(Object target);
}
