package com.qq.e.comm.plugin.text;

import com.qq.e.comm.plugin.device2.AdInfo;

/**
 * Combines report detail sets and writes them as JSON text.
 */
public interface JsonCodec {
    /**
     * Fills old from newer values, then empty fields with the default; null when either is null.
     */
    AdInfo merge(AdInfo old, AdInfo newer, String defaultValue);

    /**
     * The fields the flag bits select, as JSON text.
     */
    String toJson(AdInfo info, int flag);
}
