/*
 * Abstract Bridge2 implementation that dispatches integer codes to reflected methods. putMethod
 * fills the code table and setTarget supplies the receiver. call then invokes the method stored
 * for a code, passing null as receiver when the target is a Class. Subclasses supply only the log
 * tag.
 */
package com.bytedance.sdk.openadsdk.bridge;

import android.util.SparseArray;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import java.lang.reflect.Method;

public abstract class BaseBridge implements Bridge2 {

    /**
     * Maps each code to a method registered through putMethod. target stays null until setTarget
     * is called, and call returns null until then.
     */
    private SparseArray<Method> methods = new SparseArray<>();
    private Object target;

    public abstract String getTag();

    @Override
    public <T> T call(int key, Object... params) {
        Method method = methods.get(key);
        String prefix = decrypt_string.decrypt(new int[]{58903, 116, 118, 123, 123, 55, 122, 114, 99, 127, 120, 115, 55});
        if (method != null && target != null) {
            try {
                // a Class target means the registered methods are static
                if (target instanceof Class) {
                    return (T) method.invoke(null, params);

                } else {
                    return (T) method.invoke(target, params);
                }
            } catch (Throwable reason) {
                // An invocation failure, including an argument mismatch, is logged with the tag
                // and key, and the caller receives null.
                Logger2.log(getTag(), prefix + key
                        + decrypt_string.decrypt(new int[]{38148, 36, 98, 101, 109, 104, 97, 96, 62, 36})
                        + reason.getMessage());
                return null;
            }
        }
        // Reached when no method is registered for key or no target is set; the call is logged and
        // null is returned.
        Logger2.log(getTag(), prefix + key
                + decrypt_string.decrypt(new int[]{21187, 227, 165, 162, 170, 175, 166, 167, 227, 165, 172, 177,
                        227, 173, 182, 175, 175, 227}));
        return null;
    }

    @Override
    public void putMethod(int key, Method method) {
        methods.put(key, method);
    }

    @Override
    public void setTarget(Object target) {
        this.target = target;
    }
}
