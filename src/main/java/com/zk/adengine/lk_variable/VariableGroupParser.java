/*
 * Parses a group element that maps several variables onto one shared list of values. Each variable
 * child names a Variable, which is created and added to the controller if it is missing, along
 * with an index expression. Each value child adds either a literal string or one computed by an
 * ExpressionNode. At the closing tag, an Expression watcher is built for each variable, and
 * whenever a watcher reports a number, onValueChanged pushes values[number] into that variable.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.ExpressionNode;
import com.zk.adengine.lk_sdk.AdScreenController;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VariableGroupParser implements Expression.ExpressionListener, ExpressionNode.ValueCallback2 {
    private AdScreenController sdk;
    /**
     * variables and variableNames are parallel lists: entry i of variableNames is the index
     * expression for variable i.
     */
    private ArrayList<Variable> variables;
    private ArrayList<String> variableNames;
    /**
     * values and expressions are parallel lists: expressions holds null where the value was a
     * literal.
     */
    private ArrayList<String> values;
    private ArrayList<ExpressionNode> expressions;
    private ArrayList<Expression> watchers;

    private String groupName;

    public VariableGroupParser(AdScreenController sdk) {
        this.sdk = sdk;
        this.variables = new ArrayList<Variable>();
        this.variableNames = new ArrayList<String>();
        this.values = new ArrayList<String>();
        this.expressions = new ArrayList<ExpressionNode>();
        this.watchers = new ArrayList<Expression>();
    }

    @Override
    public void onNumberChanged(String name, float value) {
        onValueChanged(name, value);
    }

    @Override
    public void onValueChanged(String key, float value) {
        // Everything before the last '.' in key is taken as the variable name. A key without '.'
        // makes lastIndexOf return -1, and substring then throws.
        String varName = key.substring(0, key.lastIndexOf('.'));

        for (Variable v : variables) {
            if (v.getName().equals(varName)) {
                // The float is truncated, so 1.8 with three values selects values.get(1); negative
                // or too-large numbers are ignored. The loop breaks only after an update, so if a
                // variable is listed twice, a later entry can still match.
                if (value >= 0 && value < values.size()) {
                    v.updateValue(values.get((int) value));
                    break;
                }
            }
        }
    }

    public boolean parse(XmlPullParser parser) {
        groupName = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{41014, 66, 79, 70, 83}));
        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                switch (type) {
                    case XmlPullParser.START_TAG: {
                        if (parser.getName().equals(decrypt_string.decrypt(new int[]{56641, 23, 32, 51}))) {
                            String name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{31062, 56, 55, 59, 51}));
                            Variable v = sdk.variables.findVariable(name);
                            if (v == null) {
                                v = new Variable(this.sdk, name);
                                sdk.variables.addVariable(v);
                            }

                            // Overwrites any group set earlier, which changes what isGlobal
                            // reports for this variable from now on.
                            v.group = groupName;
                            variables.add(v);
                            variableNames.add(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{2245, 172, 171, 161, 160, 189})));
                        }
                        else {
                            {
                                String tag = parser.getName();
                                if (tag.equals(decrypt_string.decrypt(new int[]{19215, 70, 123, 106, 98}))) {
                                    String value = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{55318, 96, 119, 122, 99, 115}));

                                    // A value containing the decrypted marker is evaluated as an
                                    // expression. Its current result is stored now, and later
                                    // results arrive through onValue. A missing value attribute
                                    // throws, and parse returns false.
                                    if (value.contains(decrypt_string.decrypt(new int[]{40530, 18}))) {
                                        ExpressionNode expression = new ExpressionNode(sdk, value, this);
                                        values.add(expression.getValue());
                                        expressions.add(expression);
                                    } else {
                                        values.add(value);
                                        expressions.add(null);
                                    }
                                }
                            }
                        }
                    }
                    break;
                    case XmlPullParser.END_TAG: {
                        {
                            String tag = parser.getName();
                            if (tag.equals( decrypt_string.decrypt(new int[]{65066, 124, 75, 88, 107, 88, 88, 75, 83}) )) {
                                for (int i = 0; i < variables.size(); i++) {
                                    Variable v = variables.get(i);
                                    // The watchers are built only after every child has been read,
                                    // so values is complete when they first report. The index i
                                    // pairs each variable with its own expression text.
                                    Expression exp = new Expression(sdk, v.getName() + decrypt_string.decrypt(new int[]{65249, 207, 136, 143, 133, 132, 153}), variableNames.get(i), 0, this, false);
                                    watchers.add(exp);
                                }
                                return true;
                            }
                        }
                    }
                    break;
                }
            }
        }
        catch (final XmlPullParserException e) {
            e.printStackTrace();
            return false;
        }
        catch (final Throwable e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    @Override
    public void onValue(String value) {
        // The callback carries only the new string, not which node sent it. So the first node
        // whose current value equals it has its slot replaced, and then every watcher re-applies
        // its index so the variables pick up the refreshed list.
        int i = 0;
        for (ExpressionNode exp : expressions) {
            if (exp != null && exp.getValue().equals(value)) {
                values.remove(i);
                values.add(i, value);
                break;
            }
            i++;
        }

        for (Expression exp : watchers) {
            onValueChanged(exp.name, exp.getValue());
        }
    }
}
