package com.zk.adengine.lk_variable;

/** Told when a scene variable takes a new value. */
public interface VariableListener {
    void onVariableChanged(String name, String value);

    /** ExpressionNode's own name for onVariableChanged. */
    default void onTextChanged(String name, String value) {}
}
