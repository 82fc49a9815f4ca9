/*
 * Parses one JSON object into an enabled flag and three integer sets, then answers whether a
 * position id passes. Each set comes from a delimited string field. The constructor fills the sets
 * in order and stops at the first parse failure, which leaves the later sets empty. isAllowed
 * checks the flag first, then an optional allow id, then exact position ids, and finally the
 * category, derived as the position id divided by 1000.
 */
package com.qq.e.comm.plugin.cache3;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class PlacementFilter {

    private static final String TAG = "f";
    private final Set<Integer> posIds;
    private final Set<Integer> categoryIds;
    private final Set<Integer> allowIds;
    /**
     * True only when the JSON field equals 1; any other value or a missing field leaves it false.
     */
    private boolean enabled;

    public PlacementFilter(JSONObject obj) {
        String delimiter = decrypt_string.decrypt(new int[]{5289, 133});
        String templates = decrypt_string.decrypt(new int[]{55106});
        posIds = new HashSet<>();
        categoryIds = new HashSet<>();
        allowIds = new HashSet<>();
        try {
            // A null obj throws here, so the constructor returns with the flag false and all three
            // sets empty.
            enabled = obj.optInt(decrypt_string.decrypt(new int[]{11566, 75, 79}), 0) == 1;
        } catch (Exception ex) {
            Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{64318, 78, 95, 76, 77, 91, 30, 91, 76, 76, 81, 76}), ex);
            return;
        }
        try {
            String posStr = obj.optString(decrypt_string.decrypt(new int[]{7780, 1, 13}), templates);
            // Empty tokens, such as the one a leading delimiter produces, are skipped. A
            // non-numeric token ends the whole constructor but keeps the tokens already added.
            for (String token : posStr.split(delimiter)) {
                try {
                    if (!TextUtils.isEmpty(token)) {
                        posIds.add(Integer.parseInt(token));
                    }
                } catch (Exception ex) {
                    Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{64318, 78, 95, 76, 77, 91, 30, 91, 76, 76, 81, 76}), ex);
                    return;
                }
            }
        } catch (Exception ex) {
            Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{64318, 78, 95, 76, 77, 91, 30, 91, 76, 76, 81, 76}), ex);
            return;
        }
        try {
            String catStr = obj.optString(decrypt_string.decrypt(new int[]{30765, 72, 70}), templates);
            for (String token : catStr.split(delimiter)) {
                try {
                    if (!TextUtils.isEmpty(token)) {
                        categoryIds.add(Integer.parseInt(token));
                    }
                } catch (Exception ex) {
                    Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{64318, 78, 95, 76, 77, 91, 30, 91, 76, 76, 81, 76}), ex);
                    return;
                }
            }
        } catch (Exception ex) {
            Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{64318, 78, 95, 76, 77, 91, 30, 91, 76, 76, 81, 76}), ex);
            return;
        }
        try {
            String allowStr = obj.optString(decrypt_string.decrypt(new int[]{25315, 130, 135, 151}), templates);
            for (String token : allowStr.split(delimiter)) {
                try {
                    if (!TextUtils.isEmpty(token)) {
                        allowIds.add(Integer.parseInt(token));
                    }
                } catch (Exception ex) {
                    Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{64318, 78, 95, 76, 77, 91, 30, 91, 76, 76, 81, 76}), ex);
                    return;
                }
            }
        } catch (Exception ex) {
            Logger2.debugFormat(TAG, decrypt_string.decrypt(new int[]{64318, 78, 95, 76, 77, 91, 30, 91, 76, 76, 81, 76}), ex);
        }
    }

    /**
     * An enabled filter passes everything. A nonzero allow id vetoes only when allowIds is
     * non-empty and lacks it. Example: posId 12345 with category set {12} passes because 12345 /
     * 1000 = 12. It fails instead if allow id 5 is given and allowIds is {3}.
     */
    boolean isAllowed(int posId, Integer allowId) {
        if (enabled) {
            return true;
        } else if (allowId != null && allowId != 0 && !allowIds.isEmpty() && !allowIds.contains(allowId)) {
            return false;
        } else if (posIds.contains(posId)) {
            return true;
        } else if (categoryIds.contains(posId / 1000)) {
            return true;
        } else {
            return false;
        }
    }

}
