package com.bytedance.sdk.component.adexpress.render;

import org.json.JSONObject;

/**
 * The ad material a render works on: the ad's type and the icon the text measure leaves room for.
 */
public class AdMaterial {
    private String type;
    private int iconWidth;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public void setIconWidth(int iconWidth) {
        this.iconWidth = iconWidth;
    }

    public boolean hasIcon() {
        return iconWidth > 0;
    }

    private int renderMode;
    private int renderType;
    private double width;
    private JSONObject dataJson;

    /** 1 parses on the calling thread, any other mode on a background task. */
    public int getRenderMode() {
        return renderMode;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public int getRenderType() {
        return renderType;
    }

    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    /** The ad's data: its template description, image, style and tracking parts. */
    public JSONObject getDataJson() {
        return dataJson;
    }

    public void setDataJson(JSONObject dataJson) {
        this.dataJson = dataJson;
    }

    private String templateId;
    private boolean recycledWebView;
    private int timeout;
    private RenderStatistics statistics = new RenderStatistics();
    private RenderReporter reporter;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /** True takes the web view from the pool's recycled views, false from its preloaded ones. */
    public boolean useRecycledWebView() {
        return recycledWebView;
    }

    public void setRecycledWebView(boolean recycledWebView) {
        this.recycledWebView = recycledWebView;
    }

    /** The render timeout in ms; a negative value fails the render at once. */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public RenderStatistics getStatistics() {
        return statistics;
    }

    public RenderReporter getReporter() {
        return reporter;
    }

    public void setReporter(RenderReporter reporter) {
        this.reporter = reporter;
    }
}
