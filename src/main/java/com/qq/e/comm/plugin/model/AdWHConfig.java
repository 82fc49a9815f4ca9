package com.qq.e.comm.plugin.model;

/**
 * The size (px) an ad is requested at.
 */
public class AdWHConfig {
    private final int width;
    private final int height;

    public AdWHConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
