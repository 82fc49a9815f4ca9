package com.qq.e.dl.param;

import org.json.JSONException;

/**
 * Reads a template parameter text into a DynamicValue.
 */
public class ParamParser {

    /**
     * An empty text is 0, a number is that number, and "${name}" names a data value. Any other
     * text is malformed.
     */
    public static DynamicValue parse(String text) throws JSONException {
        if (text == null || text.trim().length() == 0) {
            return new DynamicValue(0d, null);
        }
        String value = text.trim();
        if (value.startsWith("${") && value.endsWith("}") && value.length() > 3) {
            return new DynamicValue(null, value.substring(2, value.length() - 1));
        }
        try {
            return new DynamicValue(Double.parseDouble(value), null);
        } catch (NumberFormatException e) {
            throw new JSONException("not a parameter: " + value);
        }
    }
}
