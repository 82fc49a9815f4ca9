/*
 * Models one ad's metadata record: eighteen fields read from a JSON object, plus two serializers.
 * parse uses org.json opt reads, so a missing or unparsable key becomes 0, false or an empty
 * string rather than an error. toJson writes every field. toShortJson writes a ten-field subset.
 * isValid is the one check the class makes on the data, and it combines the enabled flag with the
 * duration.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class AdMeta {

    /**
     * optLong gives 0 when the key is missing or its value cannot be read as a number.
     */
    private long id;
    private String label;
    private String code;
    private long timestamp;
    /**
     * Read together with duration by isValid.
     */
    private boolean enabled;
    private int level;
    private int type;
    private long expireTime;
    private String category;
    private long endTime;
    private long duration;
    private int priority;
    private long size;
    private String source;
    private String refreshTime;
    private String path;
    private String checksum;
    private String signature;

    /**
     * A null input returns null rather than an empty instance. String fields filled here are never
     * null, because optString returns an empty string for a missing key.
     */
    public static AdMeta parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdMeta meta = new AdMeta();

        meta.id = json.optLong(decrypt_string.decrypt(new int[]{
                52201, 156, 154, 140, 155, 182, 128, 141
        }));
        meta.label = json.optString(decrypt_string.decrypt(new int[]{
                20980, 151, 155, 129, 132, 155, 154, 171, 153, 145, 128, 149,
                171, 157, 144
        }));
        meta.code = json.optString(decrypt_string.decrypt(new int[]{
                48628, 129, 154, 157, 133, 129, 145, 171, 157, 144
        }));
        meta.timestamp = json.optLong(decrypt_string.decrypt(new int[]{
                19703, 147, 146, 129, 158, 148, 146, 168, 158, 147
        }));
        // False when the key is missing. org.json also accepts the strings "true" and "false", in
        // any case, as well as JSON booleans.
        meta.enabled = json.optBoolean(decrypt_string.decrypt(new int[]{
                27622, 142, 135, 149, 185, 133, 137, 147, 150, 137, 136
        }));
        // optInt truncates fractional numbers, so 2.9 becomes 2.
        meta.level = json.optInt(decrypt_string.decrypt(new int[]{
                23486, 221, 209, 203, 206, 209, 208, 225, 205, 221, 219, 208,
                219
        }));
        meta.type = json.optInt(decrypt_string.decrypt(new int[]{
                58927, 91, 86, 95, 74
        }));
        meta.expireTime = json.optLong(decrypt_string.decrypt(new int[]{
                19479, 99, 127, 101, 114, 100, 127, 120, 123, 115
        }));
        meta.category = json.optString(decrypt_string.decrypt(new int[]{
                25210, 9, 25, 31, 20, 31, 37, 17, 31, 3
        }));
        meta.endTime = json.optLong(decrypt_string.decrypt(new int[]{
                55776, 129, 131, 148, 137, 150, 137, 148, 153, 191, 137, 132
        }));
        meta.duration = json.optLong(decrypt_string.decrypt(new int[]{
                9031, 38, 42, 40, 50, 41, 51
        }));
        meta.priority = json.optInt(decrypt_string.decrypt(new int[]{
                45258, 171, 169, 190, 163, 165, 164
        }));
        meta.size = json.optLong(decrypt_string.decrypt(new int[]{
                24805, 150, 145, 156, 137, 128
        }));
        meta.source = json.optString(decrypt_string.decrypt(new int[]{
                35336, 123, 124, 105, 122, 124, 87, 124, 97, 101, 109
        }));
        meta.refreshTime = json.optString(decrypt_string.decrypt(new int[]{
                22182, 195, 222, 214, 207, 212, 195, 249, 210, 207, 203, 195
        }));
        meta.path = json.optString(decrypt_string.decrypt(new int[]{
                13557, 151, 128, 129, 129, 154, 155, 170, 129, 144, 141, 129
        }));
        meta.checksum = json.optString(decrypt_string.decrypt(new int[]{
                58053, 160, 189, 177, 183, 164
        }));
        meta.signature = json.optString(decrypt_string.decrypt(new int[]{
                58783, 235, 240, 254, 236, 235
        }));
        return meta;
    }

    /**
     * Builds a new object on each call. A JSONException is printed, and the partly filled object
     * is still returned. On an instance not made by parse, string fields are still null, and
     * org.json drops a key whose value is null, so those keys are left out.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{
                    5899, 126, 120, 110, 121, 84, 98, 111
            }), id);
            json.put(decrypt_string.decrypt(new int[]{
                    25083, 152, 148, 142, 139, 148, 149, 164, 150, 158, 143, 154, 164,
                    146, 159
            }), label);
            json.put(decrypt_string.decrypt(new int[]{
                    17029, 240, 235, 236, 244, 240, 224, 218, 236, 225
            }), code);
            json.put(decrypt_string.decrypt(new int[]{
                    18566, 226, 227, 240, 239, 229, 227, 217, 239, 226
            }), timestamp);
            json.put(decrypt_string.decrypt(new int[]{
                    56997, 205, 196, 214, 250, 198, 202, 208, 213, 202, 203
            }), enabled);
            json.put(decrypt_string.decrypt(new int[]{
                    44486, 165, 169, 179, 182, 169, 168, 153, 181, 165, 163, 168, 163
            }), level);
            json.put(decrypt_string.decrypt(new int[]{
                    14878, 106, 103, 110, 123
            }), type);
            json.put(decrypt_string.decrypt(new int[]{
                    57218, 246, 234, 240, 231, 241, 234, 237, 238, 230
            }), expireTime);
            json.put(decrypt_string.decrypt(new int[]{
                    52293, 54, 38, 32, 43, 32, 26, 46, 32, 60
            }), category);
            json.put(decrypt_string.decrypt(new int[]{
                    32431, 206, 204, 219, 198, 217, 198, 219, 214, 240, 198, 203
            }), endTime);
            json.put(decrypt_string.decrypt(new int[]{
                    6651, 154, 150, 148, 142, 149, 143
            }), duration);
            json.put(decrypt_string.decrypt(new int[]{
                    58788, 197, 199, 208, 205, 203, 202
            }), priority);
            json.put(decrypt_string.decrypt(new int[]{
                    50371, 176, 183, 186, 175, 166
            }), size);
            json.put(decrypt_string.decrypt(new int[]{
                    23518, 173, 170, 191, 172, 170, 129, 170, 183, 179, 187
            }), source);
            json.put(decrypt_string.decrypt(new int[]{
                    14080, 101, 120, 112, 105, 114, 101, 95, 116, 105, 109, 101
            }), refreshTime);
            json.put(decrypt_string.decrypt(new int[]{
                    1914, 24, 15, 14, 14, 21, 20, 37, 14, 31, 2, 14
            }), path);
            json.put(decrypt_string.decrypt(new int[]{
                    44661, 16, 13, 1, 7, 20
            }), checksum);
            json.put(decrypt_string.decrypt(new int[]{
                    7436, 120, 99, 109, 127, 120
            }), signature);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Leaves out enabled, level, priority, size, source, refreshTime, path and signature. Errors
     * are handled as in toJson: printed, with the partial object still returned.
     */
    public JSONObject toShortJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{
                    26581, 160, 166, 176, 167, 138, 188, 177
            }), id);
            json.put(decrypt_string.decrypt(new int[]{
                    9623, 244, 248, 226, 231, 248, 249, 200, 250, 242, 227, 246, 200,
                    254, 243
            }), label);
            json.put(decrypt_string.decrypt(new int[]{
                    8003, 54, 45, 42, 50, 54, 38, 28, 42, 39
            }), code);
            json.put(decrypt_string.decrypt(new int[]{
                    26037, 209, 208, 195, 220, 214, 208, 234, 220, 209
            }), timestamp);
            json.put(decrypt_string.decrypt(new int[]{
                    52695, 163, 174, 167, 178
            }), type);
            json.put(decrypt_string.decrypt(new int[]{
                    15845, 150, 134, 128, 139, 128, 186, 142, 128, 156
            }), category);
            json.put(decrypt_string.decrypt(new int[]{
                    50595, 194, 192, 215, 202, 213, 202, 215, 218, 252, 202, 199
            }), endTime);
            json.put(decrypt_string.decrypt(new int[]{
                    27573, 195, 212, 217, 192, 208
            }), duration);
            json.put(decrypt_string.decrypt(new int[]{
                    7008, 20, 8, 18, 5, 19, 8, 15, 12, 4
            }), expireTime);
            json.put(decrypt_string.decrypt(new int[]{
                    45893, 32, 61, 49, 55, 36
            }), checksum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Both conditions must hold. An enabled record with duration 0 is invalid, and so is one with
     * a negative duration, or one with duration 5 but enabled false.
     */
    public boolean isValid() {
        return enabled && duration > 0;
    }
}
