/*
 * Supplies the per-item JSON format for ActivityInfoHolder lists handled by EntityListCodec. Each
 * entry becomes one JSON object with a name, five integer attributes and an optional processName,
 * and parseItem rebuilds a fresh holder from such an object. Malformed JSON is logged and gives
 * null, which parseList skips, so one bad entry does not lose the rest of the list.
 */
package com.vivo.adloadsdk.manager.entity;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.AdLogger;
import com.vivo.adloadsdk.JsonUtils2;
import com.vivo.adloadsdk.loader.ActivityInfoHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面资源相关实体对象与Json字符串相互转换类
 */
public class MaterialCodec extends EntityListCodec<ActivityInfoHolder> {

    @Override
    public ActivityInfoHolder parseItem(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // processName can be missing from the object, because serializeItem omits it when it
            // is null or empty; what is read back then depends on JsonUtils2.getString.
            ActivityInfoHolder holder = new ActivityInfoHolder();
            holder.name = JsonUtils2.getString(decrypt_string.decrypt(new int[]{37764,234,229,233,225}), jsonObject);
            holder.launchMode = JsonUtils2.getInt(decrypt_string.decrypt(new int[]{43922,254,243,231,252,241,250,223,253,246,247}), jsonObject);
            holder.theme = JsonUtils2.getInt(decrypt_string.decrypt(new int[]{49046,226,254,243,251,243}), jsonObject);
            holder.softInputMode = JsonUtils2.getInt(decrypt_string.decrypt(new int[]{48724,39,59,50,32,29,58,36,33,32,25,59,48,49}), jsonObject);
            holder.configChanges = JsonUtils2.getInt(decrypt_string.decrypt(new int[]{8377,218,214,215,223,208,222,250,209,216,215,222,220,202}), jsonObject);
            holder.screenOrientation = JsonUtils2.getInt(decrypt_string.decrypt(new int[]{6832,195,211,194,213,213,222,255,194,217,213,222,196,209,196,217,223,222}), jsonObject);
            holder.processName = JsonUtils2.getString(decrypt_string.decrypt(new int[]{36067,147,145,140,128,134,144,144,173,130,142,134}), jsonObject);
            return holder;
        } catch (JSONException e) {
            AdLogger.logException(decrypt_string.decrypt(new int[]{41564,12,48,41,59,53,50,29,63,40,53,42,53,40,37,21,50,58,51,31,51,50,42,57,46,40,57,46}), decrypt_string.decrypt(new int[]{19494,64,84,73,75,108,85,73,72,6,67,84,84,73,84}), e);
        }
        // null marks a failed entry, and EntityListCodec.parseList leaves it out of the result.
        return null;
    }

    @Override
    public String serializeItem(ActivityInfoHolder activityInfo) {
        // name and the five int fields are always put into the map, with the ints boxed; only
        // processName depends on its content.
        Map<String, Object> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{52624,254,241,253,245}), activityInfo.name);
        map.put(decrypt_string.decrypt(new int[]{24040,132,137,157,134,139,128,165,135,140,141}), activityInfo.launchMode);
        map.put(decrypt_string.decrypt(new int[]{36134,82,78,67,75,67}), activityInfo.theme);
        map.put(decrypt_string.decrypt(new int[]{2759,180,168,161,179,142,169,183,178,179,138,168,163,162}), activityInfo.softInputMode);
        map.put(decrypt_string.decrypt(new int[]{61682,145,157,156,148,155,149,177,154,147,156,149,151,129}), activityInfo.configChanges);
        map.put(decrypt_string.decrypt(new int[]{29572,247,231,246,225,225,234,203,246,237,225,234,240,229,240,237,235,234}), activityInfo.screenOrientation);

        // A null or empty processName is left out rather than written, so it is never stored as an
        // empty value.
        if (!TextUtils.isEmpty(activityInfo.processName)) {
            map.put(decrypt_string.decrypt(new int[]{5649,97,99,126,114,116,98,98,95,112,124,116}), activityInfo.processName);
        }

        // Key order in the string follows HashMap iteration and is not meaningful, since parseItem
        // looks keys up by name.
        return new JSONObject(map).toString();
    }
}
