package com.tencent.turingfd.sdk.ams.au;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Package-name lists: a comma-separated text to a list and back.
 */
public final class Sculptor {
    private Sculptor() {
    }

    public static List<String> parseList(String text) {
        List<String> list = new ArrayList<String>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        for (String item : text.split(",")) {
            String name = item.trim();
            if (name.length() > 0) {
                list.add(name);
            }
        }
        return list;
    }

    public static String join(Collection<String> items) {
        return TextUtils.join(",", items);
    }
}
