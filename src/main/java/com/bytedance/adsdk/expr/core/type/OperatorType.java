package com.bytedance.adsdk.expr.core.type;

/**
 * Operators and punctuation of an expression, with their symbols and binding priority (higher
 * binds tighter; 0 for punctuation).
 */
public enum OperatorType implements SegmentType {
    OR("||", 1), AND("&&", 2), EQ("==", 3), NE("!=", 3), GE(">=", 4), LE("<=", 4), GT(">", 4),
    LT("<", 4), ADD("+", 5), SUB("-", 5), MUL("*", 6), DIV("/", 6), MOD("%", 6), NOT("!", 7),
    QUESTION("?", 0), COLON(":", 0), LEFT_PAREN("(", 0), RIGHT_PAREN(")", 0), LEFT_BRACKET("[", 0),
    RIGHT_BRACKET("]", 0), COMMA(",", 0);

    private final String symbol;
    private final int priority;

    OperatorType(String symbol, int priority) {
        this.symbol = symbol;
        this.priority = priority;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getPriority() {
        return priority;
    }

    public static OperatorType fromSymbol(String symbol) {
        for (OperatorType type : values()) {
            if (type.symbol.equals(symbol)) {
                return type;
            }
        }
        return null;
    }

    /**
     * True for a token after which a value is expected (so a following '-' starts a negative
     * number): every operator and opening punctuation, not a closing one.
     */
    public static boolean isOperator(SegmentType type) {
        return type instanceof OperatorType && type != RIGHT_PAREN && type != RIGHT_BRACKET;
    }
}
