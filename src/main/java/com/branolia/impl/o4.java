/*
 * Static feature checks keyed to the given Context. Methods a through d each pass a different
 * decrypted string and the context to o0.a and return its answer. f is true only when o0.d() holds
 * and AppLovinSdkUtils.isFireOS reports false for the context, and e further requires the platform
 * AdServicesState to report enabled.
 */
package com.branolia.impl;

import android.adservices.AdServicesState;
import android.content.Context;

import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;

public abstract class o4 {

    public static boolean a(Context context) {
        return o0.a(
                decrypt_string.decrypt(new int[]{18430, 159, 144, 154, 140, 145, 151, 154, 208, 142, 155, 140, 147, 151, 141, 141, 151, 145, 144, 208, 191, 189, 189, 187, 173, 173, 161, 191, 186, 173, 187, 172, 168, 183, 189, 187, 173, 161, 191, 186, 161, 183, 186}),
                context);
    }

    public static boolean b(Context context) {
        return o0.a(
                decrypt_string.decrypt(new int[]{51517, 92, 83, 89, 79, 82, 84, 89, 19, 77, 88, 79, 80, 84, 78, 78, 84, 82, 83, 19, 124, 126, 126, 120, 110, 110, 98, 124, 121, 110, 120, 111, 107, 116, 126, 120, 110, 98, 124, 105, 105, 111, 116, 127, 104, 105, 116, 114, 115}),
                context);
    }

    public static boolean c(Context context) {
        return o0.a(
                decrypt_string.decrypt(new int[]{47674, 91, 84, 94, 72, 85, 83, 94, 20, 74, 95, 72, 87, 83, 73, 73, 83, 85, 84, 20, 123, 121, 121, 127, 105, 105, 101, 123, 126, 105, 127, 104, 108, 115, 121, 127, 105, 101, 121, 111, 105, 110, 117, 119, 101, 123, 111, 126, 115, 127, 116, 121, 127}),
                context);
    }

    public static boolean d(Context context) {
        return o0.a(
                decrypt_string.decrypt(new int[]{27000, 25, 22, 28, 10, 23, 17, 28, 86, 8, 29, 10, 21, 17, 11, 11, 17, 23, 22, 86, 57, 59, 59, 61, 43, 43, 39, 57, 60, 43, 61, 42, 46, 49, 59, 61, 43, 39, 44, 55, 40, 49, 59, 43}),
                context);
    }

    public static boolean e(Context context) {
        // The && short-circuits, so isAdServicesStateEnabled() is reached only after f(context)
        // has returned true; a false f skips the platform call.
        return f(context) && AdServicesState.isAdServicesStateEnabled();
    }

    public static boolean f(Context context) {
        // Both conditions must hold; o0.d() is evaluated first, and a false result skips the Fire
        // OS check.
        return o0.d() && !AppLovinSdkUtils.isFireOS(context);
    }
}
