/*
 * Builds EventRecord objects for the report cache and packs a list of them into one JSON payload.
 * Each record's content string is parsed back into JSON, collected into an array, and the array is
 * put under a single key of the base object from ReportInfoBuilder.newJsonBuilder.
 */
package com.qq.e.comm.plugin.cache3;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.JsonWrapper;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

public class ReportEntryFactory {

  private static final AtomicInteger idCounter = new AtomicInteger(1);

  // 获取Entry对象
  static EventRecord createEntry(int id, String content) {
    return new EventRecord(id, content);
  }

  static EventRecord obtainEntry(ReportEvent event) {
    // The record comes from gdtadv.getobjresult with the event as argument and is cast, so a
    // result of another type throws ClassCastException.
    return (EventRecord) gdtadv.getobjresult(29, 1, event);
  }

  // 将一组Entry对象转换成Json对象
  static JSONObject toJson(List<EventRecord> events) {
    // Null or empty input gives null rather than an empty payload, so callers must check for null.
    if (events == null || events.size() == 0) {
      return null;
    }
    JSONArray list = new JSONArray();
    for (int i = 0; i < events.size(); i++) {
      EventRecord entry = events.get(i);
      JsonWrapper obj = new JsonWrapper(entry.getContent());
      list.put(obj.getJson());
    }
    JsonWrapper builder = ReportInfoBuilder.newJsonBuilder();
    builder.put(decrypt_string.decrypt(new int[]{30624, 197, 214, 197, 206, 212, 211}),
        list);
    return builder.getJson();
  }
}
