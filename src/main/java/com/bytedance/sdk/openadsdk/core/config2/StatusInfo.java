/*
 * Carries a status response with four fields: status, code, message and tag. It can be built from
 * JSON text or from a JSONObject and turned back into a JSON string. The string parse delegates to
 * the object parse. If the text is malformed, it logs the error and returns an empty instance
 * whose status is 0, so isSuccess reports false. Success depends on the status field alone.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusInfo {

    private int status;
    private int code;
    private String message;
    private String tag;

    /**
     * Catches only JSONException. Any other error from building the object is not handled here.
     */
    public static StatusInfo parse(String jsonStr) {
        try {
            return parse(new JSONObject(jsonStr));
        } catch (JSONException e) {
            Logger2.log(decrypt_string.decrypt(new int[]{
                    8325, 201, 236, 243, 224, 214, 225, 238, 198, 234, 235, 227,
                    236, 226
            }), decrypt_string.decrypt(new int[]{
                    25280, 176, 161, 178, 179, 165, 224, 166, 161, 169, 172, 165,
                    164, 250
            }) + e);
        }
        // Reached only after a parse failure. It yields status 0, code 0, and null message and
        // tag.
        return new StatusInfo();
    }

    /**
     * Needs a non-null object. Missing keys give 0 for the numbers and an empty string for the
     * texts.
     */
    public static StatusInfo parse(JSONObject json) {
        StatusInfo si = new StatusInfo();
        si.setStatus(json.optInt(decrypt_string.decrypt(new int[]{
                46445, 12, 9, 50, 1, 4, 27, 8, 50, 30, 25, 12, 25, 24, 30
        })));
        si.setCode(json.optInt(decrypt_string.decrypt(new int[]{
                61142, 183, 166, 166, 137, 191, 178
        })));
        si.setMessage(json.optString(decrypt_string.decrypt(new int[]{
                61790, 46, 63, 44, 42, 48, 59, 44
        })));
        si.setTag(json.optString(decrypt_string.decrypt(new int[]{
                29052, 15, 25, 31, 9, 14, 25, 35, 23, 25, 5
        })));
        return si;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{
                    53078, 55, 50, 9, 58, 63, 32, 51, 9, 37, 34, 55, 34, 35, 37
            }), getStatus());
            json.put(decrypt_string.decrypt(new int[]{
                    34118, 39, 54, 54, 25, 47, 34
            }), getCode());
            json.put(decrypt_string.decrypt(new int[]{
                    27317, 197, 212, 199, 193, 219, 208, 199
            }), getMessage());
            json.put(decrypt_string.decrypt(new int[]{
                    11667, 224, 246, 240, 230, 225, 246, 204, 248, 246, 234
            }), getTag());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getTag() {
        return tag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Only status 1 counts as success. The code field is not consulted.
     */
    public boolean isSuccess() {
        return status == 1;
    }
}
