package com.qq.e.dl.value;

import org.json.JSONObject;

/**
 * A literal template value: a string, number, boolean, array or object as the template wrote it.
 */
public class ParamValue extends Value {
    private final Object value;
    private PropertyValue propertyValue;

    public ParamValue(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public Object evaluate(JSONObject... data) {
        return value;
    }

    /**
     * The number, or the numeric text, as a float; 0 otherwise.
     */
    public float getFloat() {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof String) {
            try {
                return Float.parseFloat(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public int getInt() {
        return (int) getFloat();
    }

    /**
     * The value read as a set of flag bits.
     */
    public int getBits() {
        return getInt();
    }

    /**
     * The value read as a size, parsed once.
     */
    public PropertyValue toPropertyValue() {
        if (propertyValue == null) {
            propertyValue = PropertyValue.parse(value);
        }
        return propertyValue;
    }

    /**
     * toPropertyValue under the name the components use.
     */
    public PropertyValue getDimension() {
        return toPropertyValue();
    }

    @Override
    public String toString() {
        return value == null ? "" : value.toString();
    }

    /** The raw value, for params that carry an object (an ad, a listener). */
    public Object getObject() {
        return getValue();
    }

    /** The value as an int; a literal reads the same whatever the data. */
    public int resolveInt(JSONObject... data) {
        return getInt();
    }

    /** The value as a number (0 when it is none). */
    public Number getNumber() {
        return value instanceof Number ? (Number) value : Float.valueOf(getFloat());
    }

    /** True for true, a non-zero number or the text "true". */
    public boolean getBoolean() {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean(((String) value).trim()) || getFloat() != 0;
        }
        return getFloat() != 0;
    }

    /** The value as text against the data (null stays null). */
    public String getString(JSONObject... data) {
        Object v = evaluate(data);
        return v == null ? null : String.valueOf(v);
    }
}
