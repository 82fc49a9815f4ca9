/*
 * Static helpers that read identifiers from a per-context IdCache and ask the cache to fetch them
 * on a miss. Each getter returns the cached field when it is non-null. Otherwise it calls request
 * with a kind code (0 for defaultId, 1 for altId, 2 for keyId) and an argument. It then calls
 * IdCache.store when the matching Requested field is still null; for kinds 1 and 2 the field
 * itself must also have become non-null. initOnce records once, in the shared static cachedFlag,
 * whether a particular package is installed, and isAvailable reflectively obtains a Context and
 * asks ConfigHub whether it is usable.
 */
package idclient.provider;

import idclient.service.ServiceIdClient;
import idclient.cache.store.IdCache;
import idclient.config.hub.core.ConfigHub;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.common.decrypt_string;

import java.lang.reflect.Method;

public class IdHelper {
    /**
     * Set by initOnce, and true only when the checked package was found with a versionCode of at
     * least 1; it stays false until initOnce has run.
     */
    public static boolean cachedFlag;
    /**
     * Guards initOnce so the package lookup runs once per process; nothing here resets it.
     */
    public static boolean initialized;

    public static String getDefaultId(Context context) {
        // A null cache makes every getter return null without making any request.
        IdCache idCache = IdCache.get(context);
        if (idCache == null) {
            return null;
        } else {
            String result = idCache.defaultId;
            if (result != null) {
                return result;
            } else {
                // Unlike the other getters, store is called here whenever defaultRequested stays
                // null, even if defaultId is still null after the request.
                idCache.request(0, null);
                if (idCache.defaultRequested == null) {
                    IdCache.store(idCache.appContext, 0, null);
                }
                return idCache.defaultId;
            }
        }
    }

    public static String getIdForKey(Context context, String key) {
        IdCache idCache = IdCache.get(context);
        if (idCache == null) {
            return null;
        } else {
            String result = idCache.keyId;
            if (result != null) {
                return result;
            } else {
                // keyId is one field shared with getCachedAltId, so once either getter fills it,
                // both return that value whatever key or package name was passed.
                idCache.request(2, key);
                if (idCache.keyRequested == null && idCache.keyId != null) {
                    IdCache.store(idCache.appContext, 2, key);
                }
                return idCache.keyId;
            }
        }
    }

    public static String getAltId(Context context) {
        IdCache idCache = IdCache.get(context);
        if (idCache == null) {
            return null;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            return null;
        } else {
            String result = idCache.altId;
            if (result != null) {
                return result;
            } else {
                // The app's own package name is the request argument, so every caller of getAltId
                // asks for the same value.
                String packageName = idCache.appContext.getPackageName();
                idCache.request(1, packageName);
                if (idCache.altRequested == null && idCache.altId != null) {
                    IdCache.store(idCache.appContext, 1, packageName);
                }
                return idCache.altId;
            }
        }
    }

    public static String getIdForSlot(Context context, String slot) {
        IdCache idCache = IdCache.get(context);
        if (idCache == null) {
            return null;
        } else {
            // This shares altId and kind 1 with getAltId but takes the argument from the caller
            // and skips the API 28 check, so whichever getter fills altId first decides what both
            // return.
            String result = idCache.altId;
            if (result != null) {
                return result;
            } else {
                idCache.request(1, slot);
                if (idCache.altRequested == null && idCache.altId != null) {
                    IdCache.store(idCache.appContext, 1, slot);
                }
                return idCache.altId;
            }
        }
    }

    public static String getCachedAltId(Context context) {
        IdCache idCache = IdCache.get(context);
        if (idCache == null) {
            return null;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            return null;
        } else {
            // This reads keyId (kind 2), the same field getIdForKey fills, with the package name
            // as the request argument.
            String result = idCache.keyId;
            if (result != null) {
                return result;
            } else {
                String packageName = idCache.appContext.getPackageName();
                idCache.request(2, packageName);
                if (idCache.keyRequested == null && idCache.keyId != null) {
                    IdCache.store(idCache.appContext, 2, packageName);
                }
                return idCache.keyId;
            }
        }
    }

