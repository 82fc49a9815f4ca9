/*
 * Returns the whole response as a string when its code is 1, after logging it along with its code
 * and message. Any other code throws a RequestException mapped through ErrorMessages, and a null
 * input returns null.
 */
package com.vivo.mobilead.parser;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.errorcode.ErrorMessages;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class RawJsonParser extends BaseResponseParser {

    @Override
    protected Object parseBody(JSONObject jsonObject) throws RequestException {
        String result = null;

        if (jsonObject != null) {
            VADLog.d(decrypt_string.decrypt(new int[]{43311, 127, 67, 90, 72, 70, 65, 127, 78, 93, 92, 74, 93}), decrypt_string.decrypt(new int[]{25990, 246, 231, 244, 245, 227, 194, 231, 242, 231, 188,
                    166}) + jsonObject);
            // The tag is the same label as in the first log call and is reused by the later log.
            String tag = decrypt_string.decrypt(new int[]{43311, 127, 67, 90, 72, 70, 65, 127, 78, 93, 92, 74, 93});
            int code = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{188, 223, 211, 216, 217}), jsonObject);
            String msg = JsonParserUtil.getString(decrypt_string.decrypt(new int[]{10288, 93, 85, 67, 67, 81, 87, 85}), jsonObject);
            VADLog.d(tag, decrypt_string.decrypt(new int[]{39882, 186, 171, 184, 185, 175, 234, 185, 174, 161, 234, 169, 165,
                    164, 172, 163, 173, 230, 234, 169, 165, 174, 175, 240, 234}) + code + decrypt_string.decrypt(new int[]{45461, 181, 248, 230, 242, 175, 181}) + msg);

            switch (code) {
                case 1:
                    // The full object is returned, code and message included, not just one field,
                    // so callers parse it again for the fields they need.
                    result = jsonObject.toString();
                    break;
                default:
                    throw new RequestException(ErrorMessages.getErrorCode(code), ErrorMessages.getMessageOrDefault(code, msg));
            }
        }

        return result;
    }
}
