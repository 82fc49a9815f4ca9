/*
 * Recognizes operators during tokenization. It first looks up the current and next characters
 * together in OperatorType, then the current character alone. It pushes an OperatorNode for the
 * match and returns the position just past it. Characters that CharUtils does not mark as operator
 * characters go to the next parser in the chain.
 */
package com.bytedance.adsdk.expr.parse;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.node.impl.OperatorNode;
import com.bytedance.adsdk.expr.core.parse.TokenParserChain;
import com.bytedance.adsdk.expr.core.type.OperatorType;
import com.bytedance.adsdk.expr.core.util.CharUtils;
import com.common.decrypt_string;

import java.util.Deque;

/**
 * 运算符分词解析器
 */
public class OperatorTokenParser extends BaseTokenParser {
    @Override
    public int parse(String sql, int idx, Deque<PathSegment> singleOperatorQueue, TokenParserChain tokenValueParser) {
        if (!CharUtils.isOperatorChar(charAt(idx, sql))) {
            return tokenValueParser.parseNext(sql, idx, singleOperatorQueue);
        }

        // 2个运算符
        char[] ch = new char[]{charAt(idx, sql), charAt(idx + 1, sql)};
        // Trying the pair first means a two-character symbol known to OperatorType is never split
        // into two single-character operators.
        String oper = new String(ch);
        OperatorType openToken = OperatorType.fromSymbol(oper);
        if (openToken != null) {
            // 双运算符
            OperatorNode operatorSegment = new OperatorNode(openToken);
            singleOperatorQueue.push(operatorSegment);
            return idx + 2;
        } else {
            String leftStr = String.valueOf(charAt(idx, sql));
            openToken = OperatorType.fromSymbol(leftStr);
            // An operator character that forms no known symbol, alone or with the next character,
            // is rejected. The message includes the text that precedes it.
            if (openToken == null) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{29487, 122, 65, 93, 74, 76, 64, 72, 65, 70, 85, 74, 75, 21}) +
                        leftStr + decrypt_string.decrypt(new int[]{44364, 41, 52, 45, 33, 37, 34, 41, 118}) + sql.substring(0, idx));
            }
            // 单运算符
            OperatorNode operatorSegment = new OperatorNode(openToken);
            singleOperatorQueue.push(operatorSegment);
            return idx + 1;
        }
    }
}
