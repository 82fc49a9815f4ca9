/*
 * Packs a list of entities into one string by appending each item's serialized form followed by a
 * separator, and splits such a string back into pieces that the subclass's parseItem turns into
 * entities. MaterialCodec and TagCodec supply the per-item JSON format.
 */
package com.vivo.adloadsdk.manager.entity;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.AdLogger;
import com.vivo.adloadsdk.loader.ComponentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 实体对象列表与Json字符串相互转换类
 *
 * @param <T> 组件实体类型
 */
public abstract class EntityListCodec<T extends ComponentInfo> {
    // 字符串转换实体对象
    public List<T> parseList(String json) {
        if (!TextUtils.isEmpty(json)) {
            // split treats its argument as a regular expression and drops trailing empty strings,
            // so a separator after the last item adds no empty piece.
            String[] jsonArray = json.split(decrypt_string.decrypt(new int[]{41746,52,52}));

            // A non-empty input made only of separators splits into zero pieces and returns null;
            // otherwise a list is returned even if every piece fails to parse.
            if (jsonArray != null && jsonArray.length > 0) {
                List<T> infoList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length; i++) {
                    T item = parseItem(jsonArray[i]);

                    // Pieces for which parseItem returns null are skipped, so the result can be
                    // shorter than the number of pieces; each kept item is logged through its
                    // toString.
                    if (item != null) {
                        infoList.add(item);
                        String logTag = decrypt_string.decrypt(new int[]{58897,49,112,117,117,49}) + item.toString();
                        AdLogger.log(decrypt_string.decrypt(new int[]{25835,168,132,134,155,132,133,142,133,159,152,168,132,133,157,142,153,159,142,153}), logTag);
                    }
                }

                return infoList;
            }
        }
        return null;
    }

    // 实体对象转换字符串
    public String serializeList(List<T> infoList) {
        String json;
        // A null or empty list serializes to a fixed string instead of an empty concatenation.
        if (infoList != null && !infoList.isEmpty()) {
            StringBuilder listJson = new StringBuilder();
            // Every item, the last included, is followed by the separator.
            for (T info : infoList) {
                listJson.append(serializeItem(info));
                listJson.append(decrypt_string.decrypt(new int[]{6521,95,95}));
            }
            json = listJson.toString();
        } else {
            json = decrypt_string.decrypt(new int[]{47244});
        }
        return json;
    }

    // 解析Json字符串
    public abstract T parseItem(String json);
    // 转换Json字符串
    public abstract String serializeItem(T item);
}
