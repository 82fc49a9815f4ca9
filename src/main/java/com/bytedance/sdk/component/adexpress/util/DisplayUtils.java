/*
 * Converts between dp and pixels using the display density, reads screen width and height, builds
 * the current language code and packs float ARGB channels into a color int. Each dp/px conversion
 * and screen-size method falls back to the context of AdManagerHolder's manager when it is given
 * null. Density comes from getDensity, which tries a reflective lookup only while
 * useReflectedDensity is true and otherwise, or on any exception, reads the Resources display
 * metrics. getLanguageCode takes the locale from resources on API 24 and later, may override the
 * language based on the country, and passes the result through normalizeLanguage.
 */
package com.bytedance.sdk.component.adexpress.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bytedance.sdk.component.adexpress.core.manager.AdManagerHolder;
import com.bytedance.sdk.component.utils.ResourceUtils2;
import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.Locale;

public class DisplayUtils {
    /**
     * While true, getDensity loads a class and a method whose names come from
     * decrypt_string.decrypt; it starts out false.
     */
    private static boolean useReflectedDensity = false;

    public static float dpToPx(Context context, float dp) {
        context = context != null ? context : AdManagerHolder.getInstance().getManager().getContext();
        float density = getDensity(context);
        // The added 0.5 makes a later cast to int round to the nearest value: 10.4 dp at density
        // 1.5 gives 15.6 + 0.5 = 16.1, which casts to 16.
        return dp * density + 0.5f;
    }

    public static int pxToDp(Context context, float px) {
        context = context != null ? context : AdManagerHolder.getInstance().getManager().getContext();
        float density = getDensity(context);
        // A zero or negative density is replaced by 1 so the division cannot fail; 45 px at
        // density 1.5 gives 30 + 0.5, which truncates to 30.
        density = density <= 0 ? 1 : density;
        return (int) (px / density + 0.5f);
    }

    public static float dpToPxFloat(Context context, float dp) {
        context = context != null ? context : AdManagerHolder.getInstance().getManager().getContext();
        float density = getDensity(context);
        // Unlike dpToPx, no 0.5 is added, so 10 dp at density 1.5 returns exactly 15.0.
        return dp * density;
    }

    private static float getDensity(Context context) {
        try {
            if (useReflectedDensity) {
                ClassLoader cl = context.getClassLoader();
                String className = decrypt_string.decrypt(new int[]{43340, 45, 34, 40, 62, 35, 37, 40, 98, 57, 56, 37, 32, 98, 8, 37, 63, 60, 32, 45, 53, 1, 41, 56, 62, 37, 47, 63});
                Class loadedClass = cl.loadClass(className);
                String methodName = decrypt_string.decrypt(new int[]{9118, 249, 251, 234, 218, 251, 232, 247, 253, 251, 218, 251, 240, 237, 247, 234, 231});
                Method densityMethod = loadedClass.getDeclaredMethod(methodName);
                densityMethod.setAccessible(true);
                // The loaded class object is passed as the receiver, so the method is called as a
                // static one; a result that is not an Integer throws and lands in the catch below.
                int density = (int) densityMethod.invoke(loadedClass);
                // The integer dpi is divided by Android's 160 dpi baseline, so 480 becomes a
                // density of 3.0.
                return (float) density / 160.0f;
            }
        } catch (Exception e) {
            // Any failure in the reflective lookup falls back to the density in the Resources
            // display metrics.
            return context.getResources().getDisplayMetrics().density;
        }
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        context = context != null ? context : AdManagerHolder.getInstance().getManager().getContext();
        // Resources metrics can exclude system decorations, while getRealScreenHeight reads the
        // display's real metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        context = context != null ? context : AdManagerHolder.getInstance().getManager().getContext();
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getRealScreenHeight(Context context) {
        context = context != null ? context : AdManagerHolder.getInstance().getManager().getContext();
        // The system service name comes from decrypt_string.decrypt, and the result is cast to
        // WindowManager.
        WindowManager windowManager = (WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{10737, 134, 152, 159, 149, 158, 134}));
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics is only available from API 17, so older versions use getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    public static String getLanguageCode(Context context) {
        Locale locale;
        // A default produced by decrypt_string.decrypt, kept if the locale lookup throws before
        // lang is reassigned.
        String lang = decrypt_string.decrypt(new int[]{61502});
        String country = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and later this uses the first locale in the resources configuration
                // instead of the JVM default.
                locale = ResourceUtils2.getResources(context).getConfiguration().getLocales().get(0);
            } else {
                locale = Locale.getDefault();
            }
            lang = locale.getLanguage();
            country = locale.getCountry();
            // When the country matches one decrypted value, the language is replaced by another
            // decrypted value whatever the locale's language was.
            if (country.equals(decrypt_string.decrypt(new int[]{27168, 116, 119}))) {
                lang = decrypt_string.decrypt(new int[]{64360, 18, 0, 32, 9, 6, 28});
            }
        } catch (Throwable ignore) {
        }

        // Any Throwable above leaves lang at its last assigned value, which is still normalized
        // here.
        return normalizeLanguage(lang);
    }

    /**
     * Swaps five specific language codes for fixed replacements; any other value is returned
     * unchanged.
     */
    private static String normalizeLanguage(String language) {
        //需要转换的语言映射
        if (language.equals(decrypt_string.decrypt(new int[]{24578, 99, 112}))) {
            language = decrypt_string.decrypt(new int[]{57312, 129, 129});
        } else if (language.equals(decrypt_string.decrypt(new int[]{5710, 36, 47}))) {
            language = decrypt_string.decrypt(new int[]{6847, 213, 222, 207, 222, 209});
        } else if (language.equals(decrypt_string.decrypt(new int[]{10010, 113, 117}))) {
            language = decrypt_string.decrypt(new int[]{45439, 20, 16, 13, 26, 30});
        } else if (language.equals(decrypt_string.decrypt(new int[]{54249, 132, 154}))) {
            language = decrypt_string.decrypt(new int[]{39247, 34, 54});
        } else if (language.equals(decrypt_string.decrypt(new int[]{3479, 237, 255}))) {
            language = decrypt_string.decrypt(new int[]{40893, 222, 211});
        }
        return language;
    }

    public static int makeColor(float a, float r, float g, float b) {
        // Each channel is scaled to 0..255, rounded and shifted into ARGB order: a=1, r=0.5, g=0,
        // b=1 gives 255<<24 | 128<<16 | 0<<8 | 255, that is 0xFF8000FF.
        return ((int) (a * 255f + 0.5f)) << 24 | ((int) (r * 255f + 0.5f)) << 16 | ((int) (g * 255f + 0.5f)) << 8 | (int) (b * 255f + 0.5f);
    }

}
