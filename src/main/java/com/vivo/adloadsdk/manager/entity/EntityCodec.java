/*
 * Base for codecs that turn one ComponentInfo subtype into a JSON string and back; null and empty
 * input are handled here, and the format is left to parseItem and serializeItem.
 */
package com.vivo.adloadsdk.manager.entity;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.adloadsdk.loader.ComponentInfo;

/**
 * 实体对象与Json字符串相互转换的基类
 *
 * @param <T> 组件实体类型
 */
public abstract class EntityCodec<T extends ComponentInfo> {

    // 解析Json字符串
    public T decode(String json) {
        T t = null;
        // Through decode, a null or empty string returns null without calling parseItem, and a
        // null from parseItem is passed through unchanged.
        if (!TextUtils.isEmpty(json)) {
            t = parseItem(json);
        }
        return t;
    }

    // 转换Json字符串
    public String encode(T t) {
        // A null entity encodes to a fixed string and never reaches serializeItem.
        if (t == null) {
            return decrypt_string.decrypt(new int[]{62601});
        }

        return this.serializeItem(t);
    }

    public abstract T parseItem(String json);

    public abstract String serializeItem(T t);
}
