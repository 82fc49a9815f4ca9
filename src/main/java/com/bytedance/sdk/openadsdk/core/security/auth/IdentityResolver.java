/*
 * Reduces up to two device-reported identifiers to one short category string. resolveIdentity
 * reads four values from AdInfoUtils and joins them into two code-plus-suffix pairs. It runs each
 * complete pair through classifyId, which matches the joined string against a fixed table of
 * eleven entries and returns one of three group results or a default. When both pairs are present,
 * KNOWN_IDS decides which classifications count and whether they conflict.
 */
package com.bytedance.sdk.openadsdk.core.security.auth;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdInfoUtils;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IdentityResolver {

    /**
     * A classifyId result counts as recognized in resolveIdentity only if it equals one of these
     * two strings.
     */
    private static final List<String> KNOWN_IDS = new ArrayList<>(Arrays.asList(
            decrypt_string.decrypt(new int[]{8278, 103}),
            decrypt_string.decrypt(new int[]{30615, 164})
    ));

    /**
     * Never returns null. resolveIdentity only passes concatenations of non-empty strings, so
     * hashCode cannot fail on null here.
     */
    private static String classifyId(String identifier) {
        // The hash narrows the candidate; equals confirms it.
        int group = -1;
        switch (identifier.hashCode()) {
            case 49679470:
                if (identifier.equals(decrypt_string.decrypt(new int[]{40941, 217, 219, 221, 221, 221}))) {
                    group = 0;
                }
                break;
            case 49679471:
                if (identifier.equals(decrypt_string.decrypt(new int[]{37970, 102, 100, 98, 98, 99}))) {
                    group = 1;
                }
                break;
            case 49679472:
                if (identifier.equals(decrypt_string.decrypt(new int[]{3567, 219, 217, 223, 223, 221}))) {
                    group = 2;
                }
                break;
            case 49679473:
                if (identifier.equals(decrypt_string.decrypt(new int[]{26287, 155, 153, 159, 159, 156}))) {
                    group = 3;
                }
                break;
            case 49679474:
                if (identifier.equals(decrypt_string.decrypt(new int[]{20897, 149, 151, 145, 145, 149}))) {
                    group = 4;
                }
                break;
            case 49679475:
                if (identifier.equals(decrypt_string.decrypt(new int[]{28914, 198, 196, 194, 194, 199}))) {
                    group = 5;
                }
                break;
            case 49679476:
                if (identifier.equals(decrypt_string.decrypt(new int[]{37306, 142, 140, 138, 138, 140}))) {
                    group = 6;
                }
                break;
            case 49679477:
                if (identifier.equals(decrypt_string.decrypt(new int[]{44002, 214, 212, 210, 210, 213}))) {
                    group = 7;
                }
                break;
            case 49679478:
                if (identifier.equals(decrypt_string.decrypt(new int[]{32174, 154, 152, 158, 158, 150}))) {
                    group = 8;
                }
                break;
            case 49679479:
                if (identifier.equals(decrypt_string.decrypt(new int[]{58254, 186, 184, 190, 190, 183}))) {
                    group = 9;
                }
                break;
            // The hashes run consecutively from 49679470 to 49679479, then jump to 49679502. A
            // string whose hash matches but whose text differs still leaves group at -1.
            case 49679502:
                if (identifier.equals(decrypt_string.decrypt(new int[]{65167, 187, 185, 191, 190, 190}))) {
                    group = 10;
                }
                break;
            default:
                break;
        }
        // Groups 0, 2, 4, 7 and 8 share one result, 1, 6 and 9 share another, and 3, 5 and 10
        // share a third. For example, a string with hash 49679473 that passes equals gets group 3
        // and the same result as group 5. Group -1, meaning no match, falls to the default.
        switch (group) {
            case 0:
            case 2:
            case 4:
            case 7:
            case 8:
                return decrypt_string.decrypt(new int[]{44430, 191});

            case 1:
            case 6:
            case 9:
                return decrypt_string.decrypt(new int[]{22757, 215});

            case 3:
            case 5:
            case 10:
                return decrypt_string.decrypt(new int[]{31842, 81});

            default:
                return decrypt_string.decrypt(new int[]{20680, 248});
        }
    }

    /**
     * Returns one fixed string when isEnabled is false and another when neither pair is complete.
     * With one complete pair it returns that pair's classification, and with both it returns a
     * reconciled value.
     */
    public static String resolveIdentity() {
        String rawIdentifier1 = AdInfoUtils.getFirstCode();
        String rawIdentifier2 = AdInfoUtils.getFirstSuffix();
        String rawIdentifier3 = AdInfoUtils.getSecondCode();
        String rawIdentifier4 = AdInfoUtils.getSecondSuffix();

        // The four getters run before this check, so they are called even when the method returns
        // early.
        if (!AdInfoUtils.isEnabled()) {
            return decrypt_string.decrypt(new int[]{27888, 197});
        }

        // A pair counts only when both halves are non-empty; a code without its suffix is treated
        // as absent.
        if (!TextUtils.isEmpty(rawIdentifier1) && !TextUtils.isEmpty(rawIdentifier2)) {
            if (!TextUtils.isEmpty(rawIdentifier3) && !TextUtils.isEmpty(rawIdentifier4)) {
                String classId1 = classifyId(rawIdentifier1 + rawIdentifier2);
                String classId2 = classifyId(rawIdentifier3 + rawIdentifier4);

                boolean isBothKnown = KNOWN_IDS.contains(classId1) && KNOWN_IDS.contains(classId2);

                // If both classifications are recognized but differ, a distinct conflict string is
                // returned. If they agree, the next branch returns classId1. Otherwise the first
                // recognized value wins, so an unrecognized first pair defers to the second.
                if (isBothKnown && !classId2.equals(classId1)) {
                    return decrypt_string.decrypt(new int[]{55034, 204});
                } else if (KNOWN_IDS.contains(classId1)) {
                    return classId1;
                } else if (KNOWN_IDS.contains(classId2)) {
                    return classId2;
                } else {
                    // Both pairs are complete but neither classification is in KNOWN_IDS.
                    return decrypt_string.decrypt(new int[]{12487, 247});
                }
            } else {
                // With only one complete pair, its classification is returned without the
                // KNOWN_IDS check, so it can be classifyId's default value.
                return classifyId(rawIdentifier1 + rawIdentifier2);
            }
        } else if (!TextUtils.isEmpty(rawIdentifier3) && !TextUtils.isEmpty(rawIdentifier4)) {
            return classifyId(rawIdentifier3 + rawIdentifier4);
        } else {
            return decrypt_string.decrypt(new int[]{25100, 56});
        }
    }
}
