/*
 * Parses one ad creative from JSON into typed fields with nested Location2 and ImageSize objects,
 * and writes it back with toJson. fromJson reads every key through opt calls, so missing keys give
 * empty strings, false, 0 or null instead of failing. toJson puts the same kinds of fields back,
 * skipping location and size when they are null, and never writes styleItems. Each key name comes
 * from a decrypt_string.decrypt call at its point of use.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdCreative {

    /**
     * Returns null only for null input; any other object yields a creative even if none of its
     * keys match. skippable and clickable fall back to false when the key is absent or not
     * convertible to a boolean.
     */
    public static AdCreative fromJson(JSONObject json) {
        if (json == null) return null;
        AdCreative creative = new AdCreative();
        creative.title = json.optString(decrypt_string.decrypt(new int[]{18456, 104, 106, 119, 117, 119, 108, 113, 119, 118, 71, 113, 124}));
        creative.skippable = json.optBoolean(decrypt_string.decrypt(new int[]{33708, 197, 223, 243, 223, 197, 192, 201, 194, 216, 243, 205, 217, 216, 196}), false);
        creative.clickable = json.optBoolean(decrypt_string.decrypt(new int[]{39544, 29, 22, 25, 26, 20, 29, 39, 8, 20, 25, 1, 25, 26, 20, 29, 39, 25, 13, 12, 16}), false);
        creative.url = json.optString(decrypt_string.decrypt(new int[]{19082, 235, 253, 239, 231, 239, 213, 235, 237, 248, 239, 239, 231, 239, 228, 254, 249}));
        creative.deepLink = json.optString(decrypt_string.decrypt(new int[]{45793, 128, 150, 132, 140, 132, 190, 145, 147, 136, 151, 128, 130, 152}));
        creative.description = json.optString(decrypt_string.decrypt(new int[]{37008, 252, 249, 230, 245, 207, 243, 227, 250, 207, 252, 249, 242, 226, 241, 207, 224, 241, 226, 241, 253}));
        creative.images = json.optJSONArray(decrypt_string.decrypt(new int[]{38497, 21, 0, 18, 10, 18}));
        // type is 0 when absent; isInteractiveVideo compares it with 2.
        creative.type = json.optInt(decrypt_string.decrypt(new int[]{40605, 241, 244, 235, 248, 194, 237, 241, 252, 228, 252, 255, 241, 248}));
        // A missing or non-object value for either nested key leaves location or size null, which
        // toJson then skips.
        creative.location = Location2.fromJson(json.optJSONObject(decrypt_string.decrypt(new int[]{4429, 61, 63, 34, 41, 56, 46, 57})));
        creative.size = ImageSize.fromJson(json.optJSONObject(decrypt_string.decrypt(new int[]{27141, 102, 106, 112, 117, 106, 107})));
        return creative;
    }

    private String title;
    private boolean skippable;
    private boolean clickable;
    private String url;
    private String deepLink;
    private String description;
    private JSONArray images;
    /** The creative's style items (each with an int type); fromJson does not fill it, so null. */
    private JSONArray styleItems;
    private int type;
    private Location2 location;
    private ImageSize size;

    /**
     * JSONObject.put with a null value removes the key rather than storing null, so null strings
     * or a null images array are simply absent from the output. A JSONException is printed and the
     * partly filled object is still returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{46898, 66, 64, 93, 95, 93, 70, 91, 93, 92, 109, 91, 86}), title);
            json.put(decrypt_string.decrypt(new int[]{28460, 69, 95, 115, 95, 69, 64, 73, 66, 88, 115, 77, 89, 88, 68}), skippable);
            json.put(decrypt_string.decrypt(new int[]{4011, 206, 197, 202, 201, 199, 206, 244, 219, 199, 202, 210, 202, 201, 199, 206, 244, 202, 222, 223, 195}), clickable);
            json.put(decrypt_string.decrypt(new int[]{13385, 40, 62, 44, 36, 44, 22, 40, 46, 59, 44, 44, 36, 44, 39, 61, 58}), url);
            json.put(decrypt_string.decrypt(new int[]{26252, 237, 251, 233, 225, 233, 211, 252, 254, 229, 250, 237, 239, 245}), deepLink);
            json.put(decrypt_string.decrypt(new int[]{43233, 141, 136, 151, 132, 190, 130, 146, 139, 190, 141, 136, 131, 147, 128, 190, 145, 128, 147, 128, 140}), description);
            json.put(decrypt_string.decrypt(new int[]{52269, 89, 76, 94, 70, 94}), images);
            json.put(decrypt_string.decrypt(new int[]{47151, 67, 70, 89, 74, 112, 95, 67, 78, 86, 78, 77, 67, 74}), type);
            if (location != null)
                json.put(decrypt_string.decrypt(new int[]{36695, 39, 37, 56, 51, 34, 52, 35}), location.toJson());
            if (size != null)
                json.put(decrypt_string.decrypt(new int[]{15705, 58, 54, 44, 41, 54, 55}), size.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public boolean isClickable() {
        return clickable;
    }

    public String getUrl() {
        return url;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getDescription() {
        return description;
    }

    public JSONArray getImages() {
        return images;
    }

    public JSONArray getStyleItems() {
        return styleItems;
    }

    /**
     * True only when type is 2 and clickable is set; a type 2 creative that is not clickable
     * returns false.
     */
    public boolean isInteractiveVideo() {
        return type == 2 && clickable;
    }

    public ImageSize getSize() {
        return size;
    }

    public Location2 getLocation() {
        return location;
    }

    /**
     * Location data with address and region strings and lat/lng doubles; the package-private
     * fields are set only by fromJson, as there are no setters.
     */
    public static class Location2 {

        public static Location2 fromJson(JSONObject json) {
            if (json == null) return null;
            Location2 location = new Location2();
            location.address = json.optString(decrypt_string.decrypt(new int[]{59312, 196, 217, 196, 220, 213}));
            location.region = json.optString(decrypt_string.decrypt(new int[]{11034, 115, 119, 123, 125, 127}));
            // optDouble returns NaN when the key is missing or not numeric, so lat and lng can be
            // NaN.
            location.lat = json.optDouble(decrypt_string.decrypt(new int[]{31746, 114, 112, 107, 97, 103}));
            location.lng = json.optDouble(decrypt_string.decrypt(new int[]{24159, 48, 45, 54, 56, 54, 49, 0, 47, 45, 54, 60, 58}));
            return location;
        }

        String address;
        String region;
        double lat;
        double lng;

        public String getAddress() {
            return address;
        }

        public String getRegion() {
            return region;
        }

        public double getLng() {
            return lng;
        }

        public double getLat() {
            return lat;
        }

        /**
         * put rejects NaN with a JSONException, which is swallowed here, so if lat is NaN neither
         * lat nor lng is written while address and region already are.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(decrypt_string.decrypt(new int[]{3679, 43, 54, 43, 51, 58}), address);
                json.put(decrypt_string.decrypt(new int[]{51805, 52, 48, 60, 58, 56}), region);
                json.put(decrypt_string.decrypt(new int[]{57036, 188, 190, 165, 175, 169}), lat);
                json.put(decrypt_string.decrypt(new int[]{29737, 70, 91, 64, 78, 64, 71, 118, 89, 91, 64, 74, 76}), lng);
            } catch (JSONException ignored) {
            }
            return json;
        }

    }

    /**
     * Width and height, each 0 when its key is missing or not numeric.
     */
    public static class ImageSize {

        public static ImageSize fromJson(JSONObject json) {
            if (json == null) return null;
            ImageSize size = new ImageSize();
            size.width = json.optInt(decrypt_string.decrypt(new int[]{19843, 226, 238, 236, 246, 237, 247}));
            size.height = json.optInt(decrypt_string.decrypt(new int[]{8740, 80, 76, 86, 65, 87, 76, 75, 72, 64}));
            return size;
        }

        int width;
        int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * Writes both dimensions even when they are 0, unlike AdCreative.toJson, which leaves out
         * null fields.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(decrypt_string.decrypt(new int[]{33249, 128, 140, 142, 148, 143, 149}), width);
                json.put(decrypt_string.decrypt(new int[]{43610, 46, 50, 40, 63, 41, 50, 53, 54, 62}), height);
            } catch (JSONException ignored) {
            }
            return json;
        }

    }

}
