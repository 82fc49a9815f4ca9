/*
 * Static helpers for display geometry and platform checks. When the SDK setting for window insets
 * is on and the device runs Android R or later, the inset getters read display-cutout, status-bar
 * and navigation-bar insets from a WindowInsets; otherwise they return null. Callers can store
 * such insets as maps per ad unit ID through the cache methods and read them back through the
 * matching getCached methods, which share three synchronized static maps. Display size is cached
 * per orientation value, and rounded-corner radii are read on Android S or later. Version checks,
 * a permission check and a StrictMode relaxation complete the set.
 */
package com.branolia.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class DisplayUtils
{
    /**
     * Keyed by ad unit ID, with values built by SafeAreaInsets.toMap. Only this class can reach
     * these maps, and entries are never removed; a later put for the same ID replaces the earlier
     * one.
     */
    private static final Map<String, Map<String, Integer>> displayCutoutCache = Collections.synchronizedMap(new HashMap<String, Map<String, Integer>>( 4 ) );
    private static final Map<String, Map<String, Integer>> statusBarCache = Collections.synchronizedMap(new HashMap<String, Map<String, Integer>>( 4 ) );
    private static final Map<String, Map<String, Integer>> navigationBarCache = Collections.synchronizedMap(new HashMap<String, Map<String, Integer>>( 4 ) );
    /**
     * A plain HashMap, not wrapped like the three maps above. It holds at most one Point per
     * orientation value returned by getOrientation.
     */
    private static final Map<Integer, Point> sizeCache = new HashMap<>( 2 );

    /**
     * Returns -1 when the display reports no rounded corner at that position, which keeps "no
     * corner" apart from a radius of 0. It is called only after the Android S check in
     * getRoundedCornerRadii.
     */
    private static int getRoundedCornerRadius(int corner, Display display) {
        RoundedCorner radius = display.getRoundedCorner(corner);
        return radius != null ? radius.getRadius() : -1;
    }
    /**
     * Not cached. getMetrics reports the app's usable area, which can exclude system decorations,
     * unlike the real or maximum bounds used by getCachedDisplaySize.
     */
    public static Point getDisplaySize(Context context) {
        Display display = AlertDialogHelper.getWindowManager(context).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics( displayMetrics );
        return new Point( displayMetrics.widthPixels, displayMetrics.heightPixels );
    }

    /**
     * Returns null when sdk is null, the setting is off, windowInsets is null, or the device is
     * below R. The setting value is cast and unboxed, so it must be a non-null Boolean.
     */
    public static SafeAreaInsets getDisplayCutoutInsets(WindowInsets windowInsets, SdkCore sdk) {
        if ( sdk != null && ((Boolean) sdk.get( SettingKeys.WINDOW_INSETS_ENABLED )).booleanValue() )
        {
            if ( windowInsets != null && isAndroidROrLater() )
            {
                Insets inset = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.displayCutout() );
                return new SafeAreaInsets( inset.left, inset.top, inset.right, inset.bottom );
            }
        }
        return null;
    }


    /**
     * Unlike the inset getters, sdk is dereferenced without a null check, so callers must pass
     * one. For example, a display with only top corners of radius 40 yields top-left 40, top-right
     * 40, bottom-left -1 and bottom-right -1.
     */
    public static CornerRadii getRoundedCornerRadii(final Context context, SdkCore sdk) {
        if (((Boolean) sdk.get( SettingKeys.ROUNDED_CORNERS_ENABLED )).booleanValue() && isAndroidSOrLater())
        {
            WindowManager windowManager = AlertDialogHelper.getWindowManager( context );
            if ( windowManager != null )
            {
                // Any Throwable raised while reading the display or its corners becomes a null
                // result instead of propagating.
                try
                {
                    Display display = windowManager.getDefaultDisplay();
                    return new CornerRadii.Builder()
                            .setTopLeft( getRoundedCornerRadius( RoundedCorner.POSITION_TOP_LEFT, display ) )
                            .setTopRight( getRoundedCornerRadius( RoundedCorner.POSITION_TOP_RIGHT, display ) )
                            .setBottomLeft( getRoundedCornerRadius( RoundedCorner.POSITION_BOTTOM_LEFT, display ) )
                            .setBottomRight( getRoundedCornerRadius( RoundedCorner.POSITION_BOTTOM_RIGHT, display ) )
                            .build();
                }
                catch ( Throwable ignored )
                {
                    return null;
                }
            }
        }
        return null;
    }



    /**
     * Null or empty IDs give null, as do IDs never cached. The returned map is the stored instance
     * itself, so changing it changes the cache.
     */
    public static Map<String, Integer> getCachedDisplayCutoutInsets(final String adUnit) {
        if ( TextUtils.isEmpty( adUnit ) )
        {
            return null;
        }
        return displayCutoutCache.get( adUnit );
    }
    /**
     * Affects only the calling thread's policy and turns off every thread-policy detection. Any
     * failure is swallowed.
     */
    public static void disableStrictModeChecks()
    {
        try
        {
            StrictMode.setThreadPolicy( new StrictMode.ThreadPolicy.Builder().permitAll().build() );
        }
        catch ( Throwable th )
        {

        }
    }

    /**
     * Null insets or a null or empty ID are ignored without error. Otherwise a fresh map from
     * toMap replaces any earlier entry for that ID.
     */
    public static void cacheDisplayCutoutInsets(final DisplayUtils.SafeAreaInsets displayCutoutInsets, final String adUnitId) {
        if ( displayCutoutInsets != null && !TextUtils.isEmpty( adUnitId ) )
        {
            displayCutoutCache.put( adUnitId, displayCutoutInsets.toMap() );
        }
    }

    /**
     * True only when the permission is granted to this app's own package name.
     */
    public static boolean hasPermission(String permission, Context context) {
        return context.getPackageManager().checkPermission( permission, context.getPackageName() ) == PackageManager.PERMISSION_GRANTED;
    }

    public static Point getCachedDisplaySize(Context context) {
        int orientation = AppLovinSdkUtils.getOrientation( context );
        SdkCore sdk = SdkCore.instance;
        // A missing SDK instance counts as caching enabled, so the cache is used before the SDK
        // exists.
        boolean cachingEnabled = sdk == null || ((Boolean) sdk.get( SettingKeys.CACHE_DISPLAY_SIZE )).booleanValue();
        // The cached size is reused unless the device has one of the checked features and caching is turned off
        if ( !hasRequiredSystemFeature( context ) || cachingEnabled ) {
            // For example, with the setting false on a device that has one of the features, every
            // call skips this lookup, recomputes the size and overwrites the entry.
            if ( sizeCache.containsKey( orientation ))
            {
                return sizeCache.get( orientation );
            }
        }
        Point displaySize = new Point();
        // This default is returned, and also cached, only when getWindowManager yields null.
        displaySize.x = 480;
        displaySize.y = 320;
        WindowManager windowManager = AlertDialogHelper.getWindowManager( context );
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            if (isAndroidROrLater()) {
                // On R and later this uses the maximum window bounds; earlier versions use
                // getRealSize, the full physical size including decorations. For example, a
                // 1080x2400 portrait screen gives Point(1080, 2400).
                Rect bounds = windowManager.getMaximumWindowMetrics().getBounds();
                displaySize = new Point(bounds.width(), bounds.height());
            } else {
                defaultDisplay.getRealSize(displaySize);
            }
        }
        // The result is stored even when caching is disabled, so a later call with caching enabled
        // reuses it. Rotation changes the orientation key, giving each orientation its own entry.
        sizeCache.put( orientation, displaySize );
        return displaySize;
    }


    /**
     * Same conditions and null results as the cutout getter, but reads navigation-bar insets
     * through fromInsets.
     */
    public static SafeAreaInsets getNavigationBarInsets(WindowInsets windowInsets, SdkCore sdk)
    {
        if ( sdk != null && ((Boolean) sdk.get( SettingKeys.WINDOW_INSETS_ENABLED )).booleanValue() )
        {
            if ( windowInsets != null && isAndroidROrLater() )
            {
                Insets inset = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() );
                return SafeAreaInsets.fromInsets(inset);
            }
        }
        return null;
    }

    /**
     * Same null rules as the cutout lookup, but reads the navigation-bar map.
     */
    public static Map<String, Integer> getCachedNavigationBarInsets(final String adUnit) {
        if ( TextUtils.isEmpty(adUnit) )
        {
            return null;
        }
        return navigationBarCache.get(adUnit);
    }

    /**
     * Ignores null insets or an empty ID; otherwise replaces the navigation-bar entry for that ID.
     */
    public static void cacheNavigationBarInsets(final DisplayUtils.SafeAreaInsets navigationBarInsets, final String adUnitId) {
        if ( navigationBarInsets != null && !TextUtils.isEmpty(adUnitId) )
        {
            navigationBarCache.put( adUnitId, navigationBarInsets.toMap() );
        }
    }


    public static boolean isAndroidROrLater()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * Same conditions as the other inset getters, applied to status-bar insets.
     */
    public static SafeAreaInsets getStatusBarInsets(WindowInsets windowInsets, SdkCore sdk)
    {
        if ( sdk != null && ((Boolean) sdk.get( SettingKeys.WINDOW_INSETS_ENABLED )).booleanValue() )
        {
            if ( windowInsets != null && isAndroidROrLater() )
            {
                Insets inset = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars() );
                return SafeAreaInsets.fromInsets(inset);
            }
        }
        return null;
    }

    /**
     * Returns null for a null or empty ID and for IDs never stored; otherwise returns the live
     * stored map.
     */
    public static Map<String, Integer> getCachedStatusBarInsets(final String adUnit)
    {
        if ( TextUtils.isEmpty( adUnit ) )
        {
            return null;
        }
        return statusBarCache.get( adUnit );
    }

    /**
     * Ignores null insets or an empty ID; otherwise replaces the status-bar entry for that ID.
     */
    public static void cacheStatusBarInsets(final DisplayUtils.SafeAreaInsets statusBarInsets, final String adUnitId)
    {
        if ( statusBarInsets != null && !TextUtils.isEmpty( adUnitId ) )
        {
            statusBarCache.put( adUnitId, statusBarInsets.toMap() );
        }
    }

    public static boolean isAndroidVOrLater()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    /**
     * True if the device reports either of two system features, whose names come from
     * decrypt_string.decrypt. getCachedDisplaySize uses this to decide whether its cache may be
     * bypassed.
     */
    public static boolean hasRequiredSystemFeature(Context context)
    {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature( decrypt_string.decrypt(new int[]{38333,220,211,217,207,210,212,217,147,213,220,207,217,202,220,207,216,147,201,196,205,216,147,219,210,209,217,220,223,209,216}) ) ||
                packageManager.hasSystemFeature( decrypt_string.decrypt(new int[]{64073,40,39,45,59,38,32,45,103,33,40,59,45,62,40,59,44,103,58,44,39,58,38,59,103,33,32,39,46,44,22,40,39,46,37,44}) );
    }

    public static boolean isAndroidUpsideDownCakeOrLater()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    /**
     * Unconditionally true, with no version or device check.
     */
    public static boolean isAlwaysAvailable()
    {
        return true;
    }

    /**
     * Unconditionally true as well.
     */
    public static boolean isAlwaysEnabled()
    {
        return true;
    }

    public static boolean isAndroidNOrLater()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAndroidOOrLater()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAndroidPOrLater()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isAndroidQOrLater()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroidTiramisuOrLater()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean isAndroidSOrLater()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /**
     * Four inset values copied from an Insets, which reports pixels. They are set only in the
     * constructor and have no setters.
     */
    public static class SafeAreaInsets {
        private int left;
        private int top;
        private int right;
        private int bottom;

        public SafeAreaInsets(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public static DisplayUtils.SafeAreaInsets fromInsets(Insets insets)
        {
            return new DisplayUtils.SafeAreaInsets( insets.left, insets.top, insets.right, insets.bottom );
        }

        /**
         * Each call builds a new map with four keys from decrypt_string.decrypt, so each cached
         * map is independent of any other.
         */
        public Map<String, Integer> toMap() {
            Map<String, Integer> map = new HashMap<>();
            map.put( decrypt_string.decrypt(new int[]{48480,12,5,6,20}), left );
            map.put( decrypt_string.decrypt(new int[]{49437,105,114,109}), top );
            map.put( decrypt_string.decrypt(new int[]{24744,218,193,207,192,220}), right );
            map.put( decrypt_string.decrypt(new int[]{10172,222,211,200,200,211,209}), bottom );
            return map;
        }

        public int getBottom() { return bottom; }
        public int getLeft() { return left; }
        public int getRight() { return right; }
        public int getTop() { return top; }

        /**
         * equals asks the other object's canEqual, so a subclass that narrows canEqual never
         * compares equal to a base instance, keeping equality symmetric.
         */
        protected boolean canEqual(final Object other) { return other instanceof SafeAreaInsets; }

        @Override public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof SafeAreaInsets)) return false;
            final SafeAreaInsets other = (SafeAreaInsets) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getLeft() != other.getLeft()) return false;
            if (this.getTop() != other.getTop()) return false;
            if (this.getRight() != other.getRight()) return false;
            if (this.getBottom() != other.getBottom()) return false;
            return true;
        }
        /**
         * Folds the four values with multiplier 59 in int arithmetic that can wrap. For example,
         * (1,2,3,4) gives 60, then 3542, then 208981, then 12329883.
         */
        @Override public int hashCode() {
            int result = 1;
            result = result * 59 + this.getLeft();
            result = result * 59 + this.getTop();
            result = result * 59 + this.getRight();
            result = result * 59 + this.getBottom();
            return result;
        }
        /**
         * Concatenates fixed labels from decrypt_string.decrypt with the four values in the order
         * left, top, right, bottom.
         */
        @Override public String toString() {return decrypt_string.decrypt(new int[]{44305,82,126,124,97,112,101,120,115,120,125,120,101,104,68,101,120,125,98,63,88,127,98,116,101,98,57,125,116,119,101,44}) + this.getLeft() + decrypt_string.decrypt(new int[]{6964,24,20,64,91,68,9}) + this.getTop() + decrypt_string.decrypt(new int[]{1703,139,135,213,206,192,207,211,154}) + this.getRight() + decrypt_string.decrypt(new int[]{26489,85,89,27,22,13,13,22,20,68}) + this.getBottom() + decrypt_string.decrypt(new int[]{24614,15});}
    }
    /**
     * Four corner radii in the order top-left, top-right, bottom-left, bottom-right. The
     * constructor is package-private, so instances come from this package, usually through
     * Builder.
     */
    public static class CornerRadii {
        private int topLeft;
        private int topRight;
        private int bottomLeft;
        private int bottomRight;

        CornerRadii(int topLeft, int topRight, int bottomLeft, int bottomRight) {
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomLeft = bottomLeft;
            this.bottomRight = bottomRight;
        }

        /**
         * Any corner whose setter is never called stays 0. Values from getRoundedCornerRadius use
         * -1 for a missing corner, so 0 here can also mean "never set".
         */
        public static class Builder {
            private int topLeft;
            private int topRight;
            private int bottomLeft;
            private int bottomRight;
            Builder() {}

            public DisplayUtils.CornerRadii.Builder setBottomLeft(int bottomLeft) {
                this.bottomLeft = bottomLeft;
                return this;
            }

            /**
             * Copies the current values into a new CornerRadii, so the builder can be changed and
             * built again without affecting earlier results.
             */
            public DisplayUtils.CornerRadii build() {
                return new DisplayUtils.CornerRadii(topLeft, topRight, bottomLeft, bottomRight);
            }

            public DisplayUtils.CornerRadii.Builder setBottomRight(int bottomRight) { this.bottomRight = bottomRight; return this; }
            public DisplayUtils.CornerRadii.Builder setTopLeft(int topLeft) { this.topLeft = topLeft; return this; }
            public DisplayUtils.CornerRadii.Builder setTopRight(int topRight) { this.topRight = topRight; return this; }
            /**
             * Joins fixed labels from decrypt_string.decrypt with the builder's four current
             * values.
             */
            @Override
            public String toString() { return decrypt_string.decrypt(new int[]{38673,82,126,124,97,112,101,120,115,120,125,120,101,104,68,101,120,125,98,63,66,114,99,116,116,127,82,126,99,127,116,99,67,112,117,120,120,63,66,114,99,116,116,127,82,126,99,127,116,99,67,112,117,120,120,83,100,120,125,117,116,99,57,101,126,97,93,116,119,101,44}) + this.topLeft + decrypt_string.decrypt(new int[]{53820,16,28,72,83,76,110,85,91,84,72,1}) + this.topRight + decrypt_string.decrypt(new int[]{38208,108,96,34,47,52,52,47,45,12,37,38,52,125}) + this.bottomLeft + decrypt_string.decrypt(new int[]{59168,12,0,66,79,84,84,79,77,114,73,71,72,84,29}) + this.bottomRight + decrypt_string.decrypt(new int[]{27198,23});}
        }

        public int getBottomLeft() { return bottomLeft; }
        public int getBottomRight() { return bottomRight; }
        public int getTopLeft() { return topLeft; }
        public int getTopRight() { return topRight; }

        /**
         * Paired with equals in the same way as SafeAreaInsets.canEqual, so a subclass that
         * narrows it stays unequal to base instances.
         */
        protected boolean canEqual(final Object other) { return other instanceof CornerRadii; }

        @Override public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof CornerRadii)) return false;
            final CornerRadii other = (CornerRadii) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getTopLeft() != other.getTopLeft()) return false;
            if (this.getTopRight() != other.getTopRight()) return false;
            if (this.getBottomLeft() != other.getBottomLeft()) return false;
            if (this.getBottomRight() != other.getBottomRight()) return false;
            return true;
        }
        /**
         * Uses the same multiplier-59 fold as SafeAreaInsets, over top-left, top-right,
         * bottom-left, bottom-right.
         */
        @Override public int hashCode() {
            int result = 1;
            result = result * 59 + this.getTopLeft();
            result = result * 59 + this.getTopRight();
            result = result * 59 + this.getBottomLeft();
            result = result * 59 + this.getBottomRight();
            return result;
        }
        /**
         * Joins fixed labels with the four radii in the same order the fields are declared.
         */
        @Override public String toString() {return decrypt_string.decrypt(new int[]{30279,4,40,42,55,38,51,46,37,46,43,46,51,62,18,51,46,43,52,105,20,36,53,34,34,41,4,40,53,41,34,53,21,38,35,46,46,111,51,40,55,11,34,33,51,122}) + this.getTopLeft() + decrypt_string.decrypt(new int[]{56489,133,137,221,198,217,251,192,206,193,221,148}) + this.getTopRight() + decrypt_string.decrypt(new int[]{4183,123,119,53,56,35,35,56,58,27,50,49,35,106}) + this.getBottomLeft() + decrypt_string.decrypt(new int[]{29009,125,113,51,62,37,37,62,60,3,56,54,57,37,108}) + this.getBottomRight() + decrypt_string.decrypt(new int[]{60831,182});}
    }
}
