package com.bykv.vk.openvk.component.video.core.net;

import java.nio.charset.Charset;

/**
 * Small helpers for the video proxy's request text: its character set and lenient number parsing.
 */
public class NetUtils {
    public static final Charset CHARSET = Charset.forName("UTF-8");

    /** Parses a decimal int; null or unparsable text gives 0. */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
