package com.branolia.impl;

import org.json.JSONObject;

/**
 * For implementers facilitating marshaling to JSON objects.
 */
public interface JsonSerializable {

    /**
     * Implementations return their state as a JSON object.
     */
    JSONObject toJson();

}
