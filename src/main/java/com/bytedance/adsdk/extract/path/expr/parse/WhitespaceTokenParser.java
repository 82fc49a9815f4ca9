package com.bytedance.adsdk.extract.path.expr.parse;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.parse.TokenParserChain;

import java.util.Deque;

/**
 * Skips whitespace.
 */
public class WhitespaceTokenParser extends ChainedTokenParser {
    @Override
    public int parse(String expression, int idx, Deque<PathSegment> nodes, TokenParserChain next) {
        if (!Character.isWhitespace(charAt(idx, expression))) {
            return next.parseNext(expression, idx, nodes);
        }
        while (Character.isWhitespace(charAt(idx, expression))) {
            idx++;
        }
        return idx;
    }
}
