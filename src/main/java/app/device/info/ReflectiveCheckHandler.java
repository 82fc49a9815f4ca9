/*
 * Loads a class and a no-argument method whose names come from NativeBridge.a, creates an instance
 * through the no-arg constructor and calls the method; true yields a bridge-resolved string, while
 * false or any failure yields null.
 */
package app.device.info;

import com.common.decrypt_string;

import java.lang.reflect.Method;

final class ReflectiveCheckHandler extends NativeDispatcher.OpHandler {

    @Override
    public Object handleOp(int opType, long sync, String type, Object args) throws Throwable {
        String clazz = decrypt_string.decrypt(new int[]{});
        String result = null;
        try {
            Class<?> aClass = Class.forName((String) NativeBridge.a(16777217, 0, 0L, clazz,
                    new byte[]{}));
            Method declaredMethod = aClass.getDeclaredMethod((String) NativeBridge.a(16777217, 0, 0L, "",
                    new byte[]{}));
            // Lets the call succeed even when the method is private.
            declaredMethod.setAccessible(true);
            Object newInstance = aClass.newInstance();
            // The method must return a Boolean; a null return fails on unboxing and ends in the
            // catch below.
            boolean enabled = newInstance != null && ((Boolean) declaredMethod.invoke(newInstance)).booleanValue();
            return enabled ? (String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}) : result;
        } catch (Throwable th) {
            String message = (String) NativeBridge.a(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[]{}), new byte[]{});
            return null;
        }
    }
}
