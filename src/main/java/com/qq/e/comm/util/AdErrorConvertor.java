package com.qq.e.comm.util;

/**
 * Turns an internal error code into the error the host app is told.
 */
public class AdErrorConvertor {
    public static AdError formatErrorCode(int code) {
        String message;
        switch (code) {
            case 5004:
                message = "No ad";
                break;
            case 5005:
                message = "Ad frequency limit reached";
                break;
            case 4011:
                message = "Load timed out";
                break;
            case 6000:
                message = "Internal error";
                break;
            default:
                message = "Error " + code;
                break;
        }
        return new AdError(code, message);
    }
}
