package com.vivo.unionsdk.http;

/**
 * A parsed server answer: its code, status and payload.
 */
public class ResponseData {
    private int code;
    private int status;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
