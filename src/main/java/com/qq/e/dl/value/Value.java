package com.qq.e.dl.value;

import org.json.JSONObject;

/**
 * A template value: either a literal (ParamValue) or an expression bound to data (NodeValue).
 */
public abstract class Value {

    /**
     * The value for the given data objects, searched in order; a literal ignores them.
     */
    public abstract Object evaluate(JSONObject... data);

    /**
     * The evaluated value as an Integer; null when it is neither a number nor a numeric text.
     */
    public Integer resolve(JSONObject... data) {
        Object value = evaluate(data);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Like resolve, with 0 for a value that is not a number.
     */
    public int getInt(JSONObject... data) {
        Integer value = resolve(data);
        return value == null ? 0 : value;
    }
}
