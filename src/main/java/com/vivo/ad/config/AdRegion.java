package com.vivo.ad.config;

import java.io.Serializable;

/**
 * One clickable region of an ad, as left, top, right, bottom.
 */
public class AdRegion implements Serializable {
    private int left;
    private int top;
    private int right;
    private int bottom;

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
