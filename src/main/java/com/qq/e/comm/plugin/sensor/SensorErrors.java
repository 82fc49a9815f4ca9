/*
 * Sends a sensor failure to ReportManager, tagged with the caller's type code, a kind (2 for
 * NullPointerException, 3 for IllegalStateException, 1 otherwise), the throwable's message and the
 * current count of live sensor registrations.
 */
package com.qq.e.comm.plugin.sensor;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.cache3.ReportParams2;

public class SensorErrors {
    /**
     * Raised and lowered by ShakeDetector around each sensor registration and unregistration, so a
     * report shows how many were live when the error happened.
     */
    public static int activeCount;

    public static void reportError(int type, Throwable throwable) {
        int kind = 1;
        if (throwable instanceof NullPointerException) {
            kind = 2;
        } else if (throwable instanceof IllegalStateException) {
            kind = 3;
        }

        ReportParams2 extra = new ReportParams2();
        // The throwable must be non-null; it is dereferenced here with no check.
        String message = throwable.getMessage();
        extra.put(decrypt_string.decrypt(new int[] { 36139, 68, 95 }), message);
        Integer value = Integer.valueOf(activeCount);
        extra.put(decrypt_string.decrypt(new int[] { 24583, 116, 88, 100, 105, 115 }), value);
        ReportManager.report(9130034, null, Integer.valueOf(type), Integer.valueOf(kind), extra);
    }
}
