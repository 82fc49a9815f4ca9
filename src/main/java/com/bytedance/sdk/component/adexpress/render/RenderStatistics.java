package com.bytedance.sdk.component.adexpress.render;

/**
 * Times of one render: whether its web view came from the pool, and when loading and resizing
 * started (System.currentTimeMillis, 0 until then).
 */
public class RenderStatistics {
    private boolean fromCache;
    private long loadStart;
    private long resizeStart;

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void onLoadStart() {
        loadStart = System.currentTimeMillis();
    }

    public long getLoadStart() {
        return loadStart;
    }

    public void onResizeStart() {
        resizeStart = System.currentTimeMillis();
    }

    public long getResizeStart() {
        return resizeStart;
    }

    private long parseEnd;
    private long renderStart;

    public void onParseEnd() {
        parseEnd = System.currentTimeMillis();
    }

    public long getParseEnd() {
        return parseEnd;
    }

    public void onRenderStart() {
        renderStart = System.currentTimeMillis();
    }

    public long getRenderStart() {
        return renderStart;
    }
}
