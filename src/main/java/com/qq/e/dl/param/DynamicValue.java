package com.qq.e.dl.param;

import org.json.JSONObject;

/**
 * A template parameter that is either a number or the name of a value in the template's data.
 */
public class DynamicValue {
    private final Double number;
    private final String name;

    DynamicValue(Double number, String name) {
        this.number = number;
        this.name = name;
    }

    /**
     * The number, or the named value of the first data object that has it; 0 when there is
     * none.
     */
    public int evaluate(JSONObject... data) {
        return (int) evaluateDouble(data);
    }

    private double evaluateDouble(JSONObject... data) {
        if (number != null) {
            return number;
        }
        if (name != null && data != null) {
            for (JSONObject object : data) {
                if (object != null && object.has(name)) {
                    return object.optDouble(name, 0d);
                }
            }
        }
        return 0d;
    }

    public int intValue() {
        return evaluate();
    }

    public float floatValue() {
        return (float) evaluateDouble();
    }
}
