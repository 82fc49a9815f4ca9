package com.bykv.api.bridge.value.builder;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

/**
 * Builds a bridge Result: success flag, code, message and values (empty values when none set).
 */
public class ResultBuilder {
    private boolean success;
    private int code;
    private String message;
    private ValueSet values = BridgeParams.EMPTY;

    public static ResultBuilder create() {
        return new ResultBuilder();
    }

    public ResultBuilder success(boolean success) {
        this.success = success;
        return this;
    }

    public ResultBuilder code(int code) {
        this.code = code;
        return this;
    }

    public ResultBuilder message(String message) {
        this.message = message;
        return this;
    }

    public ResultBuilder values(ValueSet values) {
        this.values = values == null ? BridgeParams.EMPTY : values;
        return this;
    }

    public Result build() {
        final boolean success = this.success;
        final int code = this.code;
        final String message = this.message;
        final ValueSet values = this.values;
        return new Result() {
            @Override
            public boolean isSuccess() {
                return success;
            }

            @Override
            public int code() {
                return code;
            }

            @Override
            public String message() {
                return message;
            }

            @Override
            public ValueSet values() {
                return values;
            }
        };
    }
}
