/*
 * Carries five values for one error record and writes them in a fixed order into a caller's
 * JSONObject. The setter names differ from the fields they fill: setPosition fills startTime,
 * setEndTime fills duration, setErrorCode fills status, setErrorExtra fills errorCode and
 * setErrorMessage fills sessionId.
 */
package com.bytedance.sdk.openadsdk.ln.payload;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Error information container written into a JSON payload.
 */
public class ErrorReport implements JsonPayload {

    public void setPosition(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long duration) {
        this.duration = duration;
    }

    public void setErrorCode(int status) {
        this.status = status;
    }

    public void setErrorExtra(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String sessionId) {
        this.sessionId = sessionId;
    }

    private long startTime;
    private long duration;
    private int status;
    private int errorCode;
    private String sessionId;

    @Override
    public void writeTo(JSONObject dest) {
        // With a null destination nothing is written and no exception escapes.
        if (dest == null) {
            return;
        }
        // Put failures are caught per key and end the method, so a failure leaves only the keys
        // before it in dest. A failure on the last put is only logged.
        try {
            dest.put(decrypt_string.decrypt(new int[]{65492, 182, 161, 178, 178, 177, 166, 167, 139, 160, 189, 185, 177}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{13364, 64, 91, 64, 85, 88, 107, 80, 65, 70, 85, 64, 93, 91, 90}), duration);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{13266, 183, 160, 160, 189, 160, 141, 177, 189, 182, 183}), status);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{38, 67, 94, 82, 84, 71, 121, 67, 84, 84, 73, 84, 121, 69, 73, 66, 67}), errorCode);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{59538, 247, 224, 224, 253, 224, 205, 255, 247, 225, 225, 243, 245, 247}), sessionId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
