/*
 * Holds the outcome of a routed request: a code, a message and optional data, where only code 0
 * counts as success. The data constructor sets code 0 and a fixed message, and the code
 * constructor leaves data null.
 */
package com.qq.e.comm.plugin.router;

import com.common.decrypt_string;

public class Result2<T> {
    private T data;
    private int code;
    private String message;

    public Result2(int code, String message) {
        this.message = message;
        this.code = code;
        this.data = null;
    }

    public Result2(T data) {
        this.data = data;
        this.code = 0;
        this.message = decrypt_string.decrypt(new int[]{23495});
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
