package com.vivo.mobilead.parser;

import com.vivo.mobilead.net.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a response's JSON into the request's result.
 */
public abstract class ResponseParser {

    public abstract Object parse(JSONObject jsonObject) throws RequestException, JSONException;

    /** The status part of a source's report token. */
    public static final class StatusConst {
        public static final int INACTIVE = 0;
        public static final int ACTIVE = 1;
    }

    /** Source ids with a meaning of their own. */
    public static final class ReportTypeConst {
        /** The answer that carries the server's priority list and source fields, not an ad. */
        public static final Integer TYPE_ID = -1;
        /** A report of the ad itself, from no particular source. */
        public static final int DEFAULT = 0;
        /** A load that failed before any source answered. */
        public static final Integer LOAD_ERROR = -2;
    }
}
