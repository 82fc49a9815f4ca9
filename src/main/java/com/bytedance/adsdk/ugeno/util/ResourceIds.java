/*
 * Looks up resource identifiers by name within the app's own package, for two resource types. The
 * package name and Resources come from the first Context passed in and are cached in static
 * fields, so later calls reuse them whatever Context they pass.
 */
package com.bytedance.adsdk.ugeno.util;

import android.content.Context;
import android.content.res.Resources;

import com.common.decrypt_string;

public final class ResourceIds {
    private static String packageName;
    private static Resources resources;
    private static Context appContext;

    private static String getPackageName(Context context) {
        if (packageName == null) {
            packageName = context.getPackageName();
        }

        return packageName;
    }

    private static int getResourceId(Context context, String name, String defType) {
        if (resources == null) {
            resources = context.getResources();
        }
        // getIdentifier returns 0 when no resource of that name and type exists.
        return resources.getIdentifier(name, defType, getPackageName(context));
    }

    public static int getIdByName(Context context, String name) {
        return getResourceId(context, name, decrypt_string.decrypt(new int[]{57066, 142, 152, 139, 157, 139, 136, 134, 143}));
    }

    public static int getSecondaryIdByName(Context context, String name) {
        return getResourceId(context, name, decrypt_string.decrypt(new int[]{34584, 113, 124}));
    }
}
