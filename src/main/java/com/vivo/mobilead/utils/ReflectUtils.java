package com.vivo.mobilead.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reflective calls into classes the SDK loads at run time (its plugin).
 */
public class ReflectUtils {

    /** Calls the named public method; null types and args mean no arguments. */
    public static Object invokeMethod(Object target, String methodName, Class<?>[] parameterTypes, Object[] args)
            throws Exception {
        Method method = target.getClass().getMethod(methodName, parameterTypes == null ? new Class<?>[0] : parameterTypes);
        return method.invoke(target, args == null ? new Object[0] : args);
    }

    /** Creates an instance through the public constructor with these parameter types. */
    public static Object newInstance(Class<?> cls, Class<?>[] parameterTypes, Object[] args) throws Exception {
        Constructor<?> constructor = cls.getConstructor(parameterTypes == null ? new Class<?>[0] : parameterTypes);
        return constructor.newInstance(args == null ? new Object[0] : args);
    }
}
