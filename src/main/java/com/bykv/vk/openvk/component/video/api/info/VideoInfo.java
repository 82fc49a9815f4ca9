/*
 * Holds the description of one video source (size, bitrate, codec, resolution, dimensions, timing
 * and scheduling values) through plain setters and getters. A few getters derive or correct their
 * value on read and store the result: getSourceHash fills in an MD5 of the source URL, and
 * getBufferSize repairs a negative size and caps it at the video size. parseResolution turns the
 * resolution text into a pair of integers. toJson gathers every getter into one JSONObject, so it
 * triggers those same on-read corrections.
 */
package com.bykv.vk.openvk.component.video.api.info;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.log.Logger2;
import com.bykv.vk.openvk.component.video.api.log.Md5Util;
import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 视频信息载体
 */
public class VideoInfo {
    /**
     * Defaults to -1 rather than 0, and toJson writes whatever value is held, including this
     * default.
     */
    private float quality = -1F;
    // 视频大小
    private long size;
    // 码率
    private double bitrate;
    // 编码
    private String codec;
    // 分辨率
    private String resolution;
    private int width;
    private int height;
    // 帧率
    private int fps;
    // 音轨
    private int channels;
    // 视频分辨率比例
    private double ratio;
    // 原始url
    private String sourceUrl;
    // 视频标题
    private String title;
    // mime
    private String mimeType;
    // 唯一信息
    private String sourceHash;
    /**
     * level and quota start at 0 and are exposed through getLevel and getQuota, which toJson also
     * writes.
     */
    private int level = 0;
    private int quota = 0;
    /**
     * mode 0 means direct (isDirect) and state 1 means active (isActive), so with these defaults a
     * new instance is direct but not active.
     */
    private int mode = 0;
    private int state = 0;
    // 默认预请求数据大小
    private int bufferSize = 300 * 1024;
    // 优先级
    private int priority = 1;

