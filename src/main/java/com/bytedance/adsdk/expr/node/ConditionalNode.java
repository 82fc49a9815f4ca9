/*
 * Evaluates a ternary expression against the data map. The condition subtree is evaluated first,
 * and its Boolean result picks which one of the two branch subtrees is evaluated and returned. The
 * three subtrees are set through setters. The condition and the chosen branch must be set before
 * evaluate, and all three before toExpression, or a NullPointerException follows.
 */
package com.bytedance.adsdk.expr.node;

import com.bytedance.adsdk.expr.core.node.PathSegment;
import com.bytedance.adsdk.expr.core.node.TernarySegment;
import com.bytedance.adsdk.expr.core.type.NodeType;
import com.bytedance.adsdk.expr.core.type.SegmentType;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class ConditionalNode implements TernarySegment {
    private PathSegment condition;
    private PathSegment trueBranch;
    private PathSegment falseBranch;

    @Override
    public Object evaluate(Map<String, JSONObject> data)
    {
        Object condVal = condition.evaluate(data);
        // A null condition makes the whole expression null instead of picking a branch, so a
        // missing data value propagates upward.
        if (condVal == null) {
            return null;
        }
        // The cast requires a Boolean, so a condition that evaluates to a number or string throws
        // ClassCastException. Only the chosen branch is evaluated, so errors in the other branch
        // never surface.
        return (Boolean) condVal ? trueBranch.evaluate(data) : falseBranch.evaluate(data);
    }

    @Override
    public SegmentType getType() {
        return NodeType.TERNARY;
    }

    @Override
    public void setCondition(PathSegment condition) {
        this.condition = condition;
    }

    @Override
    public void setTrueBranch(PathSegment trueBranch) {
        this.trueBranch = trueBranch;
    }

    @Override
    public void setFalseBranch(PathSegment falseBranch) {
        this.falseBranch = falseBranch;
    }

    @Override
    public String toExpression() {
        // Joins the three subtree expressions with two fixed separator strings between them.
        return condition.toExpression() + decrypt_string.decrypt(new int[]{29075, 172}) +
                trueBranch.toExpression() + decrypt_string.decrypt(new int[]{28978, 8}) +
                falseBranch.toExpression();
    }

    @Override
    public String toString() {
        return toExpression();
    }
}
