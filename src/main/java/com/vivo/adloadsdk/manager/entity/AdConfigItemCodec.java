/*
 * Converts an AdConfigItem to and from one JSON object string, relying on EntityCodec's encode and
 * decode for null handling. serializeItem copies the five fields into a map and lets JSONObject
 * render it; parseItem reads them back through JsonUtils2 into a fresh AdConfigItem. A
 * JSONException while parsing discards the whole record: it is logged and null is returned.
 */
package com.vivo.adloadsdk.manager.entity;

import com.common.decrypt_string;
import com.vivo.adloadsdk.AdLogger;
import com.vivo.adloadsdk.JsonUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件配置项实体对象与Json字符串相互转换类
 */
public class AdConfigItemCodec extends EntityCodec<AdConfigItem> {

    @Override
    public String serializeItem(AdConfigItem item) {
        // Key order in the output string follows HashMap iteration and carries no meaning, because
        // parseItem looks each key up by name.
        Map<String, Object> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{46702,30,2,27,9,7,0,61,24}), item.priority);
        map.put(decrypt_string.decrypt(new int[]{62597,245,233,240,226,236,235,196,245,236,211,224,247,246,236,234,235}), item.retryCount);
        map.put(decrypt_string.decrypt(new int[]{26985,8,25,25,5,16,39,12,29,61,16,25,12}), item.ids);
        map.put(decrypt_string.decrypt(new int[]{52891,238,233,247}), item.url);
        map.put(decrypt_string.decrypt(new int[]{61073,252,245,164}), item.md5);
        return new JSONObject(map).toString();
    }

    @Override
    public AdConfigItem parseItem(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            AdConfigItem item = new AdConfigItem();
            item.priority = JsonUtils2.getInt(decrypt_string.decrypt(new int[]{21761,113,109,116,102,104,111,82,119}), jsonObject);
            item.retryCount = JsonUtils2.getInt(decrypt_string.decrypt(new int[]{20645,213,201,208,194,204,203,228,213,204,243,192,215,214,204,202,203}), jsonObject);
            JSONArray jsonArray = JsonUtils2.getArray(decrypt_string.decrypt(new int[]{58800,209,192,192,220,201,254,213,196,228,201,192,213}), jsonObject);
            // A list is always assigned, even when the array is absent, so decoded items get an
            // empty ids list rather than null.
            List<Integer> ids = new ArrayList<>();

            // jsonArray.getInt throws JSONException for a non-numeric element, which reaches the
            // catch below and loses the whole item, not just that id.
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                ids.add(jsonArray.getInt(i));
            }

            item.ids = ids;
            item.url = JsonUtils2.getString(decrypt_string.decrypt(new int[]{39771,46,41,55}), jsonObject);
            item.md5 = JsonUtils2.getString(decrypt_string.decrypt(new int[]{35330,111,102,55}), jsonObject);
            return item;
        } catch (JSONException e) {
            AdLogger.error(decrypt_string.decrypt(new int[]{48315,249,218,200,222,235,215,206,220,210,213,248,212,213,205,222,201,207,222,201}),
                    decrypt_string.decrypt(new int[]{27328,166,178,175,173,138,179,175,174,224,165,178,178,175,178}), e);
        }
        // This null is what EntityCodec.decode hands back to its caller on a parse failure.
        return null;
    }
}
