package com.zk.adengine.lk_expression;

import com.zk.adengine.lk_sdk.AdScreenController;
import com.zk.adengine.lk_variable.VariableListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A numeric expression of a scene attribute, kept current: numbers, #name / @name variables,
 * + - * / %, comparisons, && || !, ? : and a few functions (min, max, abs, int, round, sqrt, sin,
 * cos, ifelse). When a variable it reads changes, the value is computed again and listeners hear
 * the new value under the expression's name. Scaled expressions (positions and sizes) are
 * multiplied by the scene scale.
 */
public class Expression implements VariableListener {
    /**
     * Told about new values of an expression. The empty defaults below are names listeners write
     * for this; such a listener's onNumberChanged calls its own name.
     */
    public interface ExpressionListener {
        void onNumberChanged(String name, float value);

        default void dispatchEvent(String name, float value) {}

        default void setFloatProperty(String name, float value) {}

        default void setProperty(String name, float value) {}

        default void onVariableChanged(String name, float value) {}

        default void onValueChanged(String name, float value) {}

        default void setFloatAttribute(String name, float value) {}
    }

    /** The name listeners hear the value under. */
    public final String name;
    /** The source text. */
    public final String text;
    /** The parsed tree; null when the source is empty or a plain number, so the value may be set. */
    public Node parsedExpression;
    /** What the scene registers for variables this expression defines. */
    public final VariableListener root = this;

    private final AdScreenController engine;
    private final float defaultValue;
    private final boolean scaled;
    private final List<ExpressionListener> listeners = new ArrayList<ExpressionListener>();
    private Object owner;
    private float value;

    public Expression(AdScreenController engine, String name, String text, float defaultValue,
                      ExpressionListener listener, boolean scaled) {
        this.engine = engine;
        this.name = name;
        this.text = text;
        this.defaultValue = defaultValue;
        this.scaled = scaled;
        if (listener != null) {
            listeners.add(listener);
        }
        List<String> variables = new ArrayList<String>();
        if (text != null && text.trim().length() > 0) {
            try {
                Node parsed = new Parser(text, variables).parse();
                if (!(parsed instanceof Num)) {
                    parsedExpression = parsed;
                }
                value = scale(parsed.eval(this));
            } catch (RuntimeException e) {
                value = defaultValue;
            }
        } else {
            value = defaultValue;
        }
        if (engine != null) {
            for (String variable : variables) {
                engine.setVariable(variable, this);
            }
        }
    }

    private float scale(float raw) {
        return scaled && engine != null && engine.scale > 0 ? raw * engine.scale : raw;
    }

    public float getValue() {
        return value;
    }

    /** Computes the value again from the variables. */
    public float evaluate() {
        if (parsedExpression != null) {
            try {
                value = scale(parsedExpression.eval(this));
            } catch (RuntimeException e) {
                value = defaultValue;
            }
        }
        return value;
    }

    public float evaluate(String name, String newValue) {
        return evaluate();
    }

    /** A variable changed: compute again and tell the listeners when the value moved. */
    public void update(String name, String newValue) {
        float old = value;
        evaluate();
        if (old != value) {
            notifyListeners();
        }
    }

    @Override
    public void onVariableChanged(String variable, String newValue) {
        update(variable, newValue);
    }

    /** Sets the value directly (for expressions without a parsed tree) and tells the listeners. */
    public void setValue(float newValue) {
        value = newValue;
        notifyListeners();
    }

    /** The element the expression belongs to; an owner that listens hears every change too. */
    public void setOwner(Object owner) {
        this.owner = owner;
    }

