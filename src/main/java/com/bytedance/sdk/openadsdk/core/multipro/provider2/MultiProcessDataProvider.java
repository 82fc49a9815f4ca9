/*
 * Lets separate processes of the app read settings through one content-provider channel. The
 * static helpers build a URI from MultiProcessConfig.uriPrefix and fixed segments, call
 * ContentResolver.getType on it, and then either compare the returned type with a fixed string or
 * return it unchanged. Any failure on that side yields false or null instead of an exception. On
 * the serving side, the instance's getType picks a SettingsManager or NativeSettingsManager answer
 * from the third path piece and encodes a boolean as one of two fixed strings. Nothing is stored.
 */
package com.bytedance.sdk.openadsdk.core.multipro.provider2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ITTProvider;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.frequency.NativeSettingsManager;
import com.bytedance.sdk.openadsdk.core.frequency.SettingsManager;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessConfig;
import com.common.decrypt_string;

public class MultiProcessDataProvider implements ITTProvider {

    /**
     * Set only by injectContext; while it is null, getContext falls back to AppContextHolder's
     * context.
     */
    private Context context;

    /**
     * Returns null instead of throwing when there is no application context or the lookup fails,
     * so callers need only a null check.
     */
    private static ContentResolver getResolver() {
        try {
            if (AppContextHolder.getContext() != null) {
                return AppContextHolder.getContext().getContentResolver();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }


    /**
     * This helper and isSecondaryFeatureEnabled differ only in the fixed path they pass to
     * queryFeatureFlag.
     */
    public static boolean isFeatureEnabled(String key) {
        return queryFeatureFlag(key, decrypt_string.decrypt(new int[]{2273, 130, 137, 132, 130, 138, 167, 147, 132, 144, 148, 132, 143, 130, 152}));
    }

    public static boolean isSecondaryFeatureEnabled(String key) {
        return queryFeatureFlag(key, decrypt_string.decrypt(new int[]{29128, 171, 160, 173, 171, 163, 137, 175, 175, 142, 186, 173, 185, 189, 173, 166, 171, 177}));
    }

    /**
     * Asks the provider for a flag through ContentResolver.getType and compares the returned type.
     */
    public static boolean queryFeatureFlag(String key, String path) {
        // Without an application context no resolver can be reached, so the answer is false before
        // any URI is built.
        if (AppContextHolder.getContext() == null) {
            return false;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver == null) {
                return false;
            }
            // The URI is the base, the path, a fixed separator, then the key. Because equals is
            // called on the constant, a null type gives false instead of a NullPointerException.
            // ContentResolver.getType returns null, for example, when no provider answers the URI.
            return decrypt_string.decrypt(new int[]{23843, 87, 81, 86, 70}).equals(resolver.getType(Uri.parse(getAuthorityBase() + path + decrypt_string.decrypt(new int[]{41835, 84, 25, 2, 31, 86}) + key)));
        } catch (Throwable ignored) {
            return false;
        }
    }


    public static boolean isMainFeatureEnabled() {
        return queryTypeFlag(decrypt_string.decrypt(new int[]{63, 86, 76, 108, 86, 83, 90, 81, 75}));
    }

    public static boolean isSecondaryFlagSet() {
        return queryTypeFlag(decrypt_string.decrypt(new int[]{29825, 232, 242, 192, 230, 230, 210, 232, 237, 228, 239, 245}));
    }

    /**
     * Works like queryFeatureFlag without a key, so the URI is only the base plus the path. Both a
     * null type and an exception give false.
     */
    public static boolean queryTypeFlag(String path) {
        if (AppContextHolder.getContext() == null) {
            return false;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver == null) {
                return false;
            }
            return decrypt_string.decrypt(new int[]{39189, 97, 103, 96, 112}).equals(resolver.getType(Uri.parse(getAuthorityBase() + path)));
        } catch (Throwable ignored) {
            return false;
        }
    }


    public static String getMainType() {
        return queryType(decrypt_string.decrypt(new int[]{17979, 86, 90, 67, 105, 82, 79}));
    }


    public static String getSecondaryType() {
        return queryType(decrypt_string.decrypt(new int[]{53381, 232, 228, 253, 196, 226, 226, 215, 236, 241}));
    }

    /**
     * Returns the provider's type string without comparing it. The result is null when there is no
     * context, no resolver, or an exception.
     */
    public static String queryType(String path) {
        if (AppContextHolder.getContext() == null) {
            return null;
        }
        try {
            ContentResolver resolver = getResolver();
            if (resolver != null) {
                return resolver.getType(Uri.parse(getAuthorityBase() + path));
            }
        } catch (Throwable ignored) {
        }
        return null;
    }


