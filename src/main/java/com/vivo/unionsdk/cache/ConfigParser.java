/*
 * Parses the config response: an object inside the payload holds a string field whose text is
 * itself JSON, and each of its keys is copied with its value as text into a map wrapped in
 * ResponseData.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.unionsdk.http.DataParser;
import com.vivo.unionsdk.http.ResponseData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

class ConfigParser extends DataParser {
    public ConfigParser(Context context) {
    }

    @Override
    protected ResponseData parseData(JSONObject data) {
        JSONObject datasObj;
        try {
            // The inner value is read as text and parsed a second time, so a missing field or
            // malformed text throws.
            String dataStr = data.getJSONObject(decrypt_string.decrypt(new int[]{14355,119,114,103,114 })).getString(decrypt_string.decrypt(new int[]{5717,35,52,57,32,48 }));
            datasObj = new JSONObject(dataStr);
            Map map = new HashMap();
            Iterator<String> it = datasObj.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = datasObj.getString(key);
                map.put(key, value);
            }
            ResponseData responseData = new ResponseData();
            responseData.setData(map);
            return responseData;
        } catch (Throwable th) {
            // Any failure is rethrown unchanged, without wrapping; the throw keyword only tells
            // the compiler that the method ends here.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked JSON exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
