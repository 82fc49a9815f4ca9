/*
 * Null-tolerant wrappers over Java reflection. Lookups and calls catch the checked reflection
 * exceptions, print or log them, and return null or false instead. The getPublic flag chooses
 * between public members, including inherited ones, and members of any visibility declared on the
 * class itself. The checkAccess flag, when false, makes a member accessible before use. Only the
 * five-argument setField throws, as ReflectionException, when the field is missing or cannot be
 * set.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {

    public static Class forName(String str) {
        Class cls = null;
        try {
            // Returns null when the class cannot be found; the failure is only logged.
            cls = Class.forName(str);
        } catch (ClassNotFoundException e) {
            Logger2.debugArgs(e.toString());
        }
        return cls;
    }

    public static Object newInstance(Class cls) {
        if (cls == null) {
            return null;
        }
        Object obj = null;
        try {
            // Needs an accessible no-argument constructor. Access and instantiation failures print
            // the stack trace and yield null, while exceptions thrown by the constructor itself
            // are not caught here.
            obj = cls.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e2) {
            e2.printStackTrace();
        }
        return obj;
    }

    public static Object invokeMethod(Object object, Method method, boolean checkAccess,
            Object... parameters) {
        if (null == object || null == method) {
            return null;
        }
        try {
            // With checkAccess true, calling a non-public method raises IllegalAccessException,
            // which is caught and becomes null. A null result therefore cannot tell a failure
            // apart from a void method or a null return.
            if (!checkAccess && !method.isAccessible()) {
                method.setAccessible(true);
            }
            return method.invoke(object, parameters);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    public static Object invokeMethod(Object object, Method method, Object... parameters) {
        // Keeps access checks on, so only methods the caller can already reach succeed.
        return invokeMethod(object, method, true, parameters);
    }

    public static Field getField(Class cls, String fieldName) {
        return getField(cls, fieldName, true);
    }

    public static Field getField(Class cls, String fieldName, boolean getPublic) {
        if (null != cls && !TextUtils.isEmpty(fieldName)) {
            try {
                return getPublic ? cls.getField(fieldName) : cls.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Method getMethod(Class cls, String methodName, boolean getPublic,
            Class... parameterTypes) {
        if (null != cls && !TextUtils.isEmpty(methodName)) {
            try {
                return getPublic ? cls.getMethod(methodName, parameterTypes)
                        : cls.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static Method getMethod(Class cls, String methodName, Class... parameterTypes) {
        return getMethod(cls, methodName, true, parameterTypes);
    }

    public static boolean setField(Class cls, String fName, Object instance, boolean getPublic,
            Object value) throws ReflectionException {
        Field field = getField(cls, fName, getPublic);
        if (field == null) {
            throw new ReflectionException(decrypt_string.decrypt(new int[]{45405, 27, 52, 56, 49, 57, 125, 52, 46, 125, 51, 40, 49, 49}));
        }
        // getPublic is also passed as checkAccess, so a declared-field lookup also turns off
        // access checks before setting.
        if (setField(field, instance, getPublic, value)) {
            return true;
        }
        throw new ReflectionException(decrypt_string.decrypt(new int[]{24889, 106, 92, 77, 25, 95, 80, 92, 85, 93, 25, 95, 88, 80, 85,
                92, 93}));
    }

    public static boolean setField(Field field, Object instance, Object value) {
        return setField(field, instance, true, value);
    }

    public static boolean setField(Field field, Object instance, boolean checkAccess, Object value) {
        // Returns true only after the value is stored. An IllegalArgumentException from a wrong
        // instance or value type is not caught.
        if (null != field && null != instance) {
            try {
                if (!checkAccess && !field.isAccessible()) {
                    field.setAccessible(true);
                }
                field.set(instance, value);
                return true;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static class ReflectionException extends Exception {
        public ReflectionException(String msg) {
            super(msg);
        }
    }
}