    public void addListener(ExpressionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setListener(ExpressionListener listener) {
        listeners.clear();
        addListener(listener);
    }

    private void notifyListeners() {
        for (ExpressionListener listener : new ArrayList<ExpressionListener>(listeners)) {
            listener.onNumberChanged(name, value);
        }
        if (owner instanceof ExpressionListener && !listeners.contains(owner)) {
            ((ExpressionListener) owner).onNumberChanged(name, value);
        }
    }

    float variable(String variableName) {
        if (engine == null || engine.variables == null) {
            return 0f;
        }
        String raw = engine.variables.getValue(variableName);
        if (raw == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(raw.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /**
     * Splits a function argument list at top-level commas; commas inside brackets or quotes stay.
     * "a,(b,c),'d,e'" gives a, (b,c) and 'd,e'.
     */
    public static ArrayList<String> splitArgs(String args) {
        ArrayList<String> parts = new ArrayList<String>();
        int depth = 0;
        boolean quoted = false;
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < args.length(); i++) {
            char c = args.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')') {
                depth--;
            } else if (!quoted && depth == 0 && c == ',') {
                parts.add(current.toString().trim());
                current.setLength(0);
                continue;
            }
            current.append(c);
        }
        if (current.length() > 0 || !parts.isEmpty()) {
            parts.add(current.toString().trim());
        }
        return parts;
    }

    /** A parsed expression. */
    public abstract static class Node {
        abstract float eval(Expression scope);
    }

    static final class Num extends Node {
        final float value;

        Num(float value) {
            this.value = value;
        }

        @Override
        float eval(Expression scope) {
            return value;
        }
    }

    static final class Var extends Node {
        final String variable;

        Var(String variable) {
            this.variable = variable;
        }

        @Override
        float eval(Expression scope) {
            return scope.variable(variable);
        }
    }

    static final class Unary extends Node {
        final char op;
        final Node operand;

        Unary(char op, Node operand) {
            this.op = op;
            this.operand = operand;
        }

        @Override
        float eval(Expression scope) {
            float v = operand.eval(scope);
            return op == '-' ? -v : (v == 0f ? 1f : 0f);
        }
    }

    static final class Binary extends Node {
        final String op;
        final Node left;
        final Node right;

        Binary(String op, Node left, Node right) {
            this.op = op;
            this.left = left;
            this.right = right;
        }

        @Override
        float eval(Expression scope) {
            if (op.equals("&&")) {
                return left.eval(scope) != 0f && right.eval(scope) != 0f ? 1f : 0f;
            }
            if (op.equals("||")) {
                return left.eval(scope) != 0f || right.eval(scope) != 0f ? 1f : 0f;
            }
            float a = left.eval(scope);
            float b = right.eval(scope);
            switch (op) {
                case "+":
                    return a + b;
                case "-":
                    return a - b;
                case "*":
                    return a * b;
                case "/":
                    return b == 0f ? 0f : a / b;
                case "%":
                    return b == 0f ? 0f : a % b;
                case "==":
                    return a == b ? 1f : 0f;
                case "!=":
                    return a != b ? 1f : 0f;
                case "<":
                    return a < b ? 1f : 0f;
                case ">":
                    return a > b ? 1f : 0f;
                case "<=":
                    return a <= b ? 1f : 0f;
                default:
                    return a >= b ? 1f : 0f;
            }
        }
    }

    static final class Choice extends Node {
        final Node condition;
        final Node whenTrue;
        final Node whenFalse;

        Choice(Node condition, Node whenTrue, Node whenFalse) {
            this.condition = condition;
            this.whenTrue = whenTrue;
            this.whenFalse = whenFalse;
        }

        @Override
        float eval(Expression scope) {
            return condition.eval(scope) != 0f ? whenTrue.eval(scope) : whenFalse.eval(scope);
        }
    }

    static final class Call extends Node {
        final String function;
        final List<Node> args;

        Call(String function, List<Node> args) {
            this.function = function;
            this.args = args;
        }

        private float arg(Expression scope, int i) {
            return i < args.size() ? args.get(i).eval(scope) : 0f;
        }

        @Override
        float eval(Expression scope) {
            switch (function) {
                case "min":
                    return Math.min(arg(scope, 0), arg(scope, 1));
                case "max":
                    return Math.max(arg(scope, 0), arg(scope, 1));
                case "abs":
                    return Math.abs(arg(scope, 0));
                case "int":
                    return (int) arg(scope, 0);
                case "round":
                    return Math.round(arg(scope, 0));
                case "sqrt":
                    return (float) Math.sqrt(arg(scope, 0));
                case "sin":
                    return (float) Math.sin(arg(scope, 0));
                case "cos":
                    return (float) Math.cos(arg(scope, 0));
                case "ifelse":
                    for (int i = 0; i + 1 < args.size(); i += 2) {
                        if (arg(scope, i) != 0f) {
                            return arg(scope, i + 1);
                        }
                    }
                    return args.size() % 2 == 1 ? arg(scope, args.size() - 1) : 0f;
                default:
                    throw new IllegalArgumentException("unknown function " + function);
            }
        }
    }

    /** Recursive-descent parser; variables it meets are collected for listening. */
    static final class Parser {
        private final String s;
        private final List<String> variables;
        private int pos;

        Parser(String s, List<String> variables) {
            this.s = s;
            this.variables = variables;
        }

        Node parse() {
            Node node = choice();
            skip();
            if (pos != s.length()) {
                throw new IllegalArgumentException("unexpected '" + s.charAt(pos) + "' in " + s);
            }
            return node;
        }

        private void skip() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                pos++;
            }
        }

        private boolean take(String token) {
            skip();
            if (s.startsWith(token, pos)) {
                pos += token.length();
                return true;
            }
            return false;
        }

        private Node choice() {
            Node condition = or();
            if (take("?")) {
                Node whenTrue = choice();
                if (!take(":")) {
                    throw new IllegalArgumentException("missing ':' in " + s);
                }
                return new Choice(condition, whenTrue, choice());
            }
            return condition;
        }

        private Node or() {
            Node node = and();
            while (take("||")) {
                node = new Binary("||", node, and());
            }
            return node;
        }

        private Node and() {
            Node node = compare();
            while (take("&&")) {
                node = new Binary("&&", node, compare());
            }
            return node;
        }

        private Node compare() {
            Node node = sum();
            while (true) {
                String op = take("==") ? "==" : take("!=") ? "!=" : take("<=") ? "<=" : take(">=") ? ">="
                        : take("<") ? "<" : take(">") ? ">" : null;
                if (op == null) {
                    return node;
                }
                node = new Binary(op, node, sum());
            }
        }

        private Node sum() {
            Node node = product();
            while (true) {
                String op = take("+") ? "+" : take("-") ? "-" : null;
                if (op == null) {
                    return node;
                }
                node = new Binary(op, node, product());
            }
        }

        private Node product() {
            Node node = unary();
            while (true) {
                String op = take("*") ? "*" : take("/") ? "/" : take("%") ? "%" : null;
                if (op == null) {
                    return node;
                }
                node = new Binary(op, node, unary());
            }
        }

        private Node unary() {
            if (take("-")) {
                return new Unary('-', unary());
            }
            if (take("!")) {
                return new Unary('!', unary());
            }
            return primary();
        }

        private Node primary() {
            skip();
            if (take("(")) {
                Node inner = choice();
                if (!take(")")) {
                    throw new IllegalArgumentException("missing ')' in " + s);
                }
                return inner;
            }
            if (pos < s.length() && (s.charAt(pos) == '#' || s.charAt(pos) == '@')) {
                pos++;
                String variable = word();
                variables.add(variable);
                return new Var(variable);
            }
            if (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
                int start = pos;
                while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
                    pos++;
                }
                return new Num(Float.parseFloat(s.substring(start, pos)));
            }
            String function = word();
            if (function.length() > 0 && take("(")) {
                List<Node> args = new ArrayList<Node>();
                if (!take(")")) {
                    do {
                        args.add(choice());
                    } while (take(","));
                    if (!take(")")) {
                        throw new IllegalArgumentException("missing ')' in " + s);
                    }
                }
                return new Call(function, args);
            }
            throw new IllegalArgumentException("bad expression " + s);
        }

        private String word() {
            int start = pos;
            while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '_'
                    || s.charAt(pos) == '.')) {
                pos++;
            }
            return s.substring(start, pos);
        }
    }
}
