package com.qq.e.comm.plugin.action.target;

import android.text.TextUtils;

/** The page target an action names (the part of the page a load or switch goes to). */
public final class ActionType2 {
    private final String name;

    private ActionType2(String name) {
        this.name = name;
    }

    /** Null for an empty name, which names no target. */
    public static ActionType2 fromName(String name) {
        return TextUtils.isEmpty(name) ? null : new ActionType2(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ActionType2 && name.equals(((ActionType2) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
