/*
 * Holds an optional VideoParams and copies selected values from it into a JSON object.
 * VideoStatInfo calls putVideoInfo at the end of its own fillJson, once setVideoController has
 * supplied the params.
 */
package com.bytedance.sdk.openadsdk.ln.payload;

import com.bykv.vk.openvk.component.video.api.info.VideoParams;

import org.json.JSONObject;

/**
 * 基础视频字段
 */
public abstract class BaseVideoInfo implements JsonPayload {
    private VideoParams videoController;

    public void setVideoController(VideoParams controlParams) {
        videoController = controlParams;
    }

    public VideoParams getVideoController() {
        return videoController;
    }

    /**
     * Writes three values from the params, then an int and a nested object read from the params'
     * extra JSON under those same keys. With null params or null obj nothing is written, and the
     * first failing put returns, so the keys after it are absent.
     */
    protected void putVideoInfo(JSONObject obj) {
        String keyExtraJsonObject = com.common.decrypt_string.decrypt(new int[]{44827, 107, 122, 120, 112, 122, 124, 126});
        String keyExtraJsonInt = com.common.decrypt_string.decrypt(new int[]{53348, 1, 28, 16, 59, 20, 8, 17, 3, 13, 10, 59, 7, 11, 0, 1});
        try {
            if (videoController == null || obj == null) {
                return;
            }
            // If this is null, optInt below throws and the catch returns, with only the three
            // scalar keys written.
            JSONObject jsonObject = videoController.getExtraJson();
            String keyExtraInt = com.common.decrypt_string.decrypt(new int[]{25487, 255, 230, 251, 238, 246, 238, 208, 236, 238, 236, 231, 234, 208, 252, 230, 245, 234});
            try {
                obj.put(keyExtraInt, videoController.getExtraInt());
            } catch (Exception e) {
                return;
            }
            String keyExtraCount = com.common.decrypt_string.decrypt(new int[]{17901, 157, 132, 153, 140, 148, 140, 178, 142, 130, 137, 136});
            try {
                obj.put(keyExtraCount, videoController.getExtraCount());
            } catch (Exception e) {
                return;
            }
            String keyExtraString = com.common.decrypt_string.decrypt(new int[]{48077, 189, 164, 185, 172, 180, 172, 146, 160, 190, 170});
            try {
                obj.put(keyExtraString, videoController.getExtraString());
            } catch (Exception e) {
                return;
            }

            try {
                obj.put(keyExtraJsonInt, jsonObject.optInt(keyExtraJsonInt));
            } catch (Exception e) {
                return;
            }
            try {
                // optInt gives 0 for a missing key, while optJSONObject gives null, and org.json's
                // put with a null value removes the key instead of storing it.
                obj.put(keyExtraJsonObject, jsonObject.optJSONObject(keyExtraJsonObject));
            } catch (Exception e) {
                return;
            }
        } catch (Exception e) {
            return;
        }
    }
}
