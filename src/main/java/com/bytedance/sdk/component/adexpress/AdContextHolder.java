package com.bytedance.sdk.component.adexpress;

import android.content.Context;

/**
 * Holds the application context, the lite-mode flag and the host's render switches for the
 * adexpress code. It is ready once init has given it a context.
 */
public class AdContextHolder {
    private static volatile Context sContext;
    private static volatile boolean sLiteMode;
    private static volatile boolean sEnabled;
    private static volatile boolean sDebugMode;
    private static volatile boolean sEnhancedMode;
    private static volatile boolean sStyleOnlyMode;
    private static volatile int sStyleSourceType;

    public static void init(Context context, boolean liteMode) {
        sContext = context == null ? null : context.getApplicationContext();
        sLiteMode = liteMode;
    }

    /**
     * The host's render switches: the new resource layout (enabled), debug rendering, enhanced
     * widgets, style-only mode and where element styles are read from (1 for the node).
     */
    public static void configure(boolean enabled, boolean debugMode, boolean enhancedMode, boolean styleOnlyMode,
                                 int styleSourceType) {
        sEnabled = enabled;
        sDebugMode = debugMode;
        sEnhancedMode = enhancedMode;
        sStyleOnlyMode = styleOnlyMode;
        sStyleSourceType = styleSourceType;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    public static boolean isEnhancedMode() {
        return sEnhancedMode;
    }

    public static boolean isStyleOnlyMode() {
        return sStyleOnlyMode;
    }

    public static int getStyleSourceType() {
        return sStyleSourceType;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isReady() {
        return sContext != null;
    }

    public static boolean isLiteMode() {
        return sLiteMode;
    }
}
