package com.vivo.unionsdk;

/**
 * Tells the game's activities from the union SDK's own pages.
 */
public class ActivityFilter {
    public static boolean isActivityAllowed(String className) {
        return className != null && !className.startsWith(ActivityFilter.class.getPackage().getName() + ".");
    }
}
