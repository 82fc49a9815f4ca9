package com.bytedance.sdk.component.net;

import android.os.Bundle;

import java.io.File;
import java.util.Map;

/**
 * What a request got back: status, headers, body text (or raw bytes, or a downloaded file) and
 * the send and receive times.
 */
public class Response2 {

    private final boolean successful;
    private final int code;
    private final String message;
    private final Map<String, String> headers;
    private final String body;
    private final long sentRequestAtMillis;
    private final long receivedResponseAtMillis;
    private byte[] rawBytes;
    private File file;
    private Bundle extraInfo;

    public Response2(boolean successful, int code, String message, Map<String, String> headers, String body,
                     long sentRequestAtMillis, long receivedResponseAtMillis) {
        this.successful = successful;
        this.code = code;
        this.message = message;
        this.headers = headers;
        this.body = body;
        this.sentRequestAtMillis = sentRequestAtMillis;
        this.receivedResponseAtMillis = receivedResponseAtMillis;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Map<String, String> headers() {
        return headers;
    }

    public String body() {
        return body;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public String bodyString() {
        return body;
    }

    public long sentRequestAtMillis() {
        return sentRequestAtMillis;
    }

    public long receivedResponseAtMillis() {
        return receivedResponseAtMillis;
    }

    public long sentRequestTime() {
        return sentRequestAtMillis;
    }

    public long receivedResponseTime() {
        return receivedResponseAtMillis;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public void setRawBytes(byte[] rawBytes) {
        this.rawBytes = rawBytes;
    }

    public void setBytes(byte[] bytes) {
        this.rawBytes = bytes;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public boolean isSuccess() {
        return successful;
    }

    /** The status message the request ended with */
    public String getErrorMessage() {
        return message;
    }

    public String getBodyString() {
        return body;
    }

    public byte[] getBodyBytes() {
        return rawBytes;
    }

    public byte[] getBytes() {
        return rawBytes;
    }

    public String getFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * The length of what was received: the downloaded file's, else the raw bytes', else the body
     * text's in UTF-8; 0 when there is none.
     */
    public long getContentLength() {
        if (file != null) {
            return file.length();
        }
        if (rawBytes != null) {
            return rawBytes.length;
        }
        return body == null ? 0 : body.getBytes(java.nio.charset.StandardCharsets.UTF_8).length;
    }
}
