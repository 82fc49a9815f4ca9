package com.qq.e.comm.plugin.video;

/**
 * How a video view sizes its video: keeping its aspect inside the view (DEFAULT), filling the
 * screen's given size (FIT_SCREEN), or cropping it to fill the view (CENTER_CROP).
 */
public enum ScaleMode {
    DEFAULT,
    FIT_SCREEN,
    CENTER_CROP
}
