/*
 * Classifies the device screen once, when the class loads, and exposes the result through
 * getScreenCode and isTablet. detectScreen runs four independent tests: layout size class,
 * smallest width in dp, a physical diagonal estimate, and a system property read by reflection. It
 * packs them into a four-digit code where each digit is 1 for pass and 2 for fail. The tablet flag
 * comes from three of those tests and is then overridden by stored model lists. Both fields are
 * volatile and are written only during static initialization.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

import java.lang.reflect.Method;

public class DeviceScreenUtil {
    private static final String logTag = "x1";
    private static volatile boolean isTablet;

    private static volatile int screenCode;

    static {
        // If detection throws before any field is assigned, screenCode stays 0 and isTablet stays
        // false; the error is logged, not rethrown.
        try {
            detectScreen();
        } catch (Throwable e) {
            Logger2.errorWithThrowable(logTag, decrypt_string.decrypt(new int[]{39388, 181, 178, 181, 168, 252, 153, 164, 191, 185, 172, 168, 181, 179, 178}), e);
        }
    }

    public static int getScreenCode() {
        return screenCode;
    }

    private static boolean isLargeLayout(Context context) {
        // The size bits are compared with >=, so XLARGE layouts also count as large.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 屏幕大小编码，结果为4位数，依次为 layout位（屏幕大小）、widthDp位（最小边是否达到600dp）、英寸位（物理尺寸是否达到7英寸）、系统位（系统属性标记）
     * 1为满足，2为不满足
     */
    private static void detectScreen() {
        Context context = PluginManager.getInstance().getAppContext();
        int x1000 = 2, x100 = 2, x10 = 2, x1 = 2;

        boolean isLarge = isLargeLayout(context);
        if (isLarge) {
            x1000 = 1;
        }
        boolean isWidthDpLarge = isSmallestWidthLarge(context);
        if (isWidthDpLarge) {
            x100 = 1;
        }
        boolean isInchLarge = isPhysicalSizeLarge(context);
        if (isInchLarge) {
            x10 = 1;
        }
        boolean isSystemFlagLarge = isSystemFlagSet();
        if (isSystemFlagLarge) {
            x1 = 1;
        }

        // The physical-size test feeds only the code, not the tablet flag. Example: a 6.4-inch
        // phone with only a large layout gives code 1222 and isTablet true.
        isTablet = (isLarge || isWidthDpLarge || isSystemFlagLarge);

        // Digits in order are layout, smallest width, inches and system flag; all four failing
        // gives 2222.
        screenCode = x1000 * 1000 + x100 * 100 + x10 * 10 + x1;

        Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{3985, 248, 226, 197, 240, 243, 253, 244, 229, 171, 177, 180, 226, 189, 177, 242, 254, 245, 244, 171, 177, 180, 226, 177}),
                isTablet, screenCode);

        String mg = PluginManager.getInstance().getConfig().deviceModel;

        // Model overrides: if the lowercase model is found in the first stored string the device
        // becomes a tablet, and if it is found in the second it becomes a non-tablet. The second
        // check runs last, so it wins when both match.
        if (!TextUtils.isEmpty(mg)) {
            if (PluginManager.getInstance().getStore().getStringOrDefault(
                    decrypt_string.decrypt(new int[]{33832, 92, 76, 69, 68}), decrypt_string.decrypt(new int[]{28278}))
                    .contains(mg.toLowerCase())) {
                isTablet = true;
            }
            if (PluginManager.getInstance().getStore().getStringOrDefault(
                    decrypt_string.decrypt(new int[]{46721, 239, 245, 229, 236, 237}), decrypt_string.decrypt(new int[]{28278}))
                    .contains(mg.toLowerCase())) {
                isTablet = false;
            }
        }
    }

    private static boolean isSmallestWidthLarge(Context context) {
        Configuration config = context.getResources().getConfiguration();
        Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{1133, 30, 0, 12, 1, 1, 8, 30, 25, 62, 14, 31, 8, 8, 3, 58, 4, 9, 25, 5, 41, 29, 87, 77, 72, 30, 77}),
                config.smallestScreenWidthDp);
        // 600 dp or more counts as large, so 599 fails.
        return config.smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet() {
        return isTablet;
    }

    @Deprecated
    private static boolean isPhysicalSizeLarge(Context context) {

        // 思路：获取屏幕的物理尺寸，算出大致是多少英寸
        WindowManager wm = (WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{65215, 200, 214, 209, 219, 208, 200}));
        // Without the window service no metrics can be read, so the device is treated as not
        // physically large.
        if (wm == null) {
            return false;
        }
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Pixels divided by dpi gives inches per axis, as float division. Example: 1080 px at 400
        // dpi is 2.7 and 2340 px at 400 dpi is 5.85, so the diagonal is sqrt(7.29 + 34.22) ≈ 6.44,
        // below 7, and the test fails.
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);
        double inch = Math.sqrt(x + y);
        Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{64636, 11, 21, 24, 8, 20, 44, 21, 4, 25, 16, 15, 70, 92, 89, 15, 80, 92, 20, 25, 21, 27, 20, 8, 44, 21, 4, 25, 16, 15, 70, 92, 89, 15, 80, 92, 4, 70, 92, 89, 15, 80, 92, 5, 70, 92, 89, 15, 80, 92, 15, 31, 14, 25, 25, 18, 53, 18, 31, 20, 25, 15, 70, 92, 89, 15, 92}),
                metrics.widthPixels, metrics.heightPixels, x, y, inch);
        return inch >= 7;
    }

    private static boolean isSystemFlagSet() {
        Exception e;
        try {
            String className = decrypt_string.decrypt(new int[]{39078, 199, 200, 194, 212, 201, 207, 194, 136, 201, 213, 136, 245, 223, 213, 210, 195, 203, 246, 212, 201, 214, 195, 212, 210, 207, 195, 213});
            Class<?> targetClass = Class.forName(className);
            // Looks up a public method that takes two String arguments, by encoded names, and
            // calls it with an encoded key and default value. The result must match an encoded
            // constant exactly.
            Method method = targetClass.getMethod(decrypt_string.decrypt(new int[]{295, 64, 66, 83}), String.class, String.class);
            String result = (String) method.invoke(targetClass, decrypt_string.decrypt(new int[]{6133, 135, 154, 219, 151, 128, 156, 153, 145, 219, 150, 157, 148, 135, 148, 150, 129, 144, 135, 156, 134, 129, 156, 150, 134}),
                    decrypt_string.decrypt(new int[]{41958, 147, 136, 141, 136, 137, 145, 136}));
            Logger2.debugFormat(logTag, decrypt_string.decrypt(new int[]{57093, 119, 106, 43, 103, 112, 108, 105, 97, 43, 102, 109, 100, 119, 100, 102, 113, 96, 119, 108, 118, 113, 108, 102, 118, 63, 37, 32, 118, 37}),
                    result);
            return decrypt_string.decrypt(new int[]{22049, 85, 64, 67, 77, 68, 85}).equals(result);
        } catch (Exception ex) {
            e = ex;
        }
        // Any reflection or invocation failure ends here, logs, and counts as flag not set.
        Logger2.errorWithThrowable(logTag, decrypt_string.decrypt(new int[]{17776, 25, 3, 36, 17, 18, 28, 21, 4, 68, 80, 53, 8, 19, 21, 0, 4, 25, 31, 30}), e);
        return false;
    }
}
