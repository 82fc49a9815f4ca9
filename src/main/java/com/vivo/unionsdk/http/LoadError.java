/*
 * Holds a numeric load error code and an optional message, with a text form for logging.
 */
package com.vivo.unionsdk.http;

import com.common.decrypt_string;

public class LoadError {

    private boolean loaded = false;
    /**
     * The constructor always replaces the -1 default with its argument.
     */
    private int code = -1;
    private String message;

    public LoadError(int errorCode) {
        this.code = errorCode;
        // Only code 0 gets a message; for any other code getMessage returns null, and toString
        // prints "null" in its place.
        if (errorCode == 0) {
            this.message = decrypt_string.decrypt(new int[]{9975, 109824, 85559, 82194, 88486, 88107, 83169, 89338, 94969, 96122, 109858});
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Joins loaded, code and message into one line, with the message quoted.
        return decrypt_string.decrypt(new int[]{43486, 154, 191, 170, 191, 146, 177, 191, 186, 155, 172, 172, 177, 172, 165, 179, 155, 172, 172, 177, 172, 139, 174, 185, 172, 191, 186, 187, 227}) + loaded + decrypt_string.decrypt(new int[]{35895, 27, 23, 90, 101, 82, 68, 66, 91, 67, 116, 88, 83, 82, 10}) + code + decrypt_string.decrypt(new int[]{39703, 59, 55, 122, 69, 114, 100, 98, 123, 99, 90, 114, 100, 100, 118, 112, 114, 42, 48}) + message + '\'' +
                '}';
    }
}
