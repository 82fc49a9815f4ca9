/*
 * Thin wrappers over Resources.getIdentifier that differ in the encoded resource type string they
 * pass and in which package they search. Every one catches exceptions, prints the trace and
 * returns 0. getIdentifier itself also returns 0 for an unknown name, so callers see one value for
 * both failures. Most read DownloaderManager's app context; if that is null, the lookup ends in
 * the catch and returns 0.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloaderManager;

public class ResourceLookup {

    public static int getResourceId(String name) {
        try {
            return DownloaderManager.getAppContext().getResources().getIdentifier(name, decrypt_string.decrypt(new int[]{41434, 182, 187, 163, 181, 175, 174}), DownloaderManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Uses the given context's resources and package instead of the app context.
     * getResourceIdFromApp and getStringId reach this same lookup with the app context.
     */
    public static int getResourceIdInContext(Context context, String name) {
        try {
            return context.getResources().getIdentifier(name, decrypt_string.decrypt(new int[]{46653, 78, 73, 79, 84, 83, 90}), context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getResourceIdFromApp(String name) {
        return getResourceIdInContext(DownloaderManager.getAppContext(), name);
    }

    public static int getResourceIdInAppPackage(String name) {
        try {
            // The outer try also covers a null app context here, since getPackageName runs before
            // getResourceIdByPackage's own guard.
            return getResourceIdByPackage(name, DownloaderManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getResourceIdByPackage(String name, String packageName) {
        try {
            // The Resources object comes from the app context, but names are resolved inside
            // packageName, which may be another installed package.
            return DownloaderManager.getAppContext().getResources().getIdentifier(name, decrypt_string.decrypt(new int[]{6872, 188, 170, 185, 175, 185, 186, 180, 189}), packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getIdentifierOne(String name) {
        try {
            return DownloaderManager.getAppContext().getResources().getIdentifier(name, decrypt_string.decrypt(new int[]{8361, 218, 221, 208, 197, 204}), DownloaderManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getIdentifierTwo(String name) {
        try {
            return DownloaderManager.getAppContext().getResources().getIdentifier(name, decrypt_string.decrypt(new int[]{19721, 96, 109}), DownloaderManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getIdentifierThree(String name) {
        try {
            return DownloaderManager.getAppContext().getResources().getIdentifier(name, decrypt_string.decrypt(new int[]{63470, 141, 129, 130, 129, 156}), DownloaderManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getIdentifierInPackage(String name, String packageName) {
        try {
            // Same package freedom as getResourceIdByPackage, but with its own type string.
            return DownloaderManager.getAppContext().getResources().getIdentifier(name, decrypt_string.decrypt(new int[]{17764, 5, 16, 16, 22}), packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** A string resource of the app, by name (0 when absent). */
    public static int getStringId(String name) {
        return getResourceIdFromApp(name);
    }
}
