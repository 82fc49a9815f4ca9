package com.bytedance.adsdk.ugeno.yoga;

/**
 * An edge of a node's box: u left, z right, f top, it bottom.
 */
public enum YogaEdge {
    u, z, f, it
}
