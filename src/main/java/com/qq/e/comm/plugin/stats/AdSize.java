package com.qq.e.comm.plugin.stats;

/**
 * The splash image size a request asks for: large for screens 320 wide and up, small below.
 */
public enum AdSize {
    LARGE(640, 960),
    SMALL(320, 480);

    private final int width;
    private final int height;

    AdSize(int width, int height) {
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
