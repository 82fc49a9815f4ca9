/*
 * Writes a video id and a position, an extra long from the video params, and then the base class's
 * video fields into one JSON object.
 */
package com.bytedance.sdk.openadsdk.ln.payload;

import com.bykv.vk.openvk.component.video.api.info.VideoParams;

import org.json.JSONObject;

/**
 * 视频信息字段
 */
public class VideoStatInfo extends BaseVideoInfo {
    private long position;
    private String videoId;

    public VideoStatInfo(String videoId, long position) {
        this.videoId = videoId;
        this.position = position;
    }

    /**
     * Has two try blocks. A failure writing the id skips everything else, and a failure in the
     * second block skips the rest of that block, including putVideoInfo.
     */
    public void fillJson(JSONObject obj) {
        String keyExtraJsonLong = com.common.decrypt_string.decrypt(new int[]{64198, 180, 179, 168, 153, 178, 167, 181, 173, 153, 171, 175, 170, 170, 181});
        if (obj == null) {
            return;
        }
        String keyVideoId = com.common.decrypt_string.decrypt(new int[]{1586, 66, 64, 87, 94, 93, 83, 86, 109, 71, 64, 94});
        String keyPosition = com.common.decrypt_string.decrypt(new int[]{7834, 234, 232, 255, 246, 245, 251, 254, 197, 233, 243, 224, 255});
        try {
            obj.put(keyVideoId, videoId);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            obj.put(keyPosition, position);

            VideoParams videoParams = getVideoController();
            if (videoParams != null) {
                // optLong gives 0 when the extra JSON lacks the key. If getExtraJson returns null
                // this throws, and putVideoInfo below is skipped.
                obj.put(keyExtraJsonLong, videoParams.getExtraJson().optLong(keyExtraJsonLong));
            }

            putVideoInfo(obj);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeTo(JSONObject dest) {
        fillJson(dest);
    }
}
