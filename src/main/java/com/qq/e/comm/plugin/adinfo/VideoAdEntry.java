/*
 * An AdInfo2 for video ads. It parses the video url, the frame urls and the duration, and keeps
 * size and playback options. The media type is always set to 3. When exactly three frames exist,
 * it fills two empty image fields in the entry's JSON from the first frame.
 */
package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.plugin.stats.AdParams2;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoAdEntry extends AdInfo2 implements VideoAdInterface {
    String videoUrl;
    /**
     * Starts empty, but the constructor replaces it with whatever JsonListParser returns.
     */
    List<String> frames = new ArrayList<String>();
    int duration;

    private int width;
    private int height;
    private VideoOption option;

    public VideoAdEntry(String appId, String posId, String pageKey, String key, AdType type,
                           AdParams2 params, JSONObject advJson, int width, int height, VideoOption option) {
        super(appId, posId, pageKey, key, type, advJson, params);
        // Parsing runs before width, height and option are stored, and setMediaType comes last.
        VideoAdParser.fillVideoAd(this, advJson);
        this.width = width;
        this.height = height;
        this.option = option;
        setMediaType(3);
    }

    private boolean hasThreeFrames() {
        return frames.size() == 3;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    public final int getHeight() {
        return height;
    }

    public final VideoOption getOption() {
        return option;
    }

    public final int getWidth() {
        return width;
    }

    /**
     * reportFrame runs first, so the first frame can fill the cover field as well as this image
     * field. Each field is written only when it is empty and there are exactly three frames. With
     * 2 or 4 frames, nothing is written.
     */
    public void reportFrames() {
        reportFrame();
        if (hasThreeFrames() && TextUtils.isEmpty(imageUrl)) {
            try {
                json.put(decrypt_string.decrypt(new int[]{58254, 231, 227, 233, 188}), frames.get(0));
            } catch (Exception e) {
                Logger2.errorWithThrowable(decrypt_string.decrypt(new int[]{38941, 88, 101, 109, 111, 120, 110, 110, 92, 121, 89, 124, 105, 124, 80, 114, 121, 120, 113}),
                        decrypt_string.decrypt(new int[]{29386, 185, 175, 190, 131, 167, 171, 173, 175, 248, 159, 184, 166, 157, 163, 190, 162, 249, 131, 167, 171, 173, 175, 234, 175, 184, 184, 165, 184}), e);
            }
            // Cleared after json is changed, and also when the put fails.
            jsonCache = null;
        }
    }

    /**
     * Uses the first frame only when there are exactly three frames and videoCoverUrl is empty. A
     * failed write is logged, not thrown.
     */
    public void reportFrame() {
        if (hasThreeFrames() && TextUtils.isEmpty(videoCoverUrl)) {
            try {
                json.put(decrypt_string.decrypt(new int[]{45665, 8, 12, 6}), frames.get(0));
            } catch (Exception e) {
                Logger2.errorWithThrowable(decrypt_string.decrypt(new int[]{64107, 46, 19, 27, 25, 14, 24, 24, 42, 15, 47, 10, 31, 10, 38, 4, 15, 14, 7}),
                        decrypt_string.decrypt(new int[]{55158, 5, 19, 2, 63, 27, 23, 17, 19, 35, 4, 26, 33, 31, 2, 30, 69, 63, 27, 23, 17, 19, 86, 19, 4, 4, 25, 4}), e);
            }
            // Reset because json may now differ from the cached form.
            jsonCache = null;
        }
    }

    /** Fills cover and image from the frames before the ad is shown. */
    public void prepare() {
        reportFrames();
    }

    public boolean isPlayable() {
        // False for a null or empty videoUrl.
        return !TextUtils.isEmpty(videoUrl);
    }
}
