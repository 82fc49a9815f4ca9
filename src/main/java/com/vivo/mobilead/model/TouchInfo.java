package com.vivo.mobilead.model;

/**
 * A touch on an ad view: where it went down and where it came up.
 */
public class TouchInfo {
    public float downX;
    public float downY;
    public float upX;
    public float upY;
}