    /**
     * Rebuilt on every call from the current MultiProcessConfig.uriPrefix, so a change to that
     * prefix applies to the next query.
     */
    private static String getAuthorityBase() {
        return MultiProcessConfig.uriPrefix + decrypt_string.decrypt(new int[]{32300, 3}) + decrypt_string.decrypt(new int[]{46130, 70, 109, 84, 64, 87, 67, 71, 87, 92, 70}) + decrypt_string.decrypt(new int[]{32300, 3});
    }


    @Override
    public void init() {
    }

    @Override
    public void injectContext(Context context) {
        this.context = context;
    }

    private Context getContext() {
        Context context = this.context;
        return context == null ? AppContextHolder.getContext() : context;
    }

    @Override
    public String getTableName() {
        return decrypt_string.decrypt(new int[]{40331, 255, 212, 237, 249, 238, 250, 254, 238, 229, 255});
    }

    /**
     * Dispatches on the third path segment; flag answers are returned as type strings.
     */
    @Override
    public String getType(Uri uri) {
        Logger2.d(decrypt_string.decrypt(new int[]{34773, 147, 167, 176, 164, 160, 176, 187, 161, 150, 180, 185, 185, 133, 167, 186, 163, 188, 177, 176, 167, 156, 184, 165, 185}), decrypt_string.decrypt(new int[]{1285, 98, 96, 113, 37, 113, 124, 117, 96, 37, 112, 119, 108, 63, 37}) + uri);
        // Splits the path on a fixed separator and takes index 2. The path must yield at least
        // three pieces; otherwise the array access throws out of getType.
        String lastPath = uri.getPath().split(decrypt_string.decrypt(new int[]{45776, 255}))[2];
        // lastPath is matched against six fixed names. SettingsManager answers the first three and
        // NativeSettingsManager the last three.
        boolean isAllowedPath = decrypt_string.decrypt(new int[]{29246, 93, 86, 91, 93, 85, 120, 76, 91, 79, 75, 91, 80, 93, 71}).equals(lastPath);
        // queryKey names the query parameter that carries the key for both isAllowed checks.
        // allowedResult and deniedResult are the two type strings that stand for true and false.
        String queryKey = decrypt_string.decrypt(new int[]{33618, 32, 59, 38});
        String allowedResult = decrypt_string.decrypt(new int[]{30738, 102, 96, 103, 119});
        String deniedResult = decrypt_string.decrypt(new int[]{40147, 181, 178, 191, 160, 182});
        if (isAllowedPath) {
            String queryParameter = uri.getQueryParameter(queryKey);
            // getQueryParameter returns null when the parameter is absent, and that null is passed
            // straight to isAllowed.
            return !SettingsManager.getInstance().isAllowed(queryParameter) ? deniedResult : allowedResult;
        } else if (decrypt_string.decrypt(new int[]{33063, 78, 84, 116, 78, 75, 66, 73, 83}).equals(lastPath)) {
            return !SettingsManager.getInstance().isSwitchOn() ? deniedResult : allowedResult;
        } else if (decrypt_string.decrypt(new int[]{48221, 48, 60, 37, 15, 52, 41}).equals(lastPath)) {
            // Returns the string from getSettingValue itself, not one of the two boolean strings.
            return SettingsManager.getInstance().getSettingValue();
        } else {
            if (decrypt_string.decrypt(new int[]{40485, 70, 77, 64, 70, 78, 100, 66, 66, 99, 87, 64, 84, 80, 64, 75, 70, 92}).equals(lastPath)) {
                String queryValue = uri.getQueryParameter(queryKey);
                return !NativeSettingsManager.getInstance().isAllowed(queryValue) ? deniedResult : allowedResult;
            } else if (decrypt_string.decrypt(new int[]{47544, 209, 203, 249, 223, 223, 235, 209, 212, 221, 214, 204}).equals(lastPath)) {
                return !NativeSettingsManager.getInstance().isSwitchOn() ? deniedResult : allowedResult;
            } else if (decrypt_string.decrypt(new int[]{48736, 13, 1, 24, 33, 7, 7, 50, 9, 20}).equals(lastPath)) {
                return NativeSettingsManager.getInstance().getSettingValue();
            } else {
                // Any other name yields null, which a caller of queryType receives as its result.
                return null;
            }
        }
    }

    /**
     * Data is exposed only through getType. Inserts, deletes and updates report nothing done, and
     * query returns no cursor.
     */
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }
}
