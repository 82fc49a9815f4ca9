/*
 * Represents a keyword constant. The constructor compares its text, ignoring case, against three
 * fixed words and stores true, false or null accordingly. evaluate returns the stored value
 * whatever the data map holds.
 */
package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.type.NodeType;
import com.bytedance.adsdk.expr.core.type.SegmentType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class LiteralNode implements PathSegment {
    private final Object value;

    public LiteralNode(String value) {
        // Any other text, including a number, throws IllegalArgumentException with no message. A
        // null argument throws NullPointerException from this comparison.
        if (value.equalsIgnoreCase(decrypt_string.decrypt(new int[]{4597, 129, 135, 128, 144}))) {
            this.value = true;
        } else if (value.equalsIgnoreCase(decrypt_string.decrypt(new int[]{45919, 57, 62, 51, 44, 58}))) {
            this.value = false;
        } else if (value.equalsIgnoreCase(decrypt_string.decrypt(new int[]{30322, 28, 7, 30, 30}))) {
            this.value = null;
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        return value;
    }

    @Override
    public SegmentType getType() {
        return NodeType.CONSTANT;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{64277, 94, 112, 108, 98, 122, 103, 113, 91, 122, 113, 112, 53, 78, 126, 112, 108, 98, 122, 103, 113, 67, 116, 121, 96, 112, 40}) + value + decrypt_string.decrypt(new int[]{6626, 191});
    }

    @Override
    public String toExpression() {
        // A stored null is rendered as a fixed word, because calling toString on it would throw.
        // true and false render in lower case, so mixed-case input does not come back in the same
        // form.
        if (value != null) {
            return value.toString();
        }
        return decrypt_string.decrypt(new int[]{12132, 42, 49, 40, 40});
    }
}
