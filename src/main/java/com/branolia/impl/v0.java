package com.branolia.impl;

import com.branolia.impl.sdk.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog step of the consent flow: a title, a message and its buttons.
 */
public class v0 extends u0 {

    private final List<w0> options = new ArrayList<>();
    private final String message;
    private final String title;

    v0(JSONObject step) {
        super(step);
        JSONArray array = JsonUtils.getJSONArray(step, "options", new JSONArray());
        for (int i = 0; i < array.length(); i++) {
            JSONObject option = JsonUtils.getJSONObject(array, i, null);
            if (option != null) options.add(new w0(option));
        }
        this.message = JsonUtils.getString(step, "message", "");
        this.title = JsonUtils.getString(step, "title", "");
    }

    public List<w0> d() {
        return options;
    }

    public String e() {
        return message;
    }

    public String f() {
        return title;
    }
}
