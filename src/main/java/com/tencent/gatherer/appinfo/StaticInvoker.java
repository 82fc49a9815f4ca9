package com.tencent.gatherer.appinfo;

import java.lang.reflect.Method;

/**
 * Calls a static method by class and method name through reflection.
 */
final class StaticInvoker {

    /** Without arguments the no-argument method is called; any failure is thrown to the caller. */
    static Object invokeStatic(String className, String methodName, Object[] args) throws Exception {
        Class<?> type = Class.forName(className);
        Object[] values = args == null ? new Object[0] : args;
        Class<?>[] types = new Class<?>[values.length];
        for (int i = 0; i < values.length; i++) {
            types[i] = values[i].getClass();
        }
        Method method = type.getDeclaredMethod(methodName, types);
        method.setAccessible(true);
        return method.invoke(null, values);
    }
}
