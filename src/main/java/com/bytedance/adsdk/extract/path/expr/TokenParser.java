package com.bytedance.adsdk.extract.path.expr;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.parse.TokenParserChain;

import java.util.Deque;

/**
 * A whole token parser chain (or its tail) seen from the path parser.
 */
public interface TokenParser extends TokenParserChain {
    int parse(String path, int idx, Deque<PathSegment> nodes);

    @Override
    default int parseNext(String expression, int idx, Deque<PathSegment> nodes) {
        return parse(expression, idx, nodes);
    }
}
