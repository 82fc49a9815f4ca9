package com.bytedance.adsdk.expr.core.node.impl;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.type.OperatorType;
import com.bytedance.adsdk.expr.core.type.SegmentType;
import com.bytedance.adsdk.f.f.ci.arithmetic.Add;
import com.bytedance.adsdk.f.f.ci.arithmetic.Divide;
import com.bytedance.adsdk.f.f.ci.arithmetic.Equals;
import com.bytedance.adsdk.f.f.ci.arithmetic.GreaterThan;
import com.bytedance.adsdk.f.f.ci.arithmetic.LessThan;
import com.bytedance.adsdk.f.f.ci.arithmetic.Multiply;
import com.bytedance.adsdk.f.f.ci.arithmetic.Remainder;
import com.bytedance.adsdk.f.f.ci.arithmetic.Subtract;

import java.util.Map;

import org.json.JSONObject;

/**
 * An operator token; once the tree is built it holds its operands (only the right one for '!').
 */
public class OperatorNode implements PathSegment {
    private final OperatorType operator;
    private PathSegment left;
    private PathSegment right;

    public OperatorNode(OperatorType operator) {
        this.operator = operator;
    }

    public OperatorType getOperator() {
        return operator;
    }

    public void setOperands(PathSegment left, PathSegment right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        switch (operator) {
            case NOT:
                return !isTrue(right.evaluate(data));
            case AND:
                return isTrue(left.evaluate(data)) && isTrue(right.evaluate(data));
            case OR:
                return isTrue(left.evaluate(data)) || isTrue(right.evaluate(data));
            default:
                break;
        }
        Object l = left.evaluate(data);
        Object r = right.evaluate(data);
        switch (operator) {
            case EQ:
                return isEqual(l, r);
            case NE:
                return !isEqual(l, r);
            case ADD:
                if (l instanceof Number && r instanceof Number) {
                    return Add.add((Number) l, (Number) r);
                }
                return String.valueOf(l) + r;
            case SUB:
                return Subtract.subtract(toNumber(l), toNumber(r));
            case MUL:
                return Multiply.multiply(toNumber(l), toNumber(r));
            case DIV:
                return Divide.divide(toNumber(l), toNumber(r));
            case MOD:
                return Remainder.remainder(toNumber(l), toNumber(r));
            case GT:
                return GreaterThan.greaterThan(l, toNumber(r));
            case LT:
                return LessThan.lessThan(l, toNumber(r));
            case GE:
                return !isTrue(LessThan.lessThan(l, toNumber(r)));
            case LE:
                return !isTrue(GreaterThan.greaterThan(l, toNumber(r)));
            default:
                throw new UnsupportedOperationException(operator.getSymbol());
        }
    }

    private static boolean isTrue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return value != null;
    }

    private static boolean isEqual(Object l, Object r) {
        if (l instanceof Number && r instanceof Number) {
            return Equals.isEqual((Number) l, (Number) r);
        }
        if (l == null || r == null) {
            return l == r;
        }
        return l.equals(r) || String.valueOf(l).equals(String.valueOf(r));
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            String s = (String) value;
            if (s.indexOf('.') >= 0) {
                return Double.valueOf(s);
            }
            return Long.valueOf(s);
        }
        throw new UnsupportedOperationException(String.valueOf(value));
    }

    @Override
    public SegmentType getType() {
        return operator;
    }

    @Override
    public String toExpression() {
        if (left == null && right == null) {
            return operator.getSymbol();
        }
        if (left == null) {
            return operator.getSymbol() + right.toExpression();
        }
        return "(" + left.toExpression() + operator.getSymbol() + right.toExpression() + ")";
    }

    @Override
    public String toString() {
        return toExpression();
    }
}
