/*
 * Holds a text value computed from a source expression and pushes it to a callback whenever it
 * changes. The constructor classifies the source by its shape and subscribes this node to what the
 * value depends on: an engine variable, numeric Expression objects, or child ExpressionNodes.
 * Every change notification ends in update(), which recomputes the value and calls the listener.
 * The ready flag keeps update() from running until construction is complete.
 */
package com.zk.adengine.lk_expression;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_variable.VariableListener;

import java.util.ArrayList;

public class ExpressionNode implements VariableListener, Expression.ExpressionListener {

    public interface ValueCallback2 {
        void onValue(String value);
    }

    private AdScreenController engine;
    private String source;
    private String value;
    // 0 variable, 1 constant text, 2 first matching condition, 3 numeric expression, 4 concatenation
    private int type;
    private ValueCallback2 listener;

    private boolean ready;
    private ArrayList<Expression> operands;
    private ArrayList<Object> operandValues;
    private ArrayList<ExpressionNode> children;
    private Expression operand;

    public ExpressionNode(AdScreenController engine, String source, ValueCallback2 listener) {
        this.engine = engine;
        this.source = source;
        this.listener = listener;
        int i = 0;

        // For an empty source, type keeps its default of 0, so update() still looks up the
        // variable table with this empty source.
        if (source.isEmpty())
            this.value = decrypt_string.decrypt(new int[]{36446});
        else {
            String arg;
            char first = source.charAt(0);

            // Expects the form name(args): the name is everything before the first '(' and the
            // arguments are everything between it and the final character.
            if (source.startsWith(decrypt_string.decrypt(new int[]{44391, 14, 1, 2, 11, 20, 2}))) {
                int count = source.indexOf('(');
                String name = source.substring(0, count);
                String params = source.substring(count + 1, source.length() - 1);
                ArrayList<String> args = Expression.splitArgs(params);
                // If the source only starts with the token and the name is longer, nothing else is
                // set up and type stays 0.
                if (name.equals(decrypt_string.decrypt(new int[]{44391, 14, 1, 2, 11, 20, 2})))
                {
                    this.type = 2;
                    this.operands = new ArrayList<Expression>();
                    this.operandValues = new ArrayList<Object>();
                    // Arguments are condition/value pairs followed by one default value. For [c1,
                    // v1, c2, v2, d], nonDefaultArgs is 4, the loop runs with i = 0 and 2, and
                    // operandValues ends up as [v1, v2, d].
                    int nonDefaultArgs = args.size() - 1;
                    for (; i < nonDefaultArgs; i += 2) {
                        Expression operand = new Expression(this.engine, null, args.get(i), 0, this, false);
                        this.operands.add(operand);
                        arg = args.get(i + 1);
                        // A value holding the marker is stored as literal text with its first and
                        // last characters removed. Any other value becomes a child node that
                        // re-runs update() whenever it changes.
                        if (arg.contains(decrypt_string.decrypt(new int[]{2947, 164})))
                            this.operandValues.add(arg.substring(1, arg.length() - 1));
                        else
                            this.operandValues.add(new ExpressionNode(this.engine, arg, this.childListener));
                    }
                    arg = args.get(args.size() - 1);
                    if (arg.contains(decrypt_string.decrypt(new int[]{2947, 164})))
                        this.operandValues.add(arg.substring(1, arg.length() - 1));
                    else
                        this.operandValues.add(new ExpressionNode(this.engine, arg, this.childListener));
                }
            } else if (source.contains(decrypt_string.decrypt(new int[]{36066, 201}))) {
                this.type = 4;
                // The source is rewritten with two replacements and then split by parseChildren()
                // into child nodes whose values are concatenated.
                String firstPass = source.replace(decrypt_string.decrypt(new int[]{54606, 110}), decrypt_string.decrypt(new int[]{36446}));
                String rewritten = firstPass.replace(decrypt_string.decrypt(new int[]{36066, 201}), decrypt_string.decrypt(new int[]{48555, 213}));
                this.children = parseChildren(rewritten);
            } else if (first == '\'') {
                this.type = 1;
                this.value = source.substring(1, source.length() - 1);

            } else if (first == '#' || first == '@') {
                this.type = 0;
                this.source = source.substring(1);
                // Registers this node with the engine under the stripped name, so changes to that
                // variable arrive through the listener methods.
                this.engine.setVariable(this.source, this);
            } else if (source.contains(decrypt_string.decrypt(new int[]{42189, 238}))) {
                this.type = 3;
                // The whole source becomes one numeric Expression with 0 as its starting value.
                this.operand = new Expression(this.engine, null, source, 0f, this, false);
            } else {
                this.type = 1;
                this.value = source;
            }
        }
        // Construction is complete at this point, so this first update() computes the initial
        // value and notifies the listener once.
        this.ready = true;
        this.update();
    }

    private ArrayList<ExpressionNode> parseChildren(String expr) {
        ArrayList<ExpressionNode> children = new ArrayList<ExpressionNode>();
        String[] exprs = expr.split(decrypt_string.decrypt(new int[]{23660, 18}));
        for (int i = 0; i < exprs.length; i++) {
            ExpressionNode child = new ExpressionNode(this.engine, exprs[i], this.childListener);
            children.add(child);
        }
        return children;
    }


    private void update() {
        if (!this.ready)
            return;
        // Type 1 is never recomputed here. Its value is fixed at construction, and the listener is
        // simply notified again.
        String fallback = decrypt_string.decrypt(new int[]{13853});
        if (this.type == 0) {
            this.value = this.engine.variables.getValue(this.source);
        } else if (this.type == 2) {
            this.updateValue();
        } else if (this.type == 3) {
            // The float is truncated toward zero, so 2.7 becomes 2, and the result is appended to
            // the fallback text.
            int value = (int) this.operand.getValue();
            this.value = fallback + value;
        } else if (this.type == 4) {
            this.value = fallback;
            for (ExpressionNode child : this.children)
                this.value += child.getValue();
        }

        if (this.value == null)
            this.value = fallback;

        // The listener fires on every update, even when the value has not changed.
        if (this.listener != null)
            this.listener.onValue(this.value);
    }

    public String getValue() {

        // update() has already replaced a null value by the end of construction, so this
        // substitute only applies before that point.
        return this.value == null ? decrypt_string.decrypt(new int[]{37026}) : this.value;
    }

    /**
     * The default is the entry just past the last condition (index count). The first condition
     * with a nonzero value overrides it: with condition values [0, 3], the second value wins.
     */
    private void updateValue() {
        int count = this.operands.size();
        Object defaultValue = this.operandValues.get(count);
        if (defaultValue instanceof String)
            this.value = (String) defaultValue;
        else
            this.value = ((ExpressionNode) defaultValue).getValue();

        for (int i = 0; i < count; i++) {
            float value = this.operands.get(i).getValue();
            if (value != 0) {
                Object operandValue = this.operandValues.get(i);
                if (operandValue instanceof String)
                    this.value = (String) operandValue;
                else
                    this.value = ((ExpressionNode) operandValue).getValue();
                break;
            }
        }
    }

    @Override
    public void onNumberChanged(String name, float value) {
        // Every listener method ignores the name and new value it receives and recomputes the
        // whole node.
        this.update();
    }

    @Override
    public void onVariableChanged(String name, String v) {
        onTextChanged(name, v);
    }

    @Override
    public void onTextChanged(String name, String v) {
        this.update();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor creates child nodes.
     */
    private ValueCallback2 childListener = new ValueCallback2() {
        @Override
        public void onValue(String value) {
            ExpressionNode.this.update();
        }
    };

}
