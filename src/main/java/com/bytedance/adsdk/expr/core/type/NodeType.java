package com.bytedance.adsdk.expr.core.type;

/**
 * Kinds of value segments.
 */
public enum NodeType implements SegmentType {
    TERNARY, JSON_PATH, CONSTANT, STRING, NUMBER
}
