package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

/**
 * One deep link of an ad: the URL opened first, its size, and for the entries of the deep-link
 * array a label and a kind. AppLaunchUtils reads the type and the fallback URL opened when the
 * link cannot be handled.
 */
public class AdDeepLink {
    private String url;
    private String fallbackUrl;
    private int type;
    private int width;
    private int height;
    private String label;
    private int kind;

    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getFallbackUrl() { return fallbackUrl; }
    /** The entry as a key/value pair (express JSON, web resource lookup): its url and its fallback (local) url. */
    public String getKey() { return url; }
    public String getValue() { return fallbackUrl; }
    public void setFallbackUrl(String fallbackUrl) { this.fallbackUrl = fallbackUrl; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public int getKind() { return kind; }
    public void setKind(int kind) { this.kind = kind; }

    /** An image of a native ad as the host reads it (nativeapi AdImage): height, width, url and, for a video cover, the duration. */
    public static com.bytedance.sdk.openadsdk.nativeapi.feed.model.AdImage createImage(int height, int width, String url, double duration) {
        return new com.bytedance.sdk.openadsdk.nativeapi.feed.model.AdImage(height, width, url, duration);
    }

    /** This image as the host reads it; null for a missing or invalid one. */
    public static com.bytedance.sdk.openadsdk.nativeapi.feed.model.AdImage toImage(AdDeepLink image) {
        if (image == null || !image.isValid()) {
            return null;
        }
        return createImage(image.getHeight(), image.getWidth(), image.getUrl(), 0.0d);
    }
}
