package com.branolia.impl;

import android.net.Uri;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * A VAST media file: the video's URL (its source, or the local copy once cached), its MIME type,
 * bitrate and size. From XML it is the MediaFile element: the URL is its text, the rest its
 * attributes.
 */
public class MediaFile2 {

    private Uri sourceUri;
    private Uri cachedUri;
    private String type;
    private long bitrate;
    private int width;
    private int height;

    private MediaFile2() {
    }

    public static MediaFile2 fromNode(ResponseNode node, SdkCore sdk) {
        if (node == null) return null;
        String url = node.getValue();
        if (!StringUtils.isValidString(url)) return null;
        MediaFile2 file = new MediaFile2();
        file.sourceUri = Uri.parse(url.trim());
        Map attributes = node.getAttributes();
        file.type = (String) attributes.get("type");
        file.bitrate = parseLong((String) attributes.get("bitrate"));
        file.width = (int) parseLong((String) attributes.get("width"));
        file.height = (int) parseLong((String) attributes.get("height"));
        return file;
    }

    public static MediaFile2 fromJson(JSONObject json, SdkCore sdk) {
        if (json == null) return null;
        String source = JsonUtils.getString(json, "source_uri", null);
        if (source == null) return null;
        MediaFile2 file = new MediaFile2();
        file.sourceUri = Uri.parse(source);
        String cached = JsonUtils.getString(json, "cached_uri", null);
        file.cachedUri = cached != null ? Uri.parse(cached) : null;
        file.type = JsonUtils.getString(json, "type", null);
        file.bitrate = JsonUtils.getLong(json, "bitrate", 0);
        file.width = JsonUtils.getInt(json, "width", 0);
        file.height = JsonUtils.getInt(json, "height", 0);
        return file;
    }

    private static long parseLong(String value) {
        if (value == null) return 0;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putString(json, "source_uri", sourceUri.toString());
        if (cachedUri != null) JsonUtils.putString(json, "cached_uri", cachedUri.toString());
        JsonUtils.putString(json, "type", type);
        JsonUtils.putLong(json, "bitrate", bitrate);
        JsonUtils.putInt(json, "width", width);
        JsonUtils.putInt(json, "height", height);
        return json;
    }

    /** The local copy once cached, else the source. */
    public Uri getUri() {
        return cachedUri != null ? cachedUri : sourceUri;
    }

    /** The source URL as text. */
    public String getUrl() {
        return sourceUri != null ? sourceUri.toString() : null;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public void setCachedUri(Uri cachedUri) {
        this.cachedUri = cachedUri;
    }

    public String getType() {
        return type;
    }

    public long getBitrate() {
        return bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "MediaFile{uri=" + getUri() + ", type=" + type + ", bitrate=" + bitrate + "}";
    }
}
