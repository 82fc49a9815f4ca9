/*
 * Gets a string by loading a class by name at runtime, creating it through its no-argument
 * constructor and calling a named method that takes a Context. Any exception in lookup,
 * construction or the call leaves the preset fallback as the result.
 */
package com.vivo.mobilead.antifraud.device.vendor;

import android.content.Context;

import com.common.decrypt_string;

import java.lang.reflect.Method;

public final class ReflectiveSource extends AsyncSource {

    private Context context;

    ReflectiveSource(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchValue() {
        String result = decrypt_string.decrypt(new int[]{25002});

        try {
            String className = decrypt_string.decrypt(new int[]{4596, 151, 155, 153, 218, 149, 154, 144, 134, 155, 157, 144, 218, 157, 144, 218, 157, 153, 132, 152, 218, 189, 144, 164, 134, 155, 130, 157, 144, 145, 134, 189, 153, 132, 152});
            Class<?> cls = Class.forName(className);
            Object instance = cls.newInstance();
            String methodName = decrypt_string.decrypt(new int[]{20050, 53, 55, 38, 29, 19, 27, 22});
            Method method = cls.getMethod(methodName, Context.class);
            // The cast expects a String. Any other return type throws ClassCastException, which
            // the catch turns into the fallback.
            result = (String) method.invoke(instance, this.context);
        } catch (Exception e) {
        }

        return result;
    }
}
