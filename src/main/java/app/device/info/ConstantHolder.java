/*
 * Fetches one string from the native bridge once, at class initialization, and returns that same
 * value on every call.
 */
package app.device.info;

import com.common.decrypt_string;

public class ConstantHolder {
    private static final String value = ((String) NativeBridge.a(0x1000001, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[0]));

    public static String getValue() {
        return value;
    }
}
