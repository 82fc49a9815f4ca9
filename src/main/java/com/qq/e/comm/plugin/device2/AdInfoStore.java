package com.qq.e.comm.plugin.device2;

import java.util.List;

/**
 * Where report detail sets are kept as JSON text.
 */
public final class AdInfoStore {
    private AdInfoStore() {
    }

    /**
     * Reads a detail set back from the JSON text JsonCodec.toJson wrote, leaving out the named
     * fields.
     */
    public interface JsonCodec extends com.qq.e.comm.plugin.text.JsonCodec {
        void fromJson(String json, AdInfo result, List<String> ignoredFields);
    }
}
