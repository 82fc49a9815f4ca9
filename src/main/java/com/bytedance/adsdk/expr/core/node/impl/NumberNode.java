package com.bytedance.adsdk.expr.core.node.impl;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.type.NodeType;
import com.bytedance.adsdk.expr.core.type.SegmentType;

import java.util.Map;

import org.json.JSONObject;

/**
 * A number literal: an Integer when it fits, else a Long; a Double when it has a decimal point.
 */
public class NumberNode implements PathSegment {
    private final String text;
    private final Number value;

    public NumberNode(String text) {
        this.text = text;
        if (text.indexOf('.') >= 0) {
            value = Double.valueOf(text);
        } else {
            long l = Long.parseLong(text);
            if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
                value = (int) l;
            } else {
                value = l;
            }
        }
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        return value;
    }

    @Override
    public SegmentType getType() {
        return NodeType.NUMBER;
    }

    @Override
    public String toExpression() {
        return text;
    }

    @Override
    public String toString() {
        return toExpression();
    }
}
