package com.bytedance.sdk.openadsdk.ln.payload;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Action event payload.
 */
public class ActionEvent extends BaseVideoInfo {

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPreloadSize(long preloadSize) {
        this.preloadSize = preloadSize;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    /**
     * If url, errorMessage or errorDetail is null, org.json's put removes that key rather than storing a
     * null value.
     */
    private String url;
    private long preloadSize;
    private long duration;
    private int errorCode;
    private String errorMessage;
    private String errorDetail;

    public ActionEvent() {
    }

    /**
     * Fields are written in order, and the first failing put stops the rest. Values written before
     * the failure stay in dest. A null dest is ignored.
     */
    @Override
    public void writeTo(JSONObject dest) {
        if (dest == null) {
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{57009, 193, 195, 212, 221, 222, 208, 213, 238, 196, 195, 221}), url);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{35713, 241, 243, 228, 237, 238, 224, 229, 222, 242, 232, 251, 228}), preloadSize);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{56877, 65, 66, 76, 73, 114, 89, 68, 64, 72}), duration);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{13619, 86, 65, 65, 92, 65, 108, 80, 92, 87, 86}), errorCode);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{7813, 224, 247, 247, 234, 247, 218, 232, 224, 246, 246, 228, 226, 224}), errorMessage);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{6759, 2, 21, 21, 8, 21, 56, 10, 2, 20, 20, 6, 0, 2, 56, 20, 2, 21, 17, 2, 21}), errorDetail);
            // Video info is added only after every own field succeeded. A throw from it is
            // printed, and the fields already written are kept.
            putVideoInfo(dest);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
