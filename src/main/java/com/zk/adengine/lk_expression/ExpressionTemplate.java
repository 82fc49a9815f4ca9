/*
 * Turns a printf-like template into a list of literal pieces and marker pieces, and builds one
 * argument object for each entry of an argument string. Whenever any argument changes, refresh()
 * rebuilds the whole string by walking the pieces in order and consuming the next argument at each
 * marker, then passes the result to the listener. The ready flag is set only after both lists
 * exist, so callbacks that arrive while the arguments are being built are ignored.
 */
package com.zk.adengine.lk_expression;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreenController;

import java.util.ArrayList;

/**
 * Builds text from a template whose placeholders are filled in from a list of expressions.
 */

public class ExpressionTemplate implements Expression.ExpressionListener, ExpressionNode.ValueCallback2 {

    private AdScreenController engine;
    private ExpressionNode.ValueCallback2 listener;

    private ArrayList<String> parts;
    private ArrayList<Object> args;
    private boolean ready;

    public ExpressionTemplate(AdScreenController engine, String templateString, String expr, ExpressionNode.ValueCallback2 listener) {
        this.engine = engine;
        this.listener = listener;
        this.parts = parseTemplate(templateString);
        this.args = buildArgs(expr);
        this.ready = true;
        this.refresh();
    }

    /**
     * Works as a two-state scanner. In state 0, characters collect into a literal. A '%' flushes
     * that literal, even an empty one, and moves to state 1, where the next character picks a
     * marker and the scan returns to state 0. For "a%db" the result is ["a", marker, "b"]. A
     * character after '%' other than d, % or s adds no piece, and a '%' at the very end adds
     * nothing.
     */
    private static ArrayList<String> parseTemplate(String templateString) {
        ArrayList<String> parts = new ArrayList<>();
        int counter = templateString.length();
        String initial = decrypt_string.decrypt(new int[]{53558});
        String templateBuilder = initial;

        int state = 0;
        for (int i = 0; i < counter; i++) {
            char c = templateString.charAt(i);

            if (state == 0 && c != '%') {
                templateBuilder += c;
            } else if (state == 0 && c == '%') {
                parts.add(templateBuilder);
                templateBuilder = initial;
                state = 1;
            } else {
                if (c == 'd')
                    parts.add(decrypt_string.decrypt(new int[]{639, 90, 27}));
                else if (c == '%')
                    parts.add(decrypt_string.decrypt(new int[]{45969, 180}));
                else if (c == 's')
                    parts.add(decrypt_string.decrypt(new int[]{27677, 56, 110}));

                state = 0;
            }
        }

        if (!templateBuilder.equals(initial)) {
            parts.add(templateBuilder);
        }
        return parts;
    }

    private void refresh() {
        if (!ready)
            return;
        // nextArg advances only for the two argument-consuming markers, so the arguments must
        // appear in the same order as those markers.
        int nextArg = 0;
        StringBuffer result = new StringBuffer();
        String start = decrypt_string.decrypt(new int[]{1878});
        result.append(start);

        for (String part : parts) {
            if (part.equals(decrypt_string.decrypt(new int[]{32739, 198, 135})))
            {
                // The argument at this position must be an Expression, or the cast throws. Its
                // value is truncated to an int.
                Expression argExpression = (Expression) args.get(nextArg);

                int value = (int) argExpression.getValue();
                // When the expression's text equals one of two fixed names and the value is 100 or
                // more, a fixed replacement text is appended instead of the number.
                if (argExpression.text != null && (argExpression.text.equals(decrypt_string.decrypt(new int[]{1719, 148, 196, 218, 196, 232, 194, 217, 197, 210, 214, 211, 232, 212, 216, 194, 217, 195}))
                        || argExpression.text.equals(decrypt_string.decrypt(new int[]{16097, 194, 130, 128, 141, 141, 190, 140, 136, 146, 146, 132, 133, 190, 130, 142, 148, 143, 149}))) && value >= 100) {
                    String overflowText = decrypt_string.decrypt(new int[]{17577, 144, 144, 130});
                    result.append(overflowText);
                } else
                    result.append(value);

            } else if (part.equals(decrypt_string.decrypt(new int[]{26221, 72, 30})))
            {
                // The argument at this position must be an ExpressionNode, whose current text is
                // appended unchanged.
                ExpressionNode argNode = (ExpressionNode) args.get(nextArg);
                String value = argNode.getValue();
                result.append(value);
            } else {
                // literal text consumes no argument
                result.append(part);
                continue;
            }

            nextArg++;
        }
        this.listener.onValue(result.toString());
    }

    /**
     * A null argument string produces an empty list. Entries that contain the marker become text
     * nodes and all others become numeric Expressions, and both report changes back to this
     * template.
     */
    private ArrayList<Object> buildArgs(String expr) {
        ArrayList<Object> args = new ArrayList<>();

        if (expr != null) {
            ArrayList<String> splitArgs = com.zk.adengine.lk_expression.Expression.splitArgs(expr);

            for (String splitArg : splitArgs) {
                if (splitArg.contains(decrypt_string.decrypt(new int[]{51382, 246})))
                    args.add(new ExpressionNode(this.engine, splitArg, this));
                else {
                    Expression expression = new Expression(this.engine, null, splitArg, 0f, this, false);
                    args.add(expression);
                }
            }
        }
        return args;
    }

    @Override
    public void onNumberChanged(String name, float val) {
        this.refresh();
    }

    @Override
    public void onValue(String v) {
        this.refresh();
    }
}
