package com.qq.e.dl.animation;

/**
 * A named animation of a rendered template, started on request.
 */
public interface Animation {
    void start();
}
