package com.vivo.unionsdk;

import java.nio.charset.Charset;
import java.util.zip.CRC32;

/**
 * The checksum the request signature (ParamSigner) carries.
 */
public class Wave {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * The checksum is plain Java and needs no set-up.
     */
    public static void init() {
    }

    public static long waveStringNet(String text) {
        CRC32 crc = new CRC32();
        crc.update(text.getBytes(UTF8));
        return crc.getValue();
    }
}
