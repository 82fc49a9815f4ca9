package com.bytedance.adsdk.ugeno.expression;

import org.json.JSONObject;

/**
 * Compiles the expressions a template writes inside its values.
 */
public interface ExpressionParser {

    Expression parse(String expression);

    /**
     * A compiled expression, evaluated against the ad data.
     */
    interface Expression {
        Object evaluate(JSONObject data);
    }
}
