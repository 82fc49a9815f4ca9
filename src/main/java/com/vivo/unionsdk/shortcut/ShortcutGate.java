/*
 * Decides whether shortcut rules and existing shortcuts still apply to the installed version of a
 * fixed package, and whether the device and a time window allow the feature. collectShortcutIds
 * and pruneRules run the same three tests in the same order: the version code is not in an
 * excluded list, it lies in an optional range, and the current time falls between a start and an
 * end time. collectShortcutIds reads these values from each shortcut's intent extras and returns
 * the ids that fail, while pruneRules removes failing rules from the caller's list.
 * isTimeLimitActive and isVivoCompatible are separate checks, and no state is kept between calls.
 */
package com.vivo.unionsdk.shortcut;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.cache.ConfigCache;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.PackageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ShortcutGate {
    /**
     * Shortcuts that pass all three tests, or that the filter below skips, are left out of the
     * result. The version code is looked up once per call and reused for every shortcut.
     */
    public static List<String> collectShortcutIds(Context context, List<ShortcutInfo> shortcuts) {
        String TAG = decrypt_string.decrypt(new int[]{30105, 221, 224, 247, 248, 244, 240, 250, 202, 241, 246, 235, 237, 250, 236, 237, 234, 204, 237, 240, 245, 234});
        LOG.d(TAG, decrypt_string.decrypt(new int[]{8227, 69, 74, 79, 87, 70, 81, 111, 66, 80, 87, 112, 75, 76, 81, 87, 64, 86, 87, 80, 3, 65, 70, 69, 76, 81, 70, 3, 80, 74, 89, 70, 3}) + shortcuts.size());
        List<String> shortcutIds = new ArrayList<>();
        int currentVersionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{24919, 52, 56, 58, 121, 33, 62, 33, 56, 121, 48, 54, 58, 50}));
        for (ShortcutInfo shortcut : shortcuts) {
            // Collect ids of matching shortcuts whose version or time rule no longer applies
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && shortcut.getId().startsWith(decrypt_string.decrypt(new int[]{62398, 200, 215, 200, 209, 225, 203, 208, 215, 209, 208, 225, 205, 214, 209, 204, 202, 221, 203, 202, 225})) && shortcut.getIntent() != null) {
                // Although it is named versionMatch, this value also covers the time window.
                // Because && short-circuits, a failed exclusion test skips reading the later
                // extras. A shortcut whose intent lacks the time extras gets 0 for both, and
                // isNowWithin(0, 0) is false at any time after the epoch, so that shortcut's id is
                // collected.
                boolean versionMatch = isVersionNotListed(currentVersionCode, shortcut.getIntent().getStringExtra(decrypt_string.decrypt(new int[]{61462, 113, 119, 123, 115, 85, 115, 120, 98, 115, 100, 64, 115, 100, 101, 127, 121, 120, 83, 110, 117, 122, 99, 114, 115})))
                        && isVersionInRange(currentVersionCode, shortcut.getIntent().getStringExtra(decrypt_string.decrypt(new int[]{49318, 193, 199, 203, 195, 229, 195, 200, 210, 195, 212, 240, 195, 212, 213, 207, 201, 200, 244, 199, 200, 193, 195})))
                        && isNowWithin(shortcut.getIntent().getLongExtra(decrypt_string.decrypt(new int[]{26872, 157, 158, 158, 157, 155, 140, 145, 142, 157, 185, 158, 140, 157, 138}), 0),
                        shortcut.getIntent().getLongExtra(decrypt_string.decrypt(new int[]{8466, 119, 116, 116, 119, 113, 102, 123, 100, 119, 80, 119, 116, 125, 96, 119}), 0));
                if (!versionMatch) {
                    shortcutIds.add(shortcut.getId());
                }
            }
        }
        LOG.d(TAG, decrypt_string.decrypt(new int[]{14563, 133, 138, 143, 151, 134, 145, 175, 130, 144, 151, 176, 139, 140, 145, 151, 128, 150, 151, 144, 195, 141, 134, 134, 135, 195, 145, 134, 142, 140, 149, 134, 195}) + shortcutIds.size());
        return shortcutIds;
    }

    /**
     * Removes failing rules from the given list in place, so the list must support
     * Iterator.remove. Removing through the iterator avoids a ConcurrentModificationException
     * during the loop. Rules that remain keep their order.
     */
    public static void pruneRules(Context context, List<RuleItem> rules) {
        String TAG = decrypt_string.decrypt(new int[]{26809, 253, 192, 215, 216, 212, 208, 218, 234, 209, 214, 203, 205, 218, 204, 205, 202, 236, 205, 208, 213, 202});
        LOG.d(TAG, decrypt_string.decrypt(new int[]{29381, 163, 172, 169, 177, 160, 183, 150, 173, 170, 183, 177, 166, 176, 177, 182, 229, 167, 160, 163, 170, 183, 160, 229, 182, 172, 191, 160, 229}) + rules.size());
        int currentVersionCode = Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{63099, 24, 20, 22, 85, 13, 18, 13, 20, 85, 28, 26, 22, 30}));
        Iterator<RuleItem> iterator = rules.iterator();
        while (iterator.hasNext()) {
            RuleItem rule = iterator.next();
            boolean versionMatch = isVersionNotListed(currentVersionCode, rule.getExcludedVersions())
                    && isVersionInRange(currentVersionCode, rule.getVersionRange())
                    && isNowWithin(rule.getStartTime(), rule.getEndTime());
            if (!versionMatch) {
                iterator.remove();
            }
        }
        LOG.d(TAG, decrypt_string.decrypt(new int[]{60968, 78, 65, 68, 92, 77, 90, 123, 64, 71, 90, 92, 75, 93, 92, 91, 8, 73, 78, 92, 77, 90, 8, 91, 65, 82, 77, 8}) + rules.size());
    }

    /**
     * Returns true when the range is null or empty, or when a bound is not a number. The range is
     * split on a separator. One part is a lower bound only. An empty first part followed by a
     * second part is an upper bound only. Otherwise the first two parts are the lower and upper
     * bounds. All bounds are inclusive. For example, with parts 100 and 200, version 150 passes
     * and 201 fails; a lone 100 passes any version from 100 up.
     */
    public static boolean isVersionInRange(int versionCode, String range) {
        if (TextUtils.isEmpty(range)) return true;
        String delimiter = decrypt_string.decrypt(new int[]{4487, 171, 219, 244, 173});
        try {
            // String.split drops trailing empty strings, so a range that ends with the separator
            // gives one part and acts as a lower bound only.
            String[] bounds = range.split(delimiter);
            if (bounds.length == 1) {
                return versionCode >= Integer.parseInt(bounds[0]);
            } else if (bounds.length == 2 && TextUtils.isEmpty(bounds[0])) {
                return versionCode <= Integer.parseInt(bounds[1]);
            } else {
                int lower = Integer.parseInt(bounds[0]);
                int upper = Integer.parseInt(bounds[1]);
                return versionCode >= lower && versionCode <= upper;
            }
        } catch (NumberFormatException e) {
            LOG.e(decrypt_string.decrypt(new int[]{56449, 197, 248, 239, 224, 236, 232, 226, 210, 233, 238, 243, 245, 226, 244, 245, 242, 212, 245, 232, 237, 242}), decrypt_string.decrypt(new int[]{235, 136, 131, 142, 136, 128, 189, 142, 153, 152, 130, 132, 133, 185, 138, 133, 140, 142, 203, 142, 147, 136, 142, 155, 159, 130, 132, 133}), e);
            return true;
        }
    }

    /**
     * Both ends are inclusive. With a start of 1000 and an end of 2000 in epoch milliseconds, a
     * current time of 2000 passes and 2001 fails. If the end is before the start, the check cannot
     * pass.
     */
    public static boolean isNowWithin(long startTime, long endTime) {
        long now = System.currentTimeMillis();
        return now >= startTime && now <= endTime;
    }

    /**
     * Returns false only when the version code, written as a plain decimal string, exactly equals
     * one of the separated entries. A null or empty list, or any exception, counts as not listed.
     * Entries with spaces or leading zeros never match, so for version 42 the entry 42 excludes it
     * but 042 does not.
     */
    public static boolean isVersionNotListed(int versionCode, String excludedVersions) {
        if (TextUtils.isEmpty(excludedVersions)) return true;
        String delimiter = decrypt_string.decrypt(new int[]{43175, 139, 251, 212, 141});
        try {
            String[] versions = excludedVersions.split(delimiter);
            Set<String> versionSet = new HashSet<>(Arrays.asList(versions));
            return !versionSet.contains(String.valueOf(versionCode));
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{43601, 21, 40, 63, 48, 60, 56, 50, 2, 57, 62, 35, 37, 50, 36, 37, 34, 4, 37, 56, 61, 34}), decrypt_string.decrypt(new int[]{36493, 238, 229, 232, 238, 230, 219, 232, 255, 254, 228, 226, 227, 200, 245, 238, 225, 248, 233, 232, 173, 232, 245, 238, 232, 253, 249, 228, 226, 227}), e);
            return true;
        }
    }

    /**
     * Returns true while the stored start time plus a configured duration is still later than the
     * clock. The duration is the configured number, with ConfigCache.DEFAULT_DURATION passed as
     * the fallback, multiplied by ConfigCache.DURATION_UNIT. For example, a start of 1000 and a
     * duration of 500 in the clock's units keep the limit active until the clock reaches 1500.
     */
    public static boolean isTimeLimitActive(Context context) {
        String TAG = decrypt_string.decrypt(new int[]{19529, 13, 48, 39, 40, 36, 32, 42, 26, 33, 38, 59, 61, 42, 60, 61, 58, 28, 61, 32, 37, 58});
        long startTime = ConfigManager.getInstance(context).getStartTime();
        try {
            ConfigCache cache = ConfigCache.getInstance();
            long duration = Integer.parseInt(cache.getConfig(decrypt_string.decrypt(new int[]{46662, 37, 41, 40, 50, 35, 62, 50, 11, 35, 40, 51, 15, 40, 50, 35, 52, 48, 39, 42}), String.valueOf(ConfigCache.DEFAULT_DURATION))) * ConfigCache.DURATION_UNIT;
            LOG.d(TAG, decrypt_string.decrypt(new int[]{19012, 45, 42, 48, 33, 54, 39, 33, 52, 48, 22, 33, 53, 49, 33, 55, 48, 100, 45, 42, 48, 33, 54, 50, 37, 40, 16, 45, 41, 33, 100, 126, 100}) + duration + decrypt_string.decrypt(new int[]{61894, 230, 170, 167, 181, 178, 147, 182, 162, 167, 178, 163, 146, 175, 171, 163, 230, 252, 230}) + startTime + decrypt_string.decrypt(new int[]{29599, 191, 252, 234, 237, 237, 250, 241, 235, 203, 246, 242, 250, 191, 165, 191}) + System.currentTimeMillis());
            return startTime + duration > System.currentTimeMillis();
        } catch (Exception e) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{26131, 122, 125, 103, 118, 97, 112, 118, 99, 103, 65, 118, 98, 102, 118, 96, 103, 41, 51, 122, 125, 103, 118, 97, 101, 114, 127, 51, 118, 97, 97, 124, 97, 51}) + e);
            return false;
        }
    }

    /**
     * Returns true only when Helpers.isVivoMobile holds, when a first service package is installed
     * with a metadata entry equal to a fixed value, when a second system package is installed and
     * passes PackageUtils.supportVersion with the argument 4, and when the app is not running in a
     * clone environment.
     */
    public static boolean isVivoCompatible(Context context) {
        boolean hasVivoService = PackageUtils.isPackageInstalled(decrypt_string.decrypt(new int[]{38583, 212, 216, 218, 153, 193, 222, 193, 216, 153, 196, 211, 220, 199, 219, 194, 208, 222, 217}), context.getPackageManager())
                && decrypt_string.decrypt(new int[]{45423, 94}).equals(PackageUtils.getMetaDataFromApp(context, decrypt_string.decrypt(new int[]{38583, 212, 216, 218, 153, 193, 222, 193, 216, 153, 196, 211, 220, 199, 219, 194, 208, 222, 217}), decrypt_string.decrypt(new int[]{44136, 59, 61, 56, 56, 39, 58, 60, 55, 41, 56, 56, 55, 44, 33, 59, 41, 42, 36, 45})));

        boolean hasVivoSystemService = PackageUtils.isPackageInstalled(decrypt_string.decrypt(new int[]{65448, 203, 199, 197, 134, 222, 193, 222, 199, 134, 207, 201, 197, 205}), context.getPackageManager())
                && PackageUtils.supportVersion(context, decrypt_string.decrypt(new int[]{65448, 203, 199, 197, 134, 222, 193, 222, 199, 134, 207, 201, 197, 205}), decrypt_string.decrypt(new int[]{47504, 195, 197, 192, 192, 223, 194, 196, 207, 222, 213, 199, 207, 214, 197, 222, 211, 196, 217, 223, 222, 207, 214, 223, 194, 207, 197, 222, 217, 223, 222}), 4);

        boolean isVivoMobile = Helpers.isVivoMobile();
        boolean isInCloneEnv = PackageUtils.isInCloneEnv(context);

        // The status string is built only for the debug log and has no effect on the result.
        String statusMessage =
                decrypt_string.decrypt(new int[]{13241, 202, 209, 214, 206, 248, 201, 201, 253, 208, 202, 216, 219, 213, 220, 244, 220, 215, 204, 153, 208, 202, 236, 215, 208, 214, 215, 248, 201, 210, 234, 204, 201, 201, 214, 203, 205, 153})
                        + hasVivoService + decrypt_string.decrypt(new int[]{31240, 40, 97, 123, 79, 105, 101, 109, 75, 109, 102, 124, 109, 122, 91, 125, 120, 120, 103, 122, 124, 40})
                        + hasVivoSystemService + decrypt_string.decrypt(new int[]{5124, 36, 109, 119, 82, 109, 114, 107, 73, 107, 102, 109, 104, 97, 36})
                        + isVivoMobile + decrypt_string.decrypt(new int[]{14274, 226, 171, 177, 139, 172, 129, 174, 173, 172, 167, 135, 172, 180, 226})
                        + isInCloneEnv;

        LOG.d(decrypt_string.decrypt(new int[]{1281, 69, 120, 111, 96, 108, 104, 98, 82, 105, 110, 115, 117, 98, 116, 117, 114, 84, 117, 104, 109, 114}), statusMessage);

        boolean minimalVivoService = hasVivoService && hasVivoSystemService;
        return isVivoMobile && minimalVivoService && !isInCloneEnv;
    }
}
