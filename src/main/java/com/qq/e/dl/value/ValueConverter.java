package com.qq.e.dl.value;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns raw template JSON into values: text holding a ${...} reference becomes a NodeValue, any
 * other non-null value a ParamValue.
 */
public class ValueConverter {

    public static boolean isDynamic(Object raw) {
        if (raw instanceof String) {
            String text = (String) raw;
            int start = text.indexOf(NodeValue.START);
            return start >= 0 && text.indexOf(NodeValue.END, start + 2) > start;
        }
        if (raw instanceof JSONArray) {
            JSONArray array = (JSONArray) raw;
            for (int i = 0; i < array.length(); i++) {
                if (isDynamic(array.opt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null for a null or JSON null input.
     */
    public static Value toValue(Object raw) {
        if (raw == null || raw == JSONObject.NULL) {
            return null;
        }
        if (isDynamic(raw) && raw instanceof String) {
            return new NodeValue((String) raw);
        }
        return new ParamValue(raw);
    }

    /**
     * Null unless the input is a data reference.
     */
    public static NodeValue toNodeValue(Object raw) {
        Value value = toValue(raw);
        return value instanceof NodeValue ? (NodeValue) value : null;
    }

    /**
     * Never null: a missing input gives an empty literal.
     */
    public static ParamValue toParamValue(Object raw) {
        return new ParamValue(raw);
    }

    public static ParamValue parse(Object raw) {
        return toParamValue(raw);
    }

    /**
     * Never null: a missing input gives an empty literal.
     */
    public static Value from(Object raw) {
        Value value = toValue(raw);
        return value == null ? new ParamValue(null) : value;
    }
}
