package com.bytedance.adsdk.expr.error;

/**
 * An expression that cannot be parsed; the message ends with the offending text.
 */
public class ExpressionException extends RuntimeException {

    public ExpressionException(String message, String expression) {
        super(message + expression);
    }
}
