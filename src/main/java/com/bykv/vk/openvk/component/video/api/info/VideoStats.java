/*
 * Collects one video play's statistics and turns them into a JSONObject for reporting. Numeric
 * fields start at Integer.MIN_VALUE, which fails every check in toJson, so only fields set to a
 * value that passes their own check are written.
 */
package com.bykv.vk.openvk.component.video.api.info;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.log.Logger2;
import com.common.decrypt_string;

import org.json.JSONObject;

public class VideoStats {
    private String sessionId;
    private String url;
    private int status;
    /**
     * Integer.MIN_VALUE start values fall below every bound in toJson, so a field that was never
     * set is left out of the JSON.
     */
    private long startTime = Integer.MIN_VALUE;
    private int position = Integer.MIN_VALUE;
    private long endTime = Integer.MIN_VALUE;
    private double volume = Integer.MIN_VALUE;
    private double progress = Integer.MIN_VALUE;

    public VideoStats() {
    }
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(this.sessionId)) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{}), this.sessionId);
            }

            if (!TextUtils.isEmpty(this.url)) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[]{}), this.url);
            }

            // Each numeric field has its own bound: start time, volume, progress and status must
            // be above zero, while position and end time may be zero.
            if (this.startTime > 0L) {
                jsonObject.put(decrypt_string.decrypt(new int[]{}), this.startTime);
            }

            if (this.position >= 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{}), this.position);
            }

            if (this.endTime >= 0L) {
                jsonObject.put(decrypt_string.decrypt(new int[]{}), this.endTime);
            }

            if (this.volume > (double)0.0F) {
                // JSONObject.put rejects an infinite double with a JSONException, which lands in
                // the catch below; NaN fails the > 0 test and is skipped.
                jsonObject.put(decrypt_string.decrypt(new int[]{}), this.volume);
            }

            if (this.progress > (double)0.0F) {
                jsonObject.put(decrypt_string.decrypt(new int[]{}), this.progress);
            }

            if (this.status > 0) {
                jsonObject.put(decrypt_string.decrypt(new int[]{}), this.status);
            }

            return jsonObject;
        } catch (Exception e) {
            Logger2.debug(e.getMessage());
            return null;
        }
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public double getProgress() {
        return this.progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public double getVolume() {
        return this.volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public void setStatus(int status) {
        // Negative codes are stored as 0, which toJson then leaves out.
        this.status = status < 0 ? 0 : status;
    }

    public int getStatus() {
        return this.status;
    }
}
