/*
 * Turns an order response into an OrderPayload by reading a nested object under a fixed key and
 * copying seven fields from it through JsonParser's typed getters; if that nested object is
 * absent, the payload is returned with none of its setters called.
 */
package com.vivo.sdkplugin.response;

import com.common.decrypt_string;
import com.vivo.sdkplugin.model.OrderPayload;
import com.vivo.unionsdk.http.DataParser;
import com.vivo.unionsdk.http.ResponseData;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class OrderResponseParser extends DataParser {
    @Override
    protected ResponseData parseData(JSONObject response) {
        OrderPayload payload = new OrderPayload();
        JSONObject data = JsonParser.getJSONObject(response, decrypt_string.decrypt(new int[]{3270, 162, 167, 178, 167}));
        // Every setter is skipped when the nested object is missing, so callers get a payload with
        // fields unset rather than null.
        if (data != null) {
            payload.setCode(JsonParser.getInt(data, decrypt_string.decrypt(new int[]{22628, 5, 7, 7, 11, 17, 10, 16, 48, 29, 20, 1})));
            payload.setMessage(JsonParser.getString(data, decrypt_string.decrypt(new int[]{60943, 123, 102, 98, 106, 90, 127, 95, 125, 96, 98, 127, 123})));
            payload.setStatus(JsonParser.getInt(data, decrypt_string.decrypt(new int[]{14657, 53, 40, 44, 36, 0, 55, 32, 40, 45, 32, 35, 45, 36})));
            payload.setContent(JsonParser.getString(data, decrypt_string.decrypt(new int[]{38233, 40, 44, 48, 45, 14, 56, 43, 55, 9, 43, 54, 52, 41, 45})));
            payload.setExtra(JsonParser.getString(data, decrypt_string.decrypt(new int[]{33608, 61, 61, 33, 44})));
            String typeKey = decrypt_string.decrypt(new int[]{50910, 185, 191, 179, 187, 138, 167, 174, 187});
            payload.setType(JsonParser.getInt(data, typeKey));
            payload.setMode(JsonParser.getInt(data, decrypt_string.decrypt(new int[]{1238, 191, 184, 162, 179, 164, 160, 183, 186})));
        }

        return payload;
    }
}
