package com.bytedance.adsdk.extract.path.expr.parse;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.parse.TokenParserChain;
import com.bytedance.adsdk.expr.node.FunctionCallNode;

import java.util.Deque;

/**
 * A name followed by '(' is a function call; its arguments are attached when the tree is built.
 */
public class VariableTokenParser extends ChainedTokenParser {
    @Override
    public int parse(String expression, int idx, Deque<PathSegment> nodes, TokenParserChain next) {
        int end = readIdentifier(expression, idx);
        if (end == idx) {
            return next.parseNext(expression, idx, nodes);
        }
        int after = end;
        while (Character.isWhitespace(charAt(after, expression))) {
            after++;
        }
        if (charAt(after, expression) != '(') {
            return next.parseNext(expression, idx, nodes);
        }
        nodes.push(new FunctionCallNode(expression.substring(idx, end)));
        return end;
    }
}
