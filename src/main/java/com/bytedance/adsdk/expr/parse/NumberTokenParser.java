/*
 * Recognizes numeric literals during tokenization. When the current position holds a digit, or a
 * minus sign that can begin a negative number, the parser consumes the digits and at most one
 * decimal point. It then pushes a NumberNode onto the token stack and returns the position after
 * the number. Otherwise it hands the same position to the next parser in the chain. The node on
 * top of the stack decides whether a minus is a sign or a subtraction.
 */
package com.bytedance.adsdk.expr.parse;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.node.impl.NumberNode;
import com.bytedance.adsdk.expr.core.parse.TokenParserChain;
import com.bytedance.adsdk.expr.core.type.OperatorType;
import com.bytedance.adsdk.expr.core.util.CharUtils;
import com.common.decrypt_string;

import java.util.Deque;

/**
 * 数字分词解析器
 */
public class NumberTokenParser extends BaseTokenParser {

    private boolean matchesNumber(String sql, int idx, Deque<PathSegment> singleOperatorQueue) {
        // A minus is a sign only when the stack is empty or its top node is an operator. For
        // example, in 3-1 the minus follows a number node, so false is returned and another parser
        // handles the minus.
        if ('-' == charAt(idx, sql)) {
            // '-' 前面不是运算符时按减号处理，不作为负数
            if (singleOperatorQueue.peek() != null && !OperatorType.isOperator(singleOperatorQueue.peek().getType())) {
                return false;
            }

            // A sign must be directly followed by a digit. Otherwise the expression is rejected,
            // and the message includes the text preceding the minus.
            if (!CharUtils.isDigit(charAt(idx + 1, sql))) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{42252, 89, 98, 126, 105, 111, 99, 107, 98, 101, 118, 105, 104, 44, 33, 44, 127, 117, 97, 110, 99, 96, 32, 44, 98, 99, 120, 44, 109, 44, 98, 105, 107, 109, 120, 101, 122, 105, 44, 98, 121, 97, 110, 105, 126, 44, 99, 126, 44, 99, 124, 105, 126, 109, 120, 99, 126, 32, 44, 124, 126, 99, 110, 96, 105, 97, 44, 126, 109, 98, 107, 105, 54}) + sql.substring(0, idx));
            }
            return true;
        } else {
            return CharUtils.isDigit(charAt(idx, sql));
        }
    }

    @Override
    public int parse(String sql, int idx, Deque<PathSegment> singleOperatorQueue, TokenParserChain tokenValueParser) {

        if (!matchesNumber(sql, idx, singleOperatorQueue)) {
            return tokenValueParser.parseNext(sql, idx, singleOperatorQueue);
        }

        int startIdx = idx;

        // The sign is skipped so that the loop sees digits, but startIdx still points at it, so
        // the text passed to NumberNode includes the minus.
        if (charAt(idx, sql) == '-') {
            idx++;
        }

        boolean useDouble = false;

        do {
            char ch = charAt(idx, sql);
            // The first point is accepted and sets useDouble, and any later point reaches the
            // throw below. For example, 1.25 yields the text 1.25, 1.2.3 fails at the second
            // point, and 5. is accepted as the text 5. with its point.
            if (CharUtils.isDigit(ch) || (!useDouble && ch == '.')) {
                idx++;
            } else {
                if (ch == '.') {
                    throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{15032, 241, 212, 212, 221, 223, 217, 212, 152, 214, 221, 223, 217, 204, 209, 206, 221, 152, 214, 205, 213, 218, 221, 202, 152, 222, 215, 202, 213, 217, 204, 148, 152, 200, 202, 215, 218, 212, 221, 213, 152, 209, 214, 204, 221, 202, 206, 217, 212, 130}) + sql.substring(startIdx, idx));
                }

                // Any character that is neither a digit nor a point ends the number, and the
                // parser resumes at that character.
                String temp = sql.substring(startIdx, idx);
                NumberNode literalNode = new NumberNode(temp);
                singleOperatorQueue.push(literalNode);
                return idx;
            }

            if (ch == '.') {
                useDouble = true;
            }

        } while (true);
    }
}