    public VideoInfo() {
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getChannels() {
        return channels;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public double getBitrate() {
        return bitrate;
    }

    public void setBitrate(double bitrate) {
        this.bitrate = bitrate;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public float getQuality() {
        return quality;
    }

    public void setQuality(float quality) {
        this.quality = quality;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Computed lazily. When no hash is set or it is empty, the MD5 of sourceUrl is stored here and
     * reused on later calls. Changing sourceUrl after the first call therefore does not change the
     * hash until setSourceHash is given null or an empty string.
     */
    public String getSourceHash() {
        if (TextUtils.isEmpty(sourceHash)) {
            sourceHash = Md5Util.md5(sourceUrl);
        }
        return sourceHash;
    }

    public void setSourceHash(String sourceHash) {
        this.sourceHash = sourceHash;
    }

    /**
     * The corrected value is written back to the field. Example: bufferSize -5 with size 1,000,000
     * becomes 307200 (300 KiB), and bufferSize 307200 with size 100000 becomes 100000. Because
     * size defaults to 0, reading this before setSize yields 0 and that 0 is kept.
     */
    public int getBufferSize() {
        // 负值恢复默认值，且不超过视频大小
        if (bufferSize < 0) {
            bufferSize = 300 * 1024;
        }
        // The cast cannot overflow, because it only runs when size is smaller than the current int
        // bufferSize.
        if (bufferSize > size) {
            bufferSize = (int) size;
        }
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 解析分辨率
     *
     * @return 数组
     */
    public int[] parseResolution() {
        try {
            // Splits at the first occurrence of the separator string and skips one character after
            // that position. Both halves are trimmed and parsed as integers, and the number before
            // the separator comes first in the returned array.
            int div = resolution.indexOf(decrypt_string.decrypt(new int[]{42509, 117}));
            String wit = resolution.substring(0, div).trim();
            String hei = resolution.substring(div + 1).trim();
            return new int[]{Integer.parseInt(wit), Integer.parseInt(hei)};
        } catch (Throwable e) {
            // Any failure is logged and the method returns null, so callers must check for null.
            // Failures include a null resolution, a missing separator (indexOf gives -1, so
            // substring throws) and non-numeric text.
            Logger2.error(decrypt_string.decrypt(new int[]{39904, 182, 137, 132, 133, 143, 169, 142, 134, 143}),
                    decrypt_string.decrypt(new int[]{20985, 158, 156, 141, 174, 144, 157, 141, 145, 184, 151, 157, 177, 156, 144, 158, 145, 141, 217, 156, 139, 139, 150, 139}), e);
        }
        return null;
    }

    /**
     * 转换为JSON
     *
     * @return VideoInfo Json
     */
    public JSONObject toJson() {
        // Every value comes from its getter, so calling this may compute and store sourceHash and
        // adjust bufferSize as a side effect.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(decrypt_string.decrypt(new int[]{15561, 170, 166, 191, 172, 187, 150, 161, 172, 160, 174, 161, 189}), getHeight());
            jsonObject.put(decrypt_string.decrypt(new int[]{13505, 162, 174, 183, 164, 179, 158, 180, 179, 173}), getCodec());
            jsonObject.put(decrypt_string.decrypt(new int[]{40737, 66, 78, 87, 68, 83, 126, 86, 72, 69, 85, 73}), getFps());
            jsonObject.put(decrypt_string.decrypt(new int[]{40461, 104, 99, 105, 110, 108, 127, 105}), getTitle());
            jsonObject.put(decrypt_string.decrypt(new int[]{43800, 126, 113, 116, 125, 71, 112, 121, 107, 112}), getSourceHash());
            jsonObject.put(decrypt_string.decrypt(new int[]{14882, 80, 71, 81, 77, 78, 87, 86, 75, 77, 76}), getResolution());
            jsonObject.put(decrypt_string.decrypt(new int[]{60681, 122, 96, 115, 108}), getSize());
            jsonObject.put(decrypt_string.decrypt(new int[]{14540, 186, 165, 168, 169, 163, 147, 168, 185, 190, 173, 184, 165, 163, 162}), getBitrate());
            jsonObject.put(decrypt_string.decrypt(new int[]{32561, 71, 88, 85, 84, 94, 110, 68, 67, 93}), getSourceUrl());
            jsonObject.put(decrypt_string.decrypt(new int[]{34453, 229, 249, 244, 236, 244, 247, 249, 240, 202, 241, 250, 226, 251, 249, 250, 244, 241, 202, 224, 231, 249}), getMimeType());
            jsonObject.put(decrypt_string.decrypt(new int[]{17155, 106, 101, 92, 115, 111, 98, 122, 98, 97, 111, 102, 92, 111, 108, 98, 103, 106, 109, 100, 92, 112, 107, 108, 116}), getLevel());
            jsonObject.put(decrypt_string.decrypt(new int[]{6305, 211, 196, 204, 206, 215, 196, 254, 205, 206, 192, 197, 200, 207, 198, 254, 209, 192, 198, 196, 254, 213, 216, 209, 196}), getQuota());
            jsonObject.put(decrypt_string.decrypt(new int[]{61205, 115, 116, 121, 121, 119, 116, 118, 126, 74, 112, 123, 113, 118, 116, 103, 113, 74, 127, 96, 113, 114, 112}), getWidth());
            jsonObject.put(decrypt_string.decrypt(new int[]{54518, 128, 159, 146, 147, 153, 169, 134, 132, 147, 154, 153, 151, 146, 169, 133, 159, 140, 147}), getBufferSize());
            jsonObject.put(decrypt_string.decrypt(new int[]{30186, 152, 143, 157, 139, 152, 142, 181, 156, 131, 142, 143, 133, 181, 137, 139, 137, 130, 143, 142, 181, 158, 147, 154, 143}), getMode());
            jsonObject.put(decrypt_string.decrypt(new int[]{13620, 81, 76, 81, 87, 65, 64, 81, 107, 87, 85, 87, 92, 81, 80, 107, 64, 77, 68, 81}), getState());
            jsonObject.put(decrypt_string.decrypt(new int[]{4488, 237, 230, 236, 235, 233, 250, 236, 215, 250, 237, 230, 236, 237, 250}), getChannels());
            jsonObject.put(decrypt_string.decrypt(new int[]{26356, 134, 145, 132, 152, 149, 141, 171, 128, 157, 153, 145}), getPriority());
            jsonObject.put(decrypt_string.decrypt(new int[]{52904, 216, 196, 201, 209, 247, 219, 216, 205, 205, 204, 247, 218, 201, 220, 193, 199}), getQuality());
            // ratio is written only when positive, so a zero or negative ratio leaves its key out
            // entirely.
            if (getRatio() > 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{32190, 205, 202, 223, 204, 202}), getRatio());
            }
        } catch (Exception e) {
            // ignore
        }

        // If a put throws, the remaining puts are skipped and the partly filled object is still
        // returned.
        return jsonObject;
    }

    public int getLevel() {
        return level;
    }

    public int getQuota() {
        return quota;
    }

    public boolean isActive() {
        return state == 1;
    }

    public boolean isDirect() {
        return mode == 0;
    }

    /**
     * Defaults to 1; toJson writes it, and nothing in this class reads it otherwise.
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    private double playbackRate;

    /** The speed the video plays at (0: not set, normal speed). */
    public double getPlaybackRate() {
        return playbackRate;
    }

    public void setPlaybackRate(double playbackRate) {
        this.playbackRate = playbackRate;
    }

    private double startOffset;

    /** Where (s) this video starts within its source. */
    public double getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(double startOffset) {
        this.startOffset = startOffset;
    }

    private double duration;
    private double rewardTime = -1;

    /** The video's length (s). */
    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    /** When (s) the reward is earned while the video plays (-1: not set). */
    public double getRewardTime() {
        return rewardTime;
    }

    public void setRewardTime(double rewardTime) {
        this.rewardTime = rewardTime;
    }
}
