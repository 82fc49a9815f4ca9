/*
 * Evaluates a named function call. Each argument subtree is evaluated against the data map, and
 * the resulting values go to an extractor that ExtractorFactory picks by the function name. The
 * extractor also receives one JSON object taken from the map under a fixed key. The call name and
 * argument values are recorded in a CallContext that the node keeps.
 */
package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.extract.ExtractorFactory;
import com.bytedance.adsdk.expr.call.CallContext;
import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.type.MethodSegment;
import com.bytedance.adsdk.expr.core.type.SegmentType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class FunctionCallNode implements PathSegment {
    private CallContext context;

    private String functionName;
    private PathSegment[] arguments;

    public FunctionCallNode(String functionName) {
        this.functionName = functionName;
    }

    public void setArguments(PathSegment[] arguments) {
        this.arguments = arguments;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> data) {
        // A new CallContext is created per evaluation, so the field only reflects the most recent
        // call.
        context = new CallContext();
        context.setName(functionName);

        // arguments must be set before evaluate. A null entry leaves null at that position, so
        // argument positions stay aligned with the expression.
        Object[] args = new Object[arguments.length];
        for (int i = 0; i < arguments.length; i++) {
            if (arguments[i] != null) {
                args[i] = arguments[i].evaluate(data);
            }
        }
        context.setArgs(args);

        // data must be non-null here. If the map lacks the key, the extractor receives null as its
        // JSON object.
        return ExtractorFactory.createExtractor(functionName).extract(data.get(decrypt_string.decrypt(new int[]{19546, 62, 63, 60, 59, 47, 54, 46, 5, 49, 63, 35})), args);
    }

    @Override
    public SegmentType getType() {
        return MethodSegment.METHOD;
    }

    @Override
    public String toExpression() {
        StringBuilder sb = new StringBuilder();
        sb.append(functionName).append(decrypt_string.decrypt(new int[]{7944, 32}));

        // Every argument, including the last, is followed by the separator. With a null or empty
        // array, only the name and the strings appended before and after this block are produced.
        if (arguments != null && arguments.length > 0) {
            for (int i = 0; i < arguments.length; i++) {
                sb.append(arguments[i].toExpression()).append(decrypt_string.decrypt(new int[]{55234, 238}));
            }
        }

        sb.append(decrypt_string.decrypt(new int[]{60506, 115}));
        return sb.toString();
    }
}
