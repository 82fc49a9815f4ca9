package com.bytedance.adsdk.extract.path.operator;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.node.impl.OperatorNode;
import com.bytedance.adsdk.expr.core.type.OperatorType;
import com.bytedance.adsdk.expr.node.ConditionalNode;
import com.bytedance.adsdk.expr.node.FunctionCallNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the expression tree from the tokens in source order, by operator priority:
 * ternary, ||, &&, equality, comparison, + -, * / %, unary !, then values, groups and calls.
 */
public class Operator {
    private final List<PathSegment> tokens;
    private final String path;
    private int pos;

    private Operator(List<PathSegment> tokens, String path) {
        this.tokens = tokens;
        this.path = path;
    }

    /**
     * Returns the root node; null when there are no tokens. end is the index parsing stopped at.
     */
    public static PathSegment buildTree(List<PathSegment> tokens, String path, int end) {
        if (tokens == null || tokens.isEmpty()) {
            return null;
        }
        Operator builder = new Operator(tokens, path);
        PathSegment root = builder.ternary();
        if (builder.pos < tokens.size()) {
            throw new IllegalArgumentException(path.substring(0, Math.min(end, path.length())));
        }
        return root;
    }

    private OperatorType peekOperator() {
        if (pos < tokens.size() && tokens.get(pos) instanceof OperatorNode) {
            return ((OperatorNode) tokens.get(pos)).getOperator();
        }
        return null;
    }

    private void expect(OperatorType type) {
        if (peekOperator() != type) {
            throw new IllegalArgumentException(path);
        }
        pos++;
    }

    private PathSegment ternary() {
        PathSegment condition = binary(1);
        if (peekOperator() == OperatorType.QUESTION) {
            pos++;
            PathSegment yes = ternary();
            expect(OperatorType.COLON);
            PathSegment no = ternary();
            ConditionalNode node = new ConditionalNode();
            node.setCondition(condition);
            node.setTrueBranch(yes);
            node.setFalseBranch(no);
            return node;
        }
        return condition;
    }

    private PathSegment binary(int priority) {
        if (priority > 6) {
            return unary();
        }
        PathSegment left = binary(priority + 1);
        OperatorType type = peekOperator();
        while (type != null && type.getPriority() == priority) {
            OperatorNode node = (OperatorNode) tokens.get(pos++);
            PathSegment right = binary(priority + 1);
            node.setOperands(left, right);
            left = node;
            type = peekOperator();
        }
        return left;
    }

    private PathSegment unary() {
        if (peekOperator() == OperatorType.NOT) {
            OperatorNode node = (OperatorNode) tokens.get(pos++);
            node.setOperands(null, unary());
            return node;
        }
        return primary();
    }

    private PathSegment primary() {
        if (pos >= tokens.size()) {
            throw new IllegalArgumentException(path);
        }
        OperatorType type = peekOperator();
        if (type == OperatorType.LEFT_PAREN || type == OperatorType.LEFT_BRACKET) {
            pos++;
            PathSegment inner = ternary();
            expect(type == OperatorType.LEFT_PAREN ? OperatorType.RIGHT_PAREN : OperatorType.RIGHT_BRACKET);
            return inner;
        }
        if (type != null) {
            throw new IllegalArgumentException(path);
        }
        PathSegment token = tokens.get(pos++);
        if (token instanceof FunctionCallNode) {
            expect(OperatorType.LEFT_PAREN);
            List<PathSegment> args = new ArrayList<>();
            if (peekOperator() != OperatorType.RIGHT_PAREN) {
                args.add(ternary());
                while (peekOperator() == OperatorType.COMMA) {
                    pos++;
                    args.add(ternary());
                }
            }
            expect(OperatorType.RIGHT_PAREN);
            ((FunctionCallNode) token).setArguments(args.toArray(new PathSegment[0]));
        }
        return token;
    }
}