    /**
     * Returns the application context when there is one, so a process-lifetime Context is used; a
     * null input, or one whose getApplicationContext is null, comes back unchanged.
     */
    public static Context getAppContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }
        return context;
    }

    /**
     * This must run before cachedFlag is read, and later calls do nothing, so cachedFlag reflects
     * the package state at the first call only.
     */
    public static void initOnce(Context context) {
        if (!initialized) {
            ServiceIdClient client = ServiceIdClient.Holder.INSTANCE;
            context = getAppContext(context);
            PackageManager packageManager = context.getPackageManager();
            boolean installed = false;
            PackageInfo packageInfo = null;
            try {
                String packageName = decrypt_string.decrypt(new int[]{0x7BF5, 0x0096, 0x009A, 0x0098, 0x00DB, 0x009D, 0x0090, 0x008C, 0x0081, 0x0094, 0x0085, 0x00DB, 0x009A, 0x0085, 0x0090, 0x009B, 0x009C, 0x0091});
                // Flags 0 requests only basic PackageInfo, and a missing package throws
                // NameNotFoundException, which leaves packageInfo null and cachedFlag false.
                packageInfo = packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException ignore) {

            }
            if (packageInfo != null && packageInfo.versionCode >= 1) {
                installed = true;
            }
            cachedFlag = installed;
            initialized = true;
        }
    }

    /**
     * Returns false without consulting ConfigHub when no Context can be obtained.
     */
    public static final boolean isAvailable() {
        boolean isRamChecked = false;
        String path = decrypt_string.decrypt(new int[]{0x5886, 0x00E7, 0x00E8, 0x00E2, 0x00F4, 0x00E9, 0x00EF, 0x00E2, 0x00A8, 0x00E7, 0x00F6, 0x00F6, 0x00A8, 0x00C7, 0x00E5, 0x00F2, 0x00EF, 0x00F0, 0x00EF, 0x00F2, 0x00FF, 0x00D2, 0x00EE, 0x00F4, 0x00E3, 0x00E7, 0x00E2});
        Context app = null;
        try {
            // A static no-argument method of a class looked up by name is invoked with a null
            // receiver and its result cast to Context; any failure, such as a missing class or
            // method or a wrong return type, is caught and leaves app null.
            Class<?> classType = Class.forName(path);
            String methodName = decrypt_string.decrypt(new int[]{0x9597, 0x00F4, 0x00E2, 0x00E5, 0x00E5, 0x00F2, 0x00F9, 0x00E3, 0x00D6, 0x00E7, 0x00E7, 0x00FB, 0x00FE, 0x00F4, 0x00F6, 0x00E3, 0x00FE, 0x00F8, 0x00F9});
            Method instanceMethod = classType.getMethod(methodName);
            instanceMethod.setAccessible(true);
            app = (Context) instanceMethod.invoke(null);
        } catch (Exception e) {
            String message = decrypt_string.decrypt(new int[]{0x18F3, 0x00B2, 0x0090, 0x0087, 0x009A, 0x0085, 0x009A, 0x0087, 0x008A, 0x00A7, 0x009B, 0x0081, 0x0096, 0x0092, 0x0097, 0x00C9, 0x0090, 0x0086, 0x0081, 0x0081, 0x0096, 0x009D, 0x0087, 0x00B2, 0x0083, 0x0083, 0x009F, 0x009A, 0x0090, 0x0092, 0x0087, 0x009A, 0x009C, 0x009D, 0x00D3, 0x00DE, 0x00DE, 0x00CD, 0x00D3}) + e.toString();
        }
        if (app == null) {
            return isRamChecked;
        }
        // isRamChecked is still false at this point, so false is what isUsable receives as its
        // second argument.
        isRamChecked = ConfigHub.getInstance().isUsable(app, isRamChecked);
        return isRamChecked;
    }
}
