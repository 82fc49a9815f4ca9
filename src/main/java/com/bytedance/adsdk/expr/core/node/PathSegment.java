package com.bytedance.adsdk.expr.core.node;

import com.bytedance.adsdk.expr.core.type.SegmentType;

import java.util.Map;

import org.json.JSONObject;

/**
 * One node of a parsed expression, evaluated against named JSON inputs.
 */
public interface PathSegment {
    Object evaluate(Map<String, JSONObject> data);

    SegmentType getType();

    String toExpression();
}
