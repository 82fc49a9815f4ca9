/*
 * Builds ReportItemImpl objects for the report cache and packs a list of them into one JSON
 * payload. Each item's content string is parsed back into JSON, gathered into an array, and stored
 * under a single key of the base object from ReportInfoBuilder.newJsonBuilder.
 */
package com.qq.e.comm.plugin.cache3;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonWrapper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

class ReportItemFactory {

  private static final AtomicInteger idCounter = new AtomicInteger(1);

  // 获取Item对象
  static ReportItemImpl createItem(int itemId, String content) {
    return new ReportItemImpl(itemId, content);
  }

  static ReportItemImpl obtainItem(IntParamBuilder event) {
    // The item comes from gdtadv.getobjresult with the builder as argument and is cast; a result
    // of another type throws ClassCastException.
    return (ReportItemImpl) gdtadv.getobjresult(3, 1, event);
  }

  // 将一组Item对象转换成Json对象
  static JSONObject toJson(List<ReportItemImpl> events) {
    // The size is never negative, so this acts as an empty check; null or empty input returns
    // null, not an empty payload.
    if (events == null || events.size() <= 0) {
      return null;
    }
    JSONArray list = new JSONArray();
    for (int i = 0; i < events.size(); i++) {
      ReportItemImpl entry = events.get(i);
      JsonWrapper obj = new JsonWrapper(entry.getContent());
      list.put(obj.getJson());
    }
    JsonWrapper builder = ReportInfoBuilder.newJsonBuilder();
    builder.put(decrypt_string.decrypt(
        new int[]{23212, 220, 201, 222, 202, 223}), list);
    return builder.getJson();
  }
}
