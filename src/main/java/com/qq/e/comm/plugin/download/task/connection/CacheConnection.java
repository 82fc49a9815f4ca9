package com.qq.e.comm.plugin.download.task.connection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * A download request served through the cache path: runs the request once on getResult and keeps
 * the answer. Result 0 is a usable answer (200 or 206); otherwise the flags say why not.
 */
class CacheConnection {
    private final HttpURLConnection connection;
    private int flags;
    private String errorMessage;
    private int responseCode;
    private int result = -1;

    CacheConnection(HttpURLConnection connection, int flags, String errorMessage) {
        this.connection = connection;
        this.flags = flags;
        this.errorMessage = errorMessage;
    }

    int getResult() {
        if (result >= 0) {
            return result;
        }
        try {
            responseCode = connection.getResponseCode();
            result = responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL ? 0 : 1;
            if (result != 0) {
                flags |= 2097152;
                errorMessage = String.valueOf(responseCode);
            }
        } catch (IOException e) {
            result = 2;
            flags |= 4194304;
            errorMessage = e.getMessage();
        }
        return result;
    }

    int getResponseCode() {
        return responseCode;
    }

    int getFlags() {
        return flags;
    }

    String getErrorMessage() {
        return errorMessage;
    }

    long getContentLength() {
        return connection.getContentLength();
    }

    InputStream openStream() throws IOException {
        return connection.getInputStream();
    }

    String getContentType() {
        return connection.getContentType();
    }

    String getContentRange() {
        return connection.getHeaderField("Content-Range");
    }

    void release() {
        try {
            connection.disconnect();
        } catch (Throwable ignored) {
        }
    }
}
