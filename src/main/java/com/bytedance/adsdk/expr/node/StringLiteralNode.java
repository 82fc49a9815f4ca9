/*
 * Holds a string constant such as the one QuotedTokenParser builds. evaluate returns the stored
 * text unchanged whatever the data map holds. toExpression wraps the text in a leading quote and a
 * fixed trailing string, and toString delegates to it.
 */
package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.type.NodeType;
import com.bytedance.adsdk.expr.core.type.SegmentType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class StringLiteralNode implements PathSegment {
    private final String value;

    public StringLiteralNode(String value) {
        this.value = value;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        return value;
    }

    @Override
    public SegmentType getType() {
        return NodeType.STRING;
    }

    @Override
    public String toExpression() {
        return "'" + value + decrypt_string.decrypt(new int[]{13856, 7});
    }

    @Override
    public String toString() {
        return toExpression();
    }
}
