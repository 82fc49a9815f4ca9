package com.zk.adengine.lk_variable;

/** Told when a scene variable takes a new value (a listener writes onVariableChanged or onTextChanged). */
public interface VariableListener {
    default void onVariableChanged(String name, String value) { onTextChanged(name, value); }

    default void onTextChanged(String name, String value) {}
}
