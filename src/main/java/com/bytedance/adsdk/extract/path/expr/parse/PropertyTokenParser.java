package com.bytedance.adsdk.extract.path.expr.parse;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.parse.TokenParserChain;
import com.bytedance.adsdk.expr.node.JsonPathNode;

import java.util.Deque;

/**
 * A dotted property path, such as a.b[0].c, read from the input JSON.
 */
public class PropertyTokenParser extends ChainedTokenParser {
    @Override
    public int parse(String expression, int idx, Deque<PathSegment> nodes, TokenParserChain next) {
        int end = readIdentifier(expression, idx);
        if (end == idx || isKeyword(expression.substring(idx, end))) {
            return next.parseNext(expression, idx, nodes);
        }
        nodes.push(new JsonPathNode(expression.substring(idx, end)));
        return end;
    }
}
