package com.bytedance.adsdk.expr.core.type;

/**
 * Kind of a function call segment.
 */
public enum MethodSegment implements SegmentType {
    METHOD
}
