package com.zk.adengine.lk_variable;

/** Told when a scene variable takes a new value. */
public interface VariableListener {
    void onVariableChanged(String name, String value);
}
