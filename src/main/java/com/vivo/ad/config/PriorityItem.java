/*
 * Parses a priority, a weight and a label from JSON, and orders items by weight through compareTo,
 * so sorting a list puts the lowest weight first. priority is stored and printed but plays no part
 * in the ordering.
 */
package com.vivo.ad.config;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class PriorityItem implements Comparable<PriorityItem>, Serializable {
    private String label;
    private int priority;
    private int weight;

    public PriorityItem(JSONObject json) {
        this.priority = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{63801, 77, 64, 73, 92}), json);
        this.weight = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{24840, 100, 109, 126, 109, 100}), json);
        this.label = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{38794, 255, 248, 230}), json);
    }

    public int getWeight() {
        return this.weight;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and a closing brace ends the text; the
        // decoded pieces sit between the values.
        return decrypt_string.decrypt(new int[]{50951, 70, 99, 74, 104, 105, 110, 115, 104, 117, 82, 117, 107, 124, 115, 126, 119, 98, 58}) + this.priority + decrypt_string.decrypt(new int[]{49743, 99, 111, 35, 42, 57, 42, 35, 114, 104}) + this.weight + '\'' + decrypt_string.decrypt(new int[]{31780, 8, 4, 81, 86, 72, 25, 3}) + this.label + '\'' + '}';
    }

    @Override
    public int compareTo(PriorityItem item) {
        // Subtraction gives a negative, zero or positive result. For example, weights 3 and 7 give
        // -4, and equal weights compare as 0 whatever their priorities or labels.
        return getWeight() - item.getWeight();
    }
}
