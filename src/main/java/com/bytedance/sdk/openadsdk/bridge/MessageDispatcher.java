/*
 * Routes objects to handlers by the value of their TTC annotation and keeps the single AdBridge
 * registry. dispatch calls route. route reads the name via resolveName and either installs a
 * TTILog logger or registers the object's TTM-annotated methods into a new AdBridge. getBridge and
 * release read and clear that bridge by name.
 */
package com.bytedance.sdk.openadsdk.bridge;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.TTC;
import com.bytedance.sdk.openadsdk.TTM;
import com.bytedance.sdk.openadsdk.api.TTILog;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

import java.lang.reflect.Method;

public class MessageDispatcher {

    /**
     * Any Throwable from routing, including reflection errors during registration, is logged
     * instead of reaching the caller.
     */
    public static void dispatch(Object object) {
        try {
            route(object);
        } catch (Throwable throwable) {
            Logger2.log(decrypt_string.decrypt(new int[]{59223, 31, 56, 56, 60, 24, 53, 61, 50, 52, 35}),
                    decrypt_string.decrypt(new int[]{22138, 8, 31, 29, 19, 9, 14, 31, 8, 90, 21, 24, 16, 31, 25, 14,
                            90, 90}) + object
                    + decrypt_string.decrypt(new int[]{41506, 2, 68, 67, 75, 78, 71, 70, 2, 68, 77, 80, 24, 2})
                    + throwable.getMessage());
        }
    }

    private static void route(Object object) {
        if (object == null) {
            return;
        }
        // The name comes from the TTC annotation on the class, or on the object's class. Objects
        // without the annotation get the default name and match neither branch.
        String name = resolveName(object);
        if (name.equals(decrypt_string.decrypt(new int[]{18449, 125, 126, 118}))) {
            logTarget(object);
        } else if (name.equals(decrypt_string.decrypt(new int[]{1290, 100, 111, 126}))) {
            registerTarget(object);
        }
        // logged after every dispatch, matched or not
        Logger2.log(decrypt_string.decrypt(new int[]{54049, 105, 78, 78, 74, 110, 67, 75, 68, 66, 85}),
                decrypt_string.decrypt(new int[]{35301, 151, 128, 130, 140, 150, 145, 128, 151, 197, 138, 135,
                        143, 128, 134, 145, 197, 197}) + object
                + decrypt_string.decrypt(new int[]{44298, 42, 121, 127, 105, 105, 111, 121, 121, 111, 110, 116,
                        42}));
    }

    private static void logTarget(Object object) {
        if (object instanceof TTILog) {
            LogAdapter.setLogger((TTILog) object, true);
        }
    }

    // Registers every TTM-annotated method of the target under the annotation's value.
    private static void registerTarget(Object object) {
        // When logging is disabled, registration is skipped completely and any existing
        // AdBridge.bridge stays in place.
        if (!Logger2.isLogEnabled()) {
            return;
        }
        // A fresh AdBridge replaces any earlier one, so methods from a previous registration are
        // dropped.
        Bridge2 bridge2 = new AdBridge();
        AdBridge.bridge = bridge2;
        // getDeclaredMethods covers only the class itself, not inherited methods. Passing a Class
        // object makes BaseBridge invoke the methods with a null receiver, so they must be static.
        for (Method method : (object instanceof Class ? (Class<?>) object : object.getClass()).getDeclaredMethods()) {
            TTM callFunction = method.getAnnotation(TTM.class);
            if (callFunction != null) {
                // Allows private annotated methods to be invoked through Method.invoke.
                method.setAccessible(true);
                // If two methods share a TTM value, the later put replaces the earlier one, and
                // the winner depends on reflection order.
                bridge2.putMethod(callFunction.value(), method);
            }
        }
        bridge2.setTarget(object);
    }

    /**
     * Returns the same default name for null and for unannotated objects.
     */
    private static String resolveName(Object object) {
        String name = decrypt_string.decrypt(new int[]{49567});
        if (object == null) {
            return name;
        }
        TTC callContext;
        if (object instanceof Class) {
            callContext = ((Class<?>) object).getAnnotation(TTC.class);
        } else {
            callContext = object.getClass().getAnnotation(TTC.class);
        }
        if (callContext == null) {
            return name;
        }
        return callContext.value();
    }

    public static void releaseTarget(Object object) {
        release(resolveName(object));
    }

    public static void release(String bridgeName) {
        // Only the one matching name clears the bridge; any other name has no effect.
        if (bridgeName.equals(decrypt_string.decrypt(new int[]{59597, 163, 168, 185}))) {
            AdBridge.bridge = null;
        }
    }

    public static Bridge2 getBridge(String bridgeName) {
        Bridge2 bridge = null;
        // Any other name yields null, which the AdBridge helpers treat as nothing to do.
        if (bridgeName.equals(decrypt_string.decrypt(new int[]{13536, 142, 133, 148}))) {
            bridge = AdBridge.bridge;
        }
        return bridge;
    }
}
