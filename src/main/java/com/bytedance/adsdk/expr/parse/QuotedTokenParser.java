/*
 * Recognizes single-quoted string literals. From an opening quote, the parser scans forward to the
 * next quote and pushes the text between the two quotes as a StringLiteralNode. It returns the
 * position after the closing quote. Any other start character goes to the next parser in the
 * chain.
 */
package com.bytedance.adsdk.expr.parse;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.node.StringLiteralNode;
import com.bytedance.adsdk.expr.core.parse.TokenParserChain;
import com.bytedance.adsdk.expr.error.ExpressionException;
import com.common.decrypt_string;

import java.util.Deque;

/**
 * 引号分词解析器
 */
public class QuotedTokenParser extends BaseTokenParser {
    @Override
    public int parse(String sql, int idx, Deque<PathSegment> singleOperatorQueue, TokenParserChain tokenValueParser) {
        if ('\'' != charAt(idx, sql)) {
            return tokenValueParser.parseNext(sql, idx, singleOperatorQueue);
        }

        // There is no escape handling: the first following quote closes the literal, so the text
        // cannot contain a quote. Two adjacent quotes yield an empty string.
        int startIdx = idx + 1;
        idx = startIdx;

        int length = sql.length();

        while (idx < length && charAt(idx, sql) != '\'') {
            idx++;
        }

        // If the scan reached the end without finding a closing quote, the rest of the text,
        // starting from the opening quote, is passed to the ExpressionException.
        if (charAt(idx, sql) != '\'') {
            String sqlSub = sql.substring(startIdx - 1);
            throw new ExpressionException(decrypt_string.decrypt(new int[]{285, 78, 105, 111, 116, 115, 122, 61, 120, 101, 109, 111, 120, 110, 110, 116, 114, 115, 61, 115, 114, 105, 61, 110, 104, 111, 111, 114, 104, 115, 121, 120, 121, 61, 127, 100, 61, 58}), sqlSub);
        }

        String quoteStr = sql.substring(startIdx, idx);
        StringLiteralNode pathSegment = new StringLiteralNode(quoteStr);
        singleOperatorQueue.push(pathSegment);

        return idx + 1;
    }
}
