/*
 * Immutable pair of an integer code and a message, returned through the consent-flow error
 * interface. Shared negative constants define the codes callers compare against.
 */
package com.branolia.impl;

import com.branolia.sdk.AppLovinCmpError;
import com.common.decrypt_string;

public class ErrorInfo implements AppLovinCmpError
{
    /**
     * Negative codes spaced 100 apart, distinct from the -1 to -3 flow codes below.
     */
    public static int ERROR_CODE_100 = -100;

    public static int ERROR_CODE_200 = -200;

    public static int ERROR_CODE_300 = -300;

    // Codes of the consent flow's own errors: the flow is off, another flow is running, and a
    // flow step failed.
    public static final int FLOW_NOT_ENABLED = -1;
    public static final int d = -2;
    public static final int e = -3;

    private final int code;

    private final String message;

    public ErrorInfo(int code, String message)
    {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode()
    {
        return code;
    }

    @Override
    public String getMessage()
    {
        return message;
    }

    @Override
    public String toString()
    {
        // Joins fixed decrypted labels around the code and message; a null message prints as null
        // through string concatenation.
        return decrypt_string.decrypt(new int[]{16784, 209, 224, 224, 220, 255, 230, 249, 254, 211, 255, 254, 227, 245, 254, 228, 214, 252, 255, 231, 213, 226, 226, 255, 226, 217, 253, 224, 252, 235, 243, 255, 244, 245, 173}) + this.code + decrypt_string.decrypt(new int[]{18680, 212, 216, 149, 157, 139, 139, 153, 159, 157, 197, 223}) + this.message + decrypt_string.decrypt(new int[]{32638, 89, 3});
    }

}
