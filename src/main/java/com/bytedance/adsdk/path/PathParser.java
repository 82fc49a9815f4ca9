/*
 * Compiles a path expression once into a tree of PathSegment nodes and evaluates that tree against
 * named JSON objects. A static chain of nine token parsers, ending in a step that consumes the
 * rest of the text, turns the string into segments pushed onto a deque, and Operator.buildTree
 * assembles the root. Compiling happens in the constructor, so failures surface as
 * PathCompileException from compile. resolve only reads rootNode, which nothing changes after
 * construction.
 */
package com.bytedance.adsdk.path;

import com.bytedance.adsdk.extract.error.PathCompileException;
import com.bytedance.adsdk.extract.path.expr.TokenParser;
import com.bytedance.adsdk.extract.path.expr.parse.BooleanTokenParser;
import com.bytedance.adsdk.extract.path.expr.parse.BracketTokenParser;
import com.bytedance.adsdk.extract.path.expr.parse.ChainedTokenParser;
import com.bytedance.adsdk.expr.parse.NumberTokenParser;
import com.bytedance.adsdk.expr.parse.OperatorTokenParser;
import com.bytedance.adsdk.extract.path.expr.parse.ParenthesisTokenParser;
import com.bytedance.adsdk.extract.path.expr.parse.PropertyTokenParser;
import com.bytedance.adsdk.expr.parse.QuotedTokenParser;
import com.bytedance.adsdk.extract.path.expr.parse.VariableTokenParser;
import com.bytedance.adsdk.extract.path.expr.parse.WhitespaceTokenParser;
import com.bytedance.adsdk.extract.path.operator.Operator;
import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * json path 解析器
 */
public class PathParser {
    private PathSegment rootNode;
    private String path;
    /**
     * Holds segments only during parsing and is set to null afterwards, so parse can run just once
     * per instance.
     */
    private Deque<PathSegment> segmentList = new LinkedList<>();

    private static final TokenParser DEFAULT_RESOLVER;

    static {
        ChainedTokenParser[] parsers = new ChainedTokenParser[9];
        parsers[0] = new WhitespaceTokenParser();
        parsers[1] = new VariableTokenParser();
        parsers[2] = new PropertyTokenParser();
        parsers[3] = new QuotedTokenParser();
        parsers[4] = new BracketTokenParser();
        parsers[5] = new ParenthesisTokenParser();
        parsers[6] = new NumberTokenParser();
        parsers[7] = new BooleanTokenParser();
        parsers[8] = new OperatorTokenParser();

        // This terminal link consumes everything that remains, so when every parser passes the
        // token on, the rest of the path is skipped without producing a segment.
        TokenParser resolver = new TokenParser() {
            @Override
            public int parse(String path, int idx, Deque<PathSegment> nodes) {
                return path.length();
            }
        };
        // 从后往前逐个包装，使 parsers[0] 位于链首
        for (int i = parsers.length - 1; i > -1; i--) {
            final ChainedTokenParser parser = parsers[i];
            final TokenParser next = resolver;
            // Each wrapper captures its own parser and the chain built so far, handing that chain
            // to the parser as next.
            resolver = new TokenParser() {
                @Override
                public int parse(String path, int idx, Deque<PathSegment> nodes) {
                    return parser.parse(path, idx, nodes, next);
                }
            };
        }
        DEFAULT_RESOLVER = resolver;
    }

    private final TokenParser resolver;

    private PathParser(String path, TokenParser resolver) {
        this.resolver = resolver;

        this.path = path;
        try {
            parse();
        } catch (Exception e) {
            throw new PathCompileException(path, e);
        }
    }

    public static PathParser compile(String path) {
        return new PathParser(path, DEFAULT_RESOLVER);
    }

    private void parse() {
        int idx = 0;
        int max = path.length();

        while (idx < max) {
            int previous = idx;
            // 对 path 从左往右扫描，交由 TokenParser 链处理，生成 PathSegment
            idx = resolver.parse(path, idx, segmentList);
            // If the chain returns the same index, the loop would spin forever, so it throws with
            // the consumed prefix of the path.
            if (idx == previous) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{62918,147,168,180,163,165,169,161,168,175,188,163,162,230,163,190,182,180,163,181,181,175,169,168,234,230,179,168,180,163,165,169,161,168,175,188,163,162,230,165,174,167,180,167,165,178,163,180,181,230,163,168,165,169,179,168,178,163,180,163,162,230,162,179,180,175,168,161,230,182,167,180,181,175,168,161,252}) + path.substring(0, idx));
            }
        }
        List<PathSegment> nodes = new ArrayList<>();
        // Drains the deque from its head while inserting each segment at index 0, so a deque of
        // [a, b, c] becomes the list [c, b, a].
        do {
            PathSegment node = segmentList.pollFirst();
            if (node == null) {
                break;
            }
            nodes.add(0, node);
        } while (true);

        // idx is at least path.length() here because the loop exits only once idx reaches max; an
        // empty path gives an empty list.
        rootNode = Operator.buildTree(nodes, this.path, idx);
        segmentList = null;
    }

    /**
     * 从json对象中提取值
     *
     * @param object json对象
     * @param <T>    值类型
     * @return 值
     */
    public <T> T resolve(JSONObject object) {
        Map<String, JSONObject> source = new HashMap<>();
        // Stores the single object under one decoded key, so path expressions refer to it by that
        // name.
        source.put(decrypt_string.decrypt(new int[]{31611,31,30,29,26,14,23,15,36,16,30,2}), object);
        return resolve(source);
    }

    /**
     * 从多个json对象中提取值
     *
     * @param tokens json对象集合
     * @param <T>    值类型
     * @return 值
     */
    public <T> T resolve(Map<String, JSONObject> tokens) {
        // The cast to T is unchecked, so a mismatched type fails with ClassCastException where the
        // caller assigns the result.
        return (T) rootNode.evaluate(tokens);
    }
}
