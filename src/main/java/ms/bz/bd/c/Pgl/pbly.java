package ms.bz.bd.c.Pgl;

import app.device.info.IoUtils;

/**
 * The short name of {@link IoUtils#decode}: hex text to bytes.
 */
public final class pbly {
    private pbly() {
    }

    public static byte[] u(String hex) {
        return IoUtils.decode(hex);
    }
}
