package com.bytedance.adsdk.extract.path.expr.parse;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.parse.TokenParserChain;

import java.util.Deque;

/**
 * One link of the token parser chain: it either consumes the text at idx, pushing the token onto
 * the queue, or hands the position on to the rest of the chain.
 */
public abstract class ChainedTokenParser {

    public abstract int parse(String expression, int idx, Deque<PathSegment> nodes, TokenParserChain next);

    /**
     * The character at idx, or 0 past the end.
     */
    protected char charAt(int idx, String expression) {
        if (idx < 0 || idx >= expression.length()) {
            return 0;
        }
        return expression.charAt(idx);
    }

    protected int readIdentifier(String expression, int idx) {
        int end = idx;
        if (com.bytedance.adsdk.expr.core.util.CharUtils.isIdentifierStart(charAt(end, expression))) {
            end++;
            while (end < expression.length()) {
                char c = expression.charAt(end);
                if (com.bytedance.adsdk.expr.core.util.CharUtils.isIdentifierPart(c)) {
                    end++;
                } else if (c == '[' && expression.indexOf(']', end) > end) {
                    // an array index written inside a path, such as list[0].name
                    end = expression.indexOf(']', end) + 1;
                } else {
                    break;
                }
            }
        }
        return end;
    }

    /**
     * A keyword (the words LiteralNode accepts) is left to the boolean parser.
     */
    protected static boolean isKeyword(String word) {
        try {
            new com.bytedance.adsdk.expr.node.LiteralNode(word);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
