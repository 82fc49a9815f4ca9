package com.vivo.mobilead.util;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers for JSON values.
 */
public class ListUtils {

    /** The array's entries as ints; an entry that is not a number becomes 0. */
    public static List<Integer> toIntList(JSONArray array) {
        List<Integer> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optInt(i));
        }
        return list;
    }
}
