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

    private long renderDelay;
    private JSONObject template;
    private JSONObject lottieConfig;
    private boolean sensorEnabled;

    /** How long (ms) a dynamic render waits before loading its template. */
    public long getRenderDelay() {
        return renderDelay;
    }

    public void setRenderDelay(long renderDelay) {
        this.renderDelay = renderDelay;
    }

    /** The template a dynamic render draws; it must hold a main value to render. */
    public JSONObject getTemplate() {
        return template;
    }

    public void setTemplate(JSONObject template) {
        this.template = template;
    }

    /** The animation JSON a dynamic lottie element plays. */
    public JSONObject getLottieConfig() {
        return lottieConfig;
    }

    public void setLottieConfig(JSONObject lottieConfig) {
        this.lottieConfig = lottieConfig;
    }

    /** Whether the rendered widgets may use the motion sensors (shake, twist). */
    public boolean isSensorEnabled() {
        return sensorEnabled;
    }

    public void setSensorEnabled(boolean sensorEnabled) {
        this.sensorEnabled = sensorEnabled;
    }
}
