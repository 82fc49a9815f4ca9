package com.bytedance.adsdk.expr.core.node;

/**
 * A condition ? a : b node.
 */
public interface TernarySegment extends PathSegment {
    void setCondition(PathSegment condition);

    void setTrueBranch(PathSegment trueBranch);

    void setFalseBranch(PathSegment falseBranch);
}
