package com.branolia.impl;

import android.net.Uri;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A video ad whose creative came from a VAST response: the video ad with the parsed creative, its
 * tracking URLs by kind of event, and the optional video button.
 */
public class VastVideoAd extends AppLovinAd2 {

    /** The kinds of tracking URL a VAST video ad fires. */
    public enum EventType {
        IMPRESSION,
        VIDEO,
        VIDEO_CLICK,
        VIDEO_BUTTON_CLICK,
        VIDEO_BUTTON_IMPRESSION,
        COMPANION,
        ERROR
    }

    /** A button shown over the video: its image and where a tap leads. */
    public static class VideoButtonProperties {
        private final JSONObject json;

        VideoButtonProperties(JSONObject json) {
            this.json = json;
        }

        public Uri getImageSource() {
            return toUri(JsonUtils.getString(json, "image", null));
        }

        public Uri getClickDestination() {
            return toUri(JsonUtils.getString(json, "click", null));
        }
    }

    private final VastAd creative;

    public VastVideoAd(JSONObject adObject, JSONObject fullResponse, VastAd creative, SdkCore sdk) {
        super(adObject, fullResponse, sdk);
        this.creative = creative;
    }

    public VastAd getCreative() {
        return creative;
    }

    /**
     * The tracking URLs of a kind. Video and companion URLs are picked by their event name; the
     * other kinds are not split by event. The creative's video and companion trackers come from
     * the VAST reply, the others from the ad object.
     */
    public Set<ExpiringTrackingEvent> getTrackers(EventType type, String event) {
        Set<ExpiringTrackingEvent> result = new HashSet<>();
        if (type == EventType.VIDEO && creative != null) {
            Set trackers = (Set) creative.getEventTrackers().get(event);
            if (trackers != null) result.addAll(trackers);
        } else if (type == EventType.VIDEO_CLICK && creative != null) {
            result.addAll(creative.getTrackers());
        } else if (type == EventType.COMPANION && creative != null && creative.getCompanionAd() != null) {
            for (Object tracker : creative.getCompanionAd().secondaryTrackers) {
                if (event != null && event.equals(((ExpiringTrackingEvent) tracker).getEvent())) result.add((ExpiringTrackingEvent) tracker);
            }
        }
        JSONArray listed = JsonUtils.getJSONArray(adObject, type.name().toLowerCase() + "_trackers", new JSONArray());
        for (int i = 0; i < listed.length(); i++) {
            ExpiringTrackingEvent tracker = ExpiringTrackingEvent.fromJson(JsonUtils.getJSONObject(listed, i, null), sdk);
            if (tracker == null) continue;
            boolean byEvent = type == EventType.VIDEO || type == EventType.COMPANION;
            if (!byEvent || (event != null && event.equals(tracker.getEvent()))) result.add(tracker);
        }
        return result;
    }

    /** The media file played: the picked one, else the creative's first. */
    public MediaFile2 getMediaFile() {
        VideoCreative videoCreative = getVideoCreative();
        if (videoCreative != null && videoCreative.getMediaFile() != null) return videoCreative.getMediaFile();
        List files = creative != null ? creative.getMediaFiles() : null;
        return files != null && !files.isEmpty() ? (MediaFile2) files.get(0) : null;
    }

    public boolean hasVideoButton() {
        return JsonUtils.getJSONObject(adObject, "video_button", null) != null;
    }

    public VideoButtonProperties getVideoButtonProperties() {
        return new VideoButtonProperties(JsonUtils.getJSONObject(adObject, "video_button", new JSONObject()));
    }

    /** Whether the skip delay is added to the video's length when the close delay is a percentage. */
    public boolean shouldAddSkipDelay() {
        return getBooleanFromAdObject("add_skip_delay", false);
    }

    public float getSkipDelaySeconds() {
        return JsonUtils.getFloat(adObject, "skip_delay_seconds", 0f);
    }

    private static Uri toUri(String value) {
        return value != null && value.length() > 0 ? Uri.parse(value) : null;
    }
}
