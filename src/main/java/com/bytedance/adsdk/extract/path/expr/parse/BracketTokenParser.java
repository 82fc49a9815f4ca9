package com.bytedance.adsdk.extract.path.expr.parse;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.node.impl.OperatorNode;
import com.bytedance.adsdk.expr.core.parse.TokenParserChain;
import com.bytedance.adsdk.expr.core.type.OperatorType;

import java.util.Deque;

/**
 * Square brackets, which group like parentheses.
 */
public class BracketTokenParser extends ChainedTokenParser {
    @Override
    public int parse(String expression, int idx, Deque<PathSegment> nodes, TokenParserChain next) {
        char c = charAt(idx, expression);
        if (c != '[' && c != ']') {
            return next.parseNext(expression, idx, nodes);
        }
        nodes.push(new OperatorNode(OperatorType.fromSymbol(String.valueOf(c))));
        return idx + 1;
    }
}
