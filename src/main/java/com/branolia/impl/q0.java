package com.branolia.impl;

import org.json.JSONObject;

/**
 * Holder of the callback the JSON-posting tasks (o6) report to.
 */
public class q0 {

    /** Hears the outcome of one JSON post: the reply on success, the code and message on failure. */
    public interface e {
        void a(String url, int errorCode, String errorMessage, JSONObject response);

        void a(String url, JSONObject response, int statusCode);
    }
}
