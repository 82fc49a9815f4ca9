/*
 * Supplies the per-item JSON format for ReceiverInfo lists handled by EntityListCodec. Each entry
 * is an object with a name and one string that packs all metaValues, each followed by a separator
 * character, and parseItem splits that string back into a list. Malformed JSON is logged and
 * returns null, so parseList skips that entry.
 */
package com.vivo.adloadsdk.manager.entity;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.AdLogger;
import com.vivo.adloadsdk.JsonUtils2;
import com.vivo.adloadsdk.loader.ReceiverInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签相关实体对象与Json字符串相互转换类
 */
public class TagCodec extends EntityListCodec<ReceiverInfo> {

    @Override
    public ReceiverInfo parseItem(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            ReceiverInfo receiverInfo = new ReceiverInfo();
            receiverInfo.name = JsonUtils2.getString(decrypt_string.decrypt(new int[]{3493,203,196,200,192}), jsonObject);
            String metaValueStr = JsonUtils2.getString(decrypt_string.decrypt(new int[]{22421,244,246,225,252,250,251}), jsonObject);

            // An empty or missing packed string leaves metaValues at whatever the new ReceiverInfo
            // starts with, instead of setting an empty list.
            if (!TextUtils.isEmpty(metaValueStr)) {
                // Arrays.asList gives a fixed-size list, so later add or remove calls throw
                // UnsupportedOperationException; split also drops trailing empty strings, removing
                // the empty piece after a final separator.
                receiverInfo.metaValues = Arrays.asList(metaValueStr.split(decrypt_string.decrypt(new int[]{23335,28})));
            }

            return receiverInfo;
        } catch (JSONException e) {
            AdLogger.error(decrypt_string.decrypt(new int[]{59389,173,145,136,154,148,147,175,152,158,152,148,139,152,143,180,147,155,146,190,146,147,139,152,143,137,152,143}),
                    decrypt_string.decrypt(new int[]{34708,242,230,251,249,222,231,251,250,180,241,230,230,251,230}), e);
        }

        return null;
    }

    @Override
    public String serializeItem(ReceiverInfo receiverInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{28089,215,216,212,220}), receiverInfo.name);
        StringBuilder jsonArray = new StringBuilder();
        List<String> metaValues = receiverInfo.metaValues;

        // A null list and an empty list both serialize to an empty string, which parseItem then
        // leaves as unset metaValues.
        if (metaValues != null) {
            for (String data : metaValues) {
                // Every value, the last included, gets a trailing separator; for example, values x
                // and y with separator s give "xsys".
                jsonArray.append(data);
                jsonArray.append(decrypt_string.decrypt(new int[]{22216,243}));
            }
        }

        String meta = jsonArray.toString();
        map.put(decrypt_string.decrypt(new int[]{45010,179,177,166,187,189,188}), meta);
        return new JSONObject(map).toString();
    }
}
