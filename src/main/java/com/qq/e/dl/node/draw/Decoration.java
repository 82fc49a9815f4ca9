package com.qq.e.dl.node.draw;

/**
 * What a node draws on its view besides the children (border, rounded corners, shadow).
 */
public interface Decoration {
    /** True when there is something to draw. */
    boolean needsDraw();
}
