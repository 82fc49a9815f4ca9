package com.branolia.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

/**
 * Small helpers for hosts and the SDK: main-thread posting and screen measures.
 */
public class AppLovinSdkUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A width and height in dp. */
    public static final class Size {
        public static final Size ZERO = new Size(0, 0);

        private final int width;
        private final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public float getAspectRatio() {
            return height != 0 ? (float) width / height : 0f;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Size)) return false;
            Size other = (Size) o;
            return width == other.width && height == other.height;
        }

        @Override
        public int hashCode() {
            return 31 * width + height;
        }

        @Override
        public String toString() {
            return "Size{width=" + width + ", height=" + height + "}";
        }
    }

    /** Runs at once on the main thread, or posts there from any other thread. */
    public static void runOnUiThread(Runnable runnable) {
        runOnUiThread(false, runnable);
    }

    /** With forcePost the runnable is always posted, even when called on the main thread. */
    public static void runOnUiThread(boolean forcePost, Runnable runnable) {
        if (!forcePost && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int pxToDp(Context context, int px) {
        return (int) Math.ceil(px / context.getResources().getDisplayMetrics().density);
    }

    public static boolean isTablet(Context context) {
        int layout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTv(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    public static boolean isFireOS(Context context) {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER)
                || context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv");
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk") || "robolectric".equals(Build.FINGERPRINT);
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
