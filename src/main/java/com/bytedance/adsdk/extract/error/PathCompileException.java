package com.bytedance.adsdk.extract.error;

/**
 * A path expression that could not be parsed.
 */
public class PathCompileException extends RuntimeException {

    public PathCompileException(String path, Throwable cause) {
        super(path, cause);
    }
}
