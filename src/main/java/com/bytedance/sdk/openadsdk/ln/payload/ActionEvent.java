/*
 * Holds six values for one action record and copies them, followed by the inherited video info,
 * into a caller's JSONObject. Two setter families fill the same six fields. setLabel,
 * setStartTime, setEndTime, setType, setCategory and setAction fill them one way, and setUrl,
 * setPreloadSize, setDuration, setErrorCode, setErrorMessage and setErrorDetail fill them the
 * other way, so whichever call comes last for a slot decides its value. The fields are private,
 * and writeTo is the only method that reads them; it writes them in declaration order.
 */
package com.bytedance.sdk.openadsdk.ln.payload;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * Action event payload.
 */
public class ActionEvent extends BaseVideoInfo {

    public void setLabel(String label) {
        this.label = label;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAction(String action) {
        this.action = action;
    }

    private String label;
    private long startTime;
    private long endTime;
    private int type;
    private String category;
    private String action;

    public ActionEvent() {
    }

    @Override
    public void writeTo(JSONObject dest) {
        // A null destination is ignored rather than thrown on, and nothing is written or logged.
        if (dest == null) {
            return;
        }
        // Each put has its own try. A failure is logged and returns at once, so the keys after it
        // are missing while the ones already written stay in dest.
        try {
            dest.put(decrypt_string.decrypt(new int[]{57009, 193, 195, 212, 221, 222, 208, 213, 238, 196, 195, 221}), label);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{35713, 241, 243, 228, 237, 238, 224, 229, 222, 242, 232, 251, 228}), startTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{56877, 65, 66, 76, 73, 114, 89, 68, 64, 72}), endTime);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{13619, 86, 65, 65, 92, 65, 108, 80, 92, 87, 86}), type);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            dest.put(decrypt_string.decrypt(new int[]{7813, 224, 247, 247, 234, 247, 218, 232, 224, 246, 246, 228, 226, 224}), category);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            // The inherited video info is added inside the last try, so it appears only if every
            // earlier put succeeded. A failure in either is only logged.
            dest.put(decrypt_string.decrypt(new int[]{6759, 2, 21, 21, 8, 21, 56, 10, 2, 20, 20, 6, 0, 2, 56, 20, 2, 21, 17, 2, 21}), action);
            putVideoInfo(dest);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same field as setLabel. For example, setLabel("a") followed by setUrl("b") leaves
     * "b" to be written under the first key.
     */
    public void setUrl(String value) {
        this.label = value;
    }

    public void setPreloadSize(long value) {
        this.startTime = value;
    }

    public void setDuration(long value) {
        this.endTime = value;
    }

    public void setErrorCode(int value) {
        this.type = value;
    }

    public void setErrorMessage(String value) {
        this.category = value;
    }

    public void setErrorDetail(String value) {
        this.action = value;
    }
}
