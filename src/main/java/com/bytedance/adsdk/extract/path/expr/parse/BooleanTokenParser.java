package com.bytedance.adsdk.extract.path.expr.parse;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.parse.TokenParserChain;
import com.bytedance.adsdk.expr.node.LiteralNode;

import java.util.Deque;

/**
 * The literal words LiteralNode accepts (boolean values and null).
 */
public class BooleanTokenParser extends ChainedTokenParser {
    @Override
    public int parse(String expression, int idx, Deque<PathSegment> nodes, TokenParserChain next) {
        int end = readIdentifier(expression, idx);
        if (end == idx || !isKeyword(expression.substring(idx, end))) {
            return next.parseNext(expression, idx, nodes);
        }
        nodes.push(new LiteralNode(expression.substring(idx, end)));
        return end;
    }
}
