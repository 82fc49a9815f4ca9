package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * A VAST tracking URL: the event it fires on and, for progress events, the playback offset in
 * seconds at which it fires (its expiration). From XML it is a Tracking (or Impression, Error,
 * ClickTracking) element: the URL is its text, the event and offset its attributes.
 */
public class ExpiringTrackingEvent {

    private final String url;
    private final String event;
    private final long expiration;

    private ExpiringTrackingEvent(String url, String event, long expiration) {
        this.url = url;
        this.event = event;
        this.expiration = expiration;
    }

    public static ExpiringTrackingEvent fromResponse(ResponseNode node, WaterfallSpec spec, SdkCore sdk) {
        if (node == null) return null;
        String url = node.getValue();
        if (!StringUtils.isValidString(url)) return null;
        Map attributes = node.getAttributes();
        String event = (String) attributes.get("event");
        return new ExpiringTrackingEvent(url.trim(), event != null ? event : node.getName(), parseOffset((String) attributes.get("offset")));
    }

    public static ExpiringTrackingEvent fromJson(JSONObject json, SdkCore sdk) {
        String url = JsonUtils.getString(json, "url", null);
        if (!StringUtils.isValidString(url)) return null;
        return new ExpiringTrackingEvent(url, JsonUtils.getString(json, "event", null), JsonUtils.getLong(json, "offset", -1));
    }

    /**
     * "HH:MM:SS" (or "HH:MM:SS.mmm") in seconds; "NN%" as -100 - NN; -1 when absent or
     * unreadable.
     */
    private static long parseOffset(String offset) {
        if (offset == null) return -1;
        if (offset.trim().endsWith("%")) {
            try {
                return -100 - Math.round(Double.parseDouble(offset.trim().replace("%", "")));
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        String[] parts = offset.trim().split(":");
        if (parts.length != 3) return -1;
        try {
            return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + (long) Double.parseDouble(parts[2]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putString(json, "url", url);
        JsonUtils.putString(json, "event", event);
        JsonUtils.putLong(json, "offset", expiration);
        return json;
    }

    public String getUrl() {
        return url;
    }

    public String getEvent() {
        return event;
    }

    /**
     * Whether playback reached the tracker's offset: seconds played at or past it. An offset
     * given as a percentage ("25%", kept as minus one hundred less the share) is reached at that
     * share of the video. Trackers without an offset never expire this way.
     */
    public boolean isExpired(long secondsPlayed, int percentPlayed) {
        if (expiration >= 0) return secondsPlayed >= expiration;
        if (expiration < -1) return percentPlayed >= -(expiration + 100);
        return false;
    }

    public long getExpiration() {
        return expiration;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ExpiringTrackingEvent)) return false;
        ExpiringTrackingEvent other = (ExpiringTrackingEvent) o;
        return url.equals(other.url) && expiration == other.expiration
                && (event == null ? other.event == null : event.equals(other.event));
    }

    @Override
    public int hashCode() {
        return 31 * url.hashCode() + (event != null ? event.hashCode() : 0) + (int) expiration;
    }

    @Override
    public String toString() {
        return "TrackingEvent{event=" + event + ", offset=" + expiration + ", url=" + url + "}";
    }
}
