/*
 * Calls a static method by class name and method name through reflection. It picks the first
 * declared method with that name and exactly four parameters whose types fit the arguments,
 * walking up superclasses when none match. An argument can be wrapped in TypedArg to give its
 * parameter type separately from its value. Boxed and primitive types of the same kind match
 * through a static table, and any failure is logged and returns null.
 */
package com.ralnevan.insight.nativeload;

import android.util.Log;

import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class ReflectUtil {
    /**
     * Maps each wrapper class and each primitive class to the primitive class, so Integer.class
     * and int.class both map to int.class and compare equal.
     */
    private static final Map<Class<?>, Class<?>> wrapperToPrimitive = new HashMap();

    /**
     * The type field is used only for matching and the value field is what gets passed to invoke.
     * This lets a caller pass null with a concrete type, or declare a supertype.
     */
    public static final class TypedArg<T> {
        public Class<? extends T> type;
        public T value;
    }

    /**
     * Reads exactly four arguments. Fewer throw ArrayIndexOutOfBoundsException, which ends in the
     * catch and returns null, and extra arguments are ignored. The cast to T is unchecked, so a
     * wrong T fails at the caller.
     */
    public static <T> T invokeStatic(String className, String methodName, Object... args) {
        try {
            Class cls = Class.forName(className);
            Class[] argTypes = new Class[4];
            for (int i = 0; i < 4; i++) {
                Object arg = args[i];
                // A plain null argument leaves its type null. Checking a same-named four-parameter
                // method then calls isAssignableFrom(null), which throws NullPointerException and
                // ends in the catch. A TypedArg avoids this by supplying a type for null.
                argTypes[i] = (arg == null || !(arg instanceof TypedArg)) ? arg == null ? null : arg.getClass() : ((TypedArg) arg).type;
            }
            Method found;
            // walk up the class hierarchy until a matching four-argument method is found
            while (true) {
                found = null;
                Method[] declaredMethods = cls.getDeclaredMethods();
                int length = declaredMethods.length;
                for (int methodIndex = 0; methodIndex < length; methodIndex++) {
                    Method method = declaredMethods[methodIndex];
                    // The first match in getDeclaredMethods order wins. Java does not specify that
                    // order, so compatible overloads may resolve either way.
                    if (method.getName().equals(methodName)) {
                        Class[] parameterTypes = method.getParameterTypes();
                        if (parameterTypes != null && parameterTypes.length == 4) {
                            boolean matches = true;
                            for (int paramIndex = 0; paramIndex < parameterTypes.length; paramIndex++) {
                                // a boxed and a primitive type of the same kind count as a match
                                if (!parameterTypes[paramIndex].isAssignableFrom(argTypes[paramIndex]) && (!wrapperToPrimitive.containsKey(parameterTypes[paramIndex]) || !((Class) wrapperToPrimitive.get(parameterTypes[paramIndex])).equals(wrapperToPrimitive.get(argTypes[paramIndex])))) {
                                    matches = false;
                                    break;
                                }
                            }
                            if (matches) {
                                found = method;
                                break;
                            }
                        }
                    }
                }
                if (found != null) {
                    break;
                } else if (cls.getSuperclass() != null) {
                    cls = cls.getSuperclass();
                } else {
                    throw new NoSuchMethodException();
                }
            }
            // Setting the method accessible lets private methods be invoked too.
            found.setAccessible(true);
            Object[] invokeArgs = new Object[4];
            for (int i = 0; i < 4; i++) {
                Object arg = args[i];
                invokeArgs[i] = (arg == null || !(arg instanceof TypedArg)) ? arg : ((TypedArg) arg).value;
            }
            // Invoked with a null receiver, so an instance method throws NullPointerException. An
            // exception thrown by the target arrives wrapped in InvocationTargetException. Both
            // end in the catch, so a null result cannot be told apart from a failure.
            return (T) found.invoke(null, invokeArgs);
        } catch (Exception e) {
            // The logged message includes both the method name and the class name.
            String message = new StringBuilder(decrypt_string.decrypt(new int[]{17945, 84, 124, 124, 109, 57, 124, 97, 122, 124, 105, 109, 112, 118, 119, 57, 110, 113, 124, 119, 57, 122, 120, 117, 117, 57, 84, 124, 109, 113, 118, 125, 57, 62})).append(methodName).append(decrypt_string.decrypt(new int[]{44685, 170, 173, 228, 227, 173})).append(className).toString();
            Log.w(decrypt_string.decrypt(new int[]{32517, 79, 100, 115, 100, 70, 100, 105, 105, 118}), message, e);
            return null;
        }
    }

    static {
        // The first eight entries map wrappers to their primitives, and the last eight map each
        // primitive to itself.
        wrapperToPrimitive.put(Boolean.class, Boolean.TYPE);
        wrapperToPrimitive.put(Byte.class, Byte.TYPE);
        wrapperToPrimitive.put(Character.class, Character.TYPE);
        wrapperToPrimitive.put(Short.class, Short.TYPE);
        wrapperToPrimitive.put(Integer.class, Integer.TYPE);
        wrapperToPrimitive.put(Float.class, Float.TYPE);
        wrapperToPrimitive.put(Long.class, Long.TYPE);
        wrapperToPrimitive.put(Double.class, Double.TYPE);
        wrapperToPrimitive.put(Boolean.TYPE, Boolean.TYPE);
        wrapperToPrimitive.put(Byte.TYPE, Byte.TYPE);
        wrapperToPrimitive.put(Character.TYPE, Character.TYPE);
        wrapperToPrimitive.put(Short.TYPE, Short.TYPE);
        wrapperToPrimitive.put(Integer.TYPE, Integer.TYPE);
        wrapperToPrimitive.put(Float.TYPE, Float.TYPE);
        wrapperToPrimitive.put(Long.TYPE, Long.TYPE);
        wrapperToPrimitive.put(Double.TYPE, Double.TYPE);
    }
}
