package com.qq.e.dl.value;

import org.json.JSONObject;

/**
 * A template value bound to data: text holding one or more ${path} references, where path names
 * a key of the bound data, dots separating nested objects.
 */
public class NodeValue extends Value {
    static final String START = "${";
    static final String END = "}";

    private final String expression;

    public NodeValue(String expression) {
        this.expression = expression;
    }

    /**
     * An expression that is exactly one reference gives the referenced value itself (or null when
     * absent); otherwise the references are replaced by their text in the surrounding text.
     */
    @Override
    public Object evaluate(JSONObject... data) {
        int start = expression.indexOf(START);
        int end = expression.indexOf(END, start + 2);
        if (start == 0 && end == expression.length() - 1) {
            return lookup(expression.substring(2, end), data);
        }
        StringBuilder out = new StringBuilder();
        int from = 0;
        while (start >= 0 && end > start) {
            out.append(expression, from, start);
            Object value = lookup(expression.substring(start + 2, end), data);
            if (value != null) {
                out.append(value);
            }
            from = end + 1;
            start = expression.indexOf(START, from);
            end = start < 0 ? -1 : expression.indexOf(END, start + 2);
        }
        out.append(expression.substring(from));
        return out.toString();
    }

    private static Object lookup(String path, JSONObject... data) {
        if (data == null) {
            return null;
        }
        String[] keys = path.trim().split("\\.");
        for (JSONObject json : data) {
            Object current = json;
            for (String key : keys) {
                if (!(current instanceof JSONObject)) {
                    current = null;
                    break;
                }
                current = ((JSONObject) current).opt(key);
            }
            if (current != null && current != JSONObject.NULL) {
                return current;
            }
        }
        return null;
    }

    public String describe() {
        return expression;
    }

    @Override
    public String toString() {
        return expression;
    }
}
