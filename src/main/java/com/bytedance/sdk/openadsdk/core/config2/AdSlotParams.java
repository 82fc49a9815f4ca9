/*
 * Collects the touch and view measurements of one click through a fluent Builder and turns them
 * into a flat JSONObject. Callers set values through either the generic setters or the click-named
 * aliases, and each alias forwards to one generic setter. build() copies every Builder field into
 * a new snapshot, and toJson() is the only reader of that snapshot. Unset fields keep the
 * Builder's sentinels and most are still written; toJson skips only ranges that are not two
 * elements long, null strings, and the three codes still at -1. Arrays and the segment map are
 * kept by reference, not copied.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.core.interaction.model.VideoSegment;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSlotParams {

    /**
     * Each range is expected to hold exactly two ints; through the aliases these hold the ad view
     * and clicked view locations and sizes, and toJson ignores an array of any other length.
     */
    private final int[] bitrateRange;
    private final int[] sizeRange;
    private final int[] widthRange;
    private final int[] heightRange;

    private final float startVolume;
    private final float endVolume;

    private final float startRatio;
    private final float endRatio;

    private final long startTime;
    private final long endTime;
    private final int sequence;
    private final int level;
    private final int repeatCount;

    private final String name;
    private final String md5;
    private final String mimeType;
    private final String url;
    private int statusCode;
    private int retryCount;
    private String extra;
    private int errorCode;

    private final float speed;
    private final int playMode;
    private final float scale;

    private final int count;
    /**
     * Keyed map of segments; toJson walks it by position with valueAt, so the keys never reach the
     * JSON.
     */
    private SparseArray<VideoSegment> segments;

    public static class Builder {
        private int[] sizeRange;
        private int[] bitrateRange;
        private int[] widthRange;
        private int[] heightRange;
        /**
         * Unset times, point coordinates, tool type and device id default to -1, and toJson writes
         * them anyway, so an unset time appears as -1.
         */
        private long endTime = -1;
        private long startTime = -1;
        private float endVolume = -1F;
        private float startRatio = -1F;
        private float endRatio = -1F;
        private float startVolume = -1F;
        private int sequence = -1;
        private int level = -1;
        /**
         * Unset source is -1024 rather than -1, and since toJson writes repeatCount
         * unconditionally, an unset source shows up as -1024.
         */
        private int repeatCount = -1024;
        private String name;
        private String md5;
        private String url;
        private String mimeType;
        private int statusCode = -1;
        private int retryCount = -1;
        private String extra;
        private int errorCode = -1;

        /**
         * speed, playMode, scale and count have no explicit default, so when unset they are 0 and
         * are written as 0.
         */
        float speed;

        int playMode;
        float scale;

        private int count;

        private SparseArray<VideoSegment> segments;

        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setPlayMode(int playMode) {
            this.playMode = playMode;
            return this;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setSegments(SparseArray<VideoSegment> segments) {
            this.segments = segments;
            return this;
        }

        public Builder setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setEndVolume(float endVolume) {
            this.endVolume = endVolume;
            return this;
        }

        public Builder setStartRatio(float startRatio) {
            this.startRatio = startRatio;
            return this;
        }

        public Builder setEndRatio(float endRatio) {
            this.endRatio = endRatio;
            return this;
        }

        public Builder setStartVolume(float startVolume) {
            this.startVolume = startVolume;
            return this;
        }

        public Builder setBitrateRange(int[] bitrateRange) {
            this.bitrateRange = bitrateRange;
            return this;
        }

        public Builder setSizeRange(int[] sizeRange) {
            this.sizeRange = sizeRange;
            return this;
        }

        public Builder setWidthRange(int[] widthRange) {
            this.widthRange = widthRange;
            return this;
        }

        public Builder setHeightRange(int[] heightRange) {
            this.heightRange = heightRange;
            return this;
        }

        public Builder setSequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        // The click report's names for the fields above (RenderInfoHandler builds a click's
        // snapshot with them): touch down/up points and times, the ad / clicked view location and
        // size, tool type, device id, source, touch points, sdk state, target url, densities,
        // first / end state and the clicked area.
        public Builder setDownX(float downX) {
            // downX is stored as startVolume and written with Float.toString, so 12.5F becomes the
            // string "12.5".
            return setStartVolume(downX);
        }

        public Builder setDownY(float downY) {
            // downY goes into the Builder's endRatio, which the constructor moves to endVolume, so
            // it is written right after downX.
            return setEndRatio(downY);
        }

        public Builder setUpX(float upX) {
            return setStartRatio(upX);
        }

        public Builder setUpY(float upY) {
            // upY goes into the Builder's endVolume, which the constructor moves to endRatio,
            // pairing it with upX in toJson.
            return setEndVolume(upY);
        }

        public Builder setDownTime(long downTime) {
            return setStartTime(downTime);
        }

        public Builder setUpTime(long upTime) {
            return setEndTime(upTime);
        }

        public Builder setAdViewLocation(int[] location) {
            // The array is stored, not copied, so later changes by the caller show up in toJson;
            // it is used only if it has exactly two elements.
            return setSizeRange(location);
        }

        public Builder setAdViewSize(int[] size) {
            return setWidthRange(size);
        }

        public Builder setClickViewLocation(int[] location) {
            return setBitrateRange(location);
        }

        public Builder setClickViewSize(int[] size) {
            return setHeightRange(size);
        }

        public Builder setToolType(int toolType) {
            return setSequence(toolType);
        }

        public Builder setDeviceId(int deviceId) {
            return setLevel(deviceId);
        }

        public Builder setSource(int source) {
            // Stored in repeatCount, whose unset value is -1024, not -1.
            return setRepeatCount(source);
        }

        public Builder setPointers(SparseArray<VideoSegment> pointers) {
            // Only the map's values are serialized; its keys are ignored.
            return setSegments(pointers);
        }

        public Builder setSdkState(int sdkState) {
            return setCount(sdkState);
        }

        public Builder setTargetUrl(String targetUrl) {
            return setUrl(targetUrl);
        }

        public Builder setDensity(float density) {
            return setSpeed(density);
        }

        public Builder setDensityDpi(int densityDpi) {
            return setPlayMode(densityDpi);
        }

        public Builder setScaledDensity(float scaledDensity) {
            return setScale(scaledDensity);
        }

        public Builder setFirstState(int firstState) {
            // firstState, endState and areaType share the -1 sentinel, so leaving them unset or
            // setting them to -1 omits their keys from toJson.
            return setStatusCode(firstState);
        }

        public Builder setEndState(int endState) {
            return setRetryCount(endState);
        }

        public Builder setAreaType(int areaType) {
            return setErrorCode(areaType);
        }

        public Builder setAreaExtra(String areaExtra) {
            // areaExtra is written only when areaType has been set to something other than -1.
            return setExtra(areaExtra);
        }

        public AdSlotParams build() {
            // Each call returns a new snapshot, but the arrays and the segment map are shared with
            // the Builder and with any earlier snapshot built from it.
            return new AdSlotParams(this);
        }
    }

    private AdSlotParams(Builder builder) {
        sizeRange = builder.sizeRange;
        widthRange = builder.widthRange;
        heightRange = builder.heightRange;
        bitrateRange = builder.bitrateRange;
        startVolume = builder.startVolume;
        // endVolume and endRatio are taken crosswise from the Builder. Because setDownY fills
        // builder.endRatio and setUpY fills builder.endVolume, after this swap the down point sits
        // in startVolume/endVolume and the up point in startRatio/endRatio, matching the pairs
        // that toJson writes.
        endVolume = builder.endRatio;
        endRatio = builder.endVolume;
        startRatio = builder.startRatio;
        startTime = builder.startTime;
        endTime = builder.endTime;
        sequence = builder.sequence;
        level = builder.level;
        repeatCount = builder.repeatCount;
        speed = builder.speed;
        name = builder.name;
        md5 = builder.md5;
        mimeType = builder.mimeType;
        url = builder.url;
        playMode = builder.playMode;
        scale = builder.scale;
        count = builder.count;
        segments = builder.segments;
        statusCode = builder.statusCode;
        retryCount = builder.retryCount;
        extra = builder.extra;
        errorCode = builder.errorCode;
    }

    /**
     * Builds a new object on every call, with nothing cached. The whole body runs in one try, so
     * an exception from putOpt (for example a NaN speed or scale, which JSONObject rejects) stops
     * the fill and the keys written so far are returned.
     */
    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            // Each valid range writes two keys, for element 0 and element 1; a null or
            // wrong-length array such as {5} or {1,2,3} adds nothing.
            if (sizeRange != null && sizeRange.length == 2) {
                result.putOpt(decrypt_string.decrypt(new int[]{33529, 152, 157, 166, 129}), sizeRange[0]);
                result.putOpt(decrypt_string.decrypt(new int[]{60486, 39, 34, 25, 63}), sizeRange[1]);
            }
            if (widthRange != null && widthRange.length == 2) {
                result.putOpt(decrypt_string.decrypt(new int[]{27231, 40, 54, 59, 43, 55}), widthRange[0]);
                result.putOpt(decrypt_string.decrypt(new int[]{64871, 15, 2, 14, 0, 15, 19}), widthRange[1]);
            }
            if (bitrateRange != null && bitrateRange.length == 2) {
                result.putOpt(decrypt_string.decrypt(new int[]{14094, 108, 123, 122, 122, 97, 96, 81, 118}), bitrateRange[0]);
                result.putOpt(decrypt_string.decrypt(new int[]{33304, 122, 109, 108, 108, 119, 118, 71, 97}), bitrateRange[1]);
            }
            if (heightRange != null && heightRange.length == 2) {
                result.putOpt(decrypt_string.decrypt(new int[]{27630, 140, 155, 154, 154, 129, 128, 177, 153, 135, 138, 154, 134}), heightRange[0]);
                result.putOpt(decrypt_string.decrypt(new int[]{18357, 215, 192, 193, 193, 218, 219, 234, 221, 208, 220, 210, 221, 193}), heightRange[1]);
            }
            // The segment wrapper is always built and written, so even with no segments the output
            // holds count and an empty array.
            JSONObject segment = new JSONObject();
            JSONArray array = new JSONArray();
            if (segments != null) {
                for (int i = 0; i < segments.size(); i++) {
                    VideoSegment videoSegment = segments.valueAt(i);
                    // Null values in the map are skipped, so the array can be shorter than
                    // segments.size().
                    if (videoSegment != null) {
                        JSONObject segmentObj = new JSONObject();
                        segmentObj.putOpt(decrypt_string.decrypt(new int[]{39726, 72, 65, 92, 77, 75}), videoSegment.type).putOpt(decrypt_string.decrypt(new int[]{3350, 123, 100}), videoSegment.start).putOpt(decrypt_string.decrypt(new int[]{14983, 247, 239, 230, 244, 226}), videoSegment.duration).putOpt(decrypt_string.decrypt(new int[]{27499, 31, 24}), videoSegment.index);
                        array.put(segmentObj);
                    }
                }
            }
            segment.putOpt(decrypt_string.decrypt(new int[]{18245, 35, 49, 38}), count);
            segment.putOpt(decrypt_string.decrypt(new int[]{63272, 65, 70, 78, 71}), array);

            // Point coordinates are written as strings, so an unset -1F becomes "-1.0".
            result.putOpt(decrypt_string.decrypt(new int[]{22590, 90, 81, 73, 80, 97, 70}), Float.toString(startVolume));
            result.putOpt(decrypt_string.decrypt(new int[]{50877, 217, 210, 202, 211, 226, 196}), Float.toString(endVolume));

            result.putOpt(decrypt_string.decrypt(new int[]{14025, 188, 185, 150, 177}), Float.toString(startRatio));
            result.putOpt(decrypt_string.decrypt(new int[]{18309, 240, 245, 218, 252}), Float.toString(endRatio));

            // Times, tool type, device id and source are written even when unset, as -1 or -1024.
            result.putOpt(decrypt_string.decrypt(new int[]{21450, 174, 165, 189, 164, 149, 190, 163, 167, 175}), startTime);
            result.putOpt(decrypt_string.decrypt(new int[]{42088, 29, 24, 55, 28, 1, 5, 13}), endTime);
            result.putOpt(decrypt_string.decrypt(new int[]{41869, 249, 226, 226, 225, 217, 244, 253, 232}), sequence);
            result.putOpt(decrypt_string.decrypt(new int[]{46132, 80, 81, 66, 93, 87, 81, 125, 80}), level);
            result.putOpt(decrypt_string.decrypt(new int[]{44426, 249, 229, 255, 248, 233, 239}), repeatCount);

            // The densities are written as numbers, unlike the point coordinates.
            result.putOpt(decrypt_string.decrypt(new int[]{31501, 105, 104, 99, 126, 100, 121, 116}), speed);
            result.putOpt(decrypt_string.decrypt(new int[]{27203, 39, 38, 45, 48, 42, 55, 58, 7, 51, 42}), playMode);
            result.putOpt(decrypt_string.decrypt(new int[]{21815, 68, 84, 86, 91, 82, 115, 82, 89, 68, 94, 67, 78}), scale);

            result.putOpt(decrypt_string.decrypt(new int[]{23968, 198, 212}), segment);

            // putOpt skips a null value, so an unset name, md5, mimeType or url leaves its key
            // out.
            result.putOpt(decrypt_string.decrypt(new int[]{39603, 208, 223, 218, 208, 216, 236, 210, 193, 214, 210, 236, 199, 202, 195, 214}), name);
            result.putOpt(decrypt_string.decrypt(new int[]{11054, 79, 92, 75, 79, 122, 87, 94, 75}), md5);
            result.putOpt(decrypt_string.decrypt(new int[]{48155, 105, 126, 120, 111, 82, 117, 125, 116}), mimeType);
            result.putOpt(decrypt_string.decrypt(new int[]{41518, 77, 66, 71, 77, 69, 113, 79, 92, 75, 79, 113, 71, 74}), url);
            // Only these three codes use -1 to mean absent, so a real value of -1 cannot be
            // reported.
            if (statusCode != -1) {
                result.putOpt(decrypt_string.decrypt(new int[]{17926, 111, 96, 89, 117, 110, 103, 109, 99}), statusCode);
            }
            if (retryCount != -1) {
                result.putOpt(decrypt_string.decrypt(new int[]{43596, 37, 42, 19, 56, 59, 37, 63, 56}), retryCount);
            }
            if (errorCode != -1) {
                result.putOpt(decrypt_string.decrypt(new int[]{34453, 241, 229, 244, 202, 229, 250, 230, 252, 225, 252, 250, 251}), errorCode);
                // extra is tied to errorCode and is written only inside this branch; a null extra
                // is still skipped by putOpt.
                result.putOpt(decrypt_string.decrypt(new int[]{44418, 230, 242, 227, 221, 242, 235, 230}), extra);
            }
        } catch (Exception ignore) {
        }
        // The same object is returned after success or after a swallowed exception, so a caller
        // cannot tell a partial result from a full one.
        return result;
    }
}
