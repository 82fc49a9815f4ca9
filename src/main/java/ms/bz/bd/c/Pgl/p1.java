package ms.bz.bd.c.Pgl;

import app.device.info.StringSanitizer;

/**
 * The short name of {@link StringSanitizer}.
 */
public final class p1 {
    private p1() {
    }

    public static String u(String value) {
        return StringSanitizer.sanitize(value);
    }
}
