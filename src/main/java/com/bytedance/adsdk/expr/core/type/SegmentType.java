package com.bytedance.adsdk.expr.core.type;

/**
 * Kind of a parsed expression segment: a node kind, a method call or an operator.
 */
public interface SegmentType {
}
