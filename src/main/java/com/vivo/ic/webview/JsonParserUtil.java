package com.vivo.ic.webview;

/**
 * The web-view side's name for the same JSON readers as {@link com.vivo.ic.jsonparser.JsonParserUtil}.
 */
public class JsonParserUtil extends com.vivo.ic.jsonparser.JsonParserUtil {
}
