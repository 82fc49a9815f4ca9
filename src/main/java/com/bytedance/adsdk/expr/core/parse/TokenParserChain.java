package com.bytedance.adsdk.expr.core.parse;

import com.bytedance.adsdk.expr.core.node.PathSegment;

import java.util.Deque;

/**
 * The rest of a token parser chain: a parser that does not claim the text at idx hands it on here.
 * Returns the index after the consumed text.
 */
public interface TokenParserChain {
    int parseNext(String expression, int idx, Deque<PathSegment> nodes);
}
