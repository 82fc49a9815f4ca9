/*
 * Turns a single-ad response into an AdModel. It logs the full response, then reads and logs the
 * code and message. For code 1, the data object is handed to AdModelManager.parse, even when it is
 * missing. Any other code throws a RequestException with the code mapped through ErrorMessages. A
 * null input returns null.
 */
package com.vivo.mobilead.parser;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdModelManager;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.errorcode.ErrorMessages;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AdModelParser extends BaseResponseParser {

    @Override
    protected Object parseBody(JSONObject jsonObject) throws RequestException, JSONException {
        AdModel adModel = null;
        if (jsonObject != null) {
            VADLog.d(decrypt_string.decrypt(new int[]{53087, 12, 43, 45, 62, 43, 58, 56, 38, 18, 62, 49, 62, 56, 58, 45}), decrypt_string.decrypt(new int[]{61374, 206, 223, 204, 205, 219, 250, 223, 202, 223,
                    132, 158}) + jsonObject);
            // The tag is the same label as in the first log call and is reused by the logs below.
            String tag = decrypt_string.decrypt(new int[]{53087, 12, 43, 45, 62, 43, 58, 56, 38, 18, 62, 49, 62, 56, 58, 45});
            int code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{1012, 151, 155, 144, 145}), jsonObject);
            String msg = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{23568, 125, 117, 99, 99, 113, 119, 117}), jsonObject);
            VADLog.d(tag, decrypt_string.decrypt(new int[]{32896, 240, 225, 242, 243, 229, 160, 243, 228, 235, 160, 227, 239, 238, 230, 233, 231, 172, 160, 227, 239, 228, 229, 186, 160}) + code + decrypt_string.decrypt(new int[]{64360, 72, 5, 27, 15, 82, 72}) + msg);
            switch (code) {
                case 1:
                    JSONObject modelJson = JsonParserUtil.getObject(decrypt_string.decrypt(new int[]{20999, 99, 102, 115, 102}), jsonObject);
                    // Both branches only log. AdModelManager.parse is still called when modelJson
                    // is null.
                    if(modelJson == null){
                        VADLog.d(tag,  decrypt_string.decrypt(new int[]{17273, 45, 17, 28, 89, 29, 24, 13, 24, 89, 16, 10, 89, 23, 12, 21, 21}));
                    }else{
                        VADLog.d(tag,  decrypt_string.decrypt(new int[]{47303, 147, 175, 162, 231, 163, 166, 179, 166, 231, 169, 168, 179, 231, 169, 178, 171, 171}));
                    }
                    adModel = AdModelManager.getInstance().parse(modelJson);
                    break;
                default:
                    throw new RequestException(ErrorMessages.getErrorCode(code), ErrorMessages.getMessageOrDefault(code, msg));
            }

        }
        // Holds null when the input was null; a non-1 code has already thrown.
        return adModel;
    }
}
