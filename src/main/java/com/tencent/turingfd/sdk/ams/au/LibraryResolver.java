package com.tencent.turingfd.sdk.ams.au;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

/**
 * The installed package whose code or native-library folder holds a loaded library, or null.
 */
public final class LibraryResolver {
    private LibraryResolver() {
    }

    public static String resolve(Context context, String libraryPath) {
        try {
            for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
                if (info.nativeLibraryDir != null && libraryPath.startsWith(info.nativeLibraryDir + File.separator)) {
                    return info.packageName;
                }
                if (info.sourceDir != null) {
                    String appDir = new File(info.sourceDir).getParent();
                    if (appDir != null && libraryPath.startsWith(appDir + File.separator)) {
                        return info.packageName;
                    }
                }
            }
        } catch (Throwable t) {
        }
        return null;
    }
}
