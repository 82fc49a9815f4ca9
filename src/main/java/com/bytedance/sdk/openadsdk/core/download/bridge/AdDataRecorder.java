package com.bytedance.sdk.openadsdk.core.download.bridge;

import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.common.decrypt_string;

import java.util.Map;

/**
 * A download task that records where the download came from: from a web page or not.
 */
public interface AdDataRecorder {
    void setWebSource(boolean fromWeb);

    /**
     * Reports a market interceptor's answer: the flag as it was before the interceptor ran, the
     * result flag it left in the params, and the app's name and bundle.
     */
    static void record(Map<String, Object> params, Object oldValue, String appName, String bundle) {
        Object result = params == null ? null
                : params.get(decrypt_string.decrypt(new int[]{57066, 137, 133, 132, 156, 143, 152, 158, 181, 152, 143, 153, 159, 134, 158}));
        EventReporter2.getInstance().reportValues(oldValue, result, null, appName, bundle);
    }
}
