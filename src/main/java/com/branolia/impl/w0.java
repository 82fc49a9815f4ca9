package com.branolia.impl;

import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A button of a consent dialog: its title, its kind and the step it leads to.
 */
public class w0 {

    /** Button kinds: neutral, positive, negative. */
    public enum a {
        a, b, c
    }

    private final int next;
    private final a type;
    private final String title;

    w0(JSONObject option) {
        this.next = JsonUtils.getInt(option, "next", -1);
        a kind = a.a;
        String typeName = JsonUtils.getString(option, "type", "a");
        for (a value : a.values()) {
            if (value.name().equals(typeName)) kind = value;
        }
        this.type = kind;
        this.title = JsonUtils.getString(option, "title", "");
    }

    public int a() {
        return next;
    }

    public a c() {
        return type;
    }

    public String d() {
        return title;
    }
}
