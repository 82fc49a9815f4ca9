package com.bytedance.adsdk.ugeno.yoga;

/**
 * The layout style of a container: alignment, distribution, direction and padding.
 */
public class YogaNode {
    ci alignItems = ci.z;
    p justifyContent = p.u;
    ln direction = ln.u;
    u_2 alignContent = u_2.u;
    u_2 alignSelf = u_2.u;
    final float[] padding = new float[4];

    public void u(ci alignItems) {
        this.alignItems = alignItems;
    }

    public void u(p justifyContent) {
        this.justifyContent = justifyContent;
    }

    public void u(ln direction) {
        this.direction = direction;
    }

    public void u(u_2 alignContent) {
        this.alignContent = alignContent;
    }

    public void z(u_2 alignSelf) {
        this.alignSelf = alignSelf;
    }

    /** Sets the padding of one edge. */
    public void f(YogaEdge edge, float value) {
        padding[edge.ordinal()] = value;
    }

    public float getPadding(YogaEdge edge) {
        return padding[edge.ordinal()];
    }
}
