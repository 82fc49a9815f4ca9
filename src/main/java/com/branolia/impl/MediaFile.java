package com.branolia.impl;

import android.net.Uri;

import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

import java.util.Locale;

/**
 * A companion creative's resource (the nested config of o7): a file to cache (a VAST
 * StaticResource, kept as VIDEO), an HTML page (HTMLResource, inline) or an iframe (IFrameResource).
 * Caching points it at its cached copy or content.
 */
public class MediaFile {

    public enum Type {
        VIDEO,
        HTML,
        IFRAME
    }

    private final Type type;
    private Uri uri;
    private String content;

    public MediaFile(Type type, Uri uri, String content) {
        this.type = type;
        this.uri = uri;
        this.content = content;
    }

    /** From {"type": "video"|"html"|"iframe", "uri": ..., "content": ...}; null without a known type. */
    public static MediaFile fromJson(JSONObject json) {
        if (json == null) return null;
        Type type;
        try {
            type = Type.valueOf(JsonUtils.getString(json, "type", "").toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
        return new MediaFile(type, toUri(JsonUtils.getString(json, "uri", null)), JsonUtils.getString(json, "content", null));
    }

    /**
     * The resource a VAST creative node holds, merged into existing: a resource found before is
     * kept. Null when neither has one.
     */
    public static MediaFile fromResponse(ResponseNode node, MediaFile existing, SdkCore sdk) {
        if (existing != null) return existing;
        ResponseNode resource;
        if ((resource = node.findChild("StaticResource")) != null) {
            return new MediaFile(Type.VIDEO, toUri(resource.getValue()), null);
        } else if ((resource = node.findChild("IFrameResource")) != null) {
            return new MediaFile(Type.IFRAME, toUri(resource.getValue()), null);
        } else if ((resource = node.findChild("HTMLResource")) != null) {
            return new MediaFile(Type.HTML, null, resource.getValue());
        }
        return null;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putString(json, "type", type.name().toLowerCase());
        JsonUtils.putString(json, "uri", uri != null ? uri.toString() : null);
        JsonUtils.putString(json, "content", content);
        return json;
    }

    private static Uri toUri(String value) {
        return value != null && value.trim().length() > 0 ? Uri.parse(value.trim()) : null;
    }

    public Type getType() {
        return type;
    }

    public Uri getUri() {
        return uri;
    }

    public void setCachedUri(Uri cachedUri) {
        this.uri = cachedUri;
    }

    public String getContent() {
        return content;
    }

    public void setCachedContent(String content) {
        this.content = content;
    }
}
