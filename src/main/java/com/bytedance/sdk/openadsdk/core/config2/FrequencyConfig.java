/*
 * Holds frequency settings at two levels: process-wide static values filled by parseConfig from a
 * global settings object, and a per-ad count read from each ad's own JSON. parseConfig overwrites
 * the static switch, the two limits and two lists of inclusive [min, max] ranges, which isInRange
 * then tests a number against. Before any parseConfig call, every static int is 0 and both lists
 * are empty, so isEnabled and isInRange return false.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrequencyConfig {
    /**
     * Static, so every instance and caller sees the values from the most recent parseConfig;
     * isEnabled is true only when this is exactly 1.
     */
    private static int status;
    private static int maxCount;
    private static int intervalSec;
    private int count;
    private final static ArrayList<int[]> defaultRanges = new ArrayList<>();
    private final static ArrayList<int[]> ranges = new ArrayList<>();

    public static void parseConfig(JSONObject globalConfig) {
        JSONObject json = globalConfig.optJSONObject(decrypt_string.decrypt(new int[]{12509, 188, 173, 173, 130, 190, 178,
                176, 176, 178, 179, 130, 190, 178, 179, 187, 180, 186}));
        // When the nested object is missing nothing is touched, so values and range lists from an
        // earlier call remain.
        if (null != json) {
            try {
                status = json.optInt(decrypt_string.decrypt(new int[]{22414, 231, 224, 253, 235, 252, 250, 209, 239, 234, 209, 237,
                        225, 224, 250, 252, 225, 226}));
            } catch (Exception e) {
                return;
            }
            try {
                // Falls back to 2 when the key is missing from a present object; intervalSec below
                // falls back to 5 in the same way.
                maxCount = json.optInt(decrypt_string.decrypt(new int[]{12300, 101, 98, 127, 105, 126, 120, 83, 109, 104, 83, 126,
                        105, 125, 83, 98, 121, 97}), 2);
            } catch (Exception e) {
                return;
            }
            try {
                intervalSec = json.optInt(decrypt_string.decrypt(new int[]{524, 101, 98, 127, 105, 126, 120, 83, 109, 104, 83, 120,
                        99, 109, 127, 120, 83, 97, 109, 116, 83, 120, 101, 97, 105}), 5);
            } catch (Exception e) {
                return;
            }
            try {
                JSONArray jsonArray = json.optJSONArray(decrypt_string.decrypt(new int[]{12366, 39, 32, 61, 43, 60, 58, 17, 47, 42, 17, 62, 58, 17,
                        61, 38, 33, 57, 17, 58, 39, 35, 43}));
                // A present, non-empty array replaces the list. Entries that are not exactly
                // two-element arrays are skipped, so an array holding only bad entries leaves the
                // list empty and every non-click check false.
                if (null != jsonArray && jsonArray.length() > 0) {
                    defaultRanges.clear();
                    for (int jsonArrayIndex = 0; jsonArrayIndex < jsonArray.length(); ++jsonArrayIndex) {
                        JSONArray jsonArrayInArr = jsonArray.optJSONArray(jsonArrayIndex);
                        if (jsonArrayInArr != null && jsonArrayInArr.length() == 2) {
                            int[] range = new int[2];
                            range[0] = jsonArrayInArr.optInt(0);
                            range[1] = jsonArrayInArr.optInt(1);
                            defaultRanges.add(range);
                        }
                    }
                } else {
                    // A missing or empty array resets the list to the single range 0 to 15.
                    defaultRanges.clear();
                    defaultRanges.add(new int[]{0, 15});
                }
            } catch (Exception e) {
                return;
            }
            try {
                JSONArray jsonArray = json.optJSONArray(decrypt_string.decrypt(new int[]{38713, 80, 87, 74, 92, 75, 77, 102, 88, 93, 102, 79, 93,
                        102, 74, 81, 86, 78, 102, 77, 80, 84, 92}));
                if (null != jsonArray && jsonArray.length() > 0) {
                    ranges.clear();
                    for (int jsonArrayIndex = 0; jsonArrayIndex < jsonArray.length(); ++jsonArrayIndex) {
                        JSONArray jsonArrayInArr = jsonArray.optJSONArray(jsonArrayIndex);
                        if (jsonArrayInArr != null && jsonArrayInArr.length() == 2) {
                            int[] range = new int[2];
                            range[0] = jsonArrayInArr.optInt(0);
                            range[1] = jsonArrayInArr.optInt(1);
                            ranges.add(range);
                        }
                    }
                } else {
                    // A missing or empty array resets the list to the two ranges 0 to 3 and 30 to
                    // 40.
                    ranges.clear();
                    ranges.add(new int[]{0, 3});
                    ranges.add(new int[]{30, 40});
                }
            } catch (Exception e) {
            }
        }
    }

    public static boolean isEnabled() {
        return status == 1;
    }

    public static int getMaxCount() {
        return maxCount;
    }

    public static int getIntervalSec() {
        return intervalSec;
    }

    /**
     * Bounds are inclusive and each pair is taken as [min, max], so a pair with min above max
     * never matches. With the default lists, a click with 35 matches [30, 40] and returns true. A
     * click with 10 fails, but 10 passes the non-click range [0, 15].
     */
    public static boolean isInRange(boolean fromClick, int random) {
        if (fromClick) {
            for (int[] range : ranges) {
                final int min = range[0];
                final int max = range[1];
                if (random >= min && random <= max) {
                    return true;
                }
            }
        } else {
            for (int[] range : defaultRanges) {
                final int min = range[0];
                final int max = range[1];
                if (random >= min && random <= max) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The argument must not be null, since optInt is called on it directly; a missing key gives a
     * count of 0.
     */
    public FrequencyConfig(JSONObject json) {
        count = json.optInt(decrypt_string.decrypt(new int[]{10873, 16, 10, 38, 16, 23, 10, 28, 11, 13, 38, 24, 29}), 0);
    }

    /**
     * A JSONException from put is swallowed, leaving the parent without the count.
     */
    public void toJson(JSONObject parent) {
        try {
            parent.put(decrypt_string.decrypt(new int[]{64425, 192, 218, 246, 192, 199, 218, 204, 219, 221, 246, 200, 205}), count);
        } catch (JSONException e) {
        }
    }

    private static FrequencyConfig getConfig(AdModel ad) {
        if (null == ad) {
            return null;
        }
        return ad.getFrequencyConfig();
    }

    /**
     * Returns 0 for a null ad or for an ad without this config.
     */
    public static int getCount(AdModel ad) {
        FrequencyConfig config = getConfig(ad);
        if (config == null) {
            return 0;
        }
        return config.count;
    }

    /** Whether the frequency switch lets a reward offer show (the settings keep no per type / scene limit). */
    public static boolean isAllowed(int adType, int scene) {
        return isEnabled();
    }
}
