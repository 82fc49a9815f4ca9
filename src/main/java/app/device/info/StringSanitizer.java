/*
 * Trims a string and then turns single and double quotes, carriage returns and newlines into
 * spaces. Null or empty input gives a fixed decoded fallback. Trimming comes first, so
 * whitespace-only input comes back empty rather than as the fallback.
 */
package app.device.info;

import com.common.decrypt_string;

public class StringSanitizer {
    static {
        NativeBridge.a(0x1000001, 0, 0L, decrypt_string.decrypt(new int[]{}), new byte[0]);
    }

    public static String sanitize(String value) {
        return (value == null || value.length() <= 0) ? decrypt_string.decrypt(new int[]{}) : value.trim().replace('\'', ' ').replace('\"', ' ').replace('\r', ' ').replace('\n', ' ');
    }
}
