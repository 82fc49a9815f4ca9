/*
 * Wraps a JSONObject so callers can build or parse JSON without handling JSONException. Each
 * constructor leaves a non-null object. Each put silently skips empty names and logs errors
 * instead of throwing. The put methods return this, so calls can be chained.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {

  private static final String TAG = JsonWrapper.class.getName();

  private JSONObject json;

  public JsonWrapper() {
    json = new JSONObject();
  }

  public JsonWrapper(JSONObject json) {
    this.json = json == null ? new JSONObject() : json;
  }

  public JsonWrapper(String src) {
    try {
      // Null text, blank text, or text equal to a fixed marker after lowercasing gives an empty
      // object without a parse attempt. Malformed text is logged and also gives an empty object.
      if (src == null || src.trim().isEmpty() || src.toLowerCase().equals(decrypt_string.decrypt(new int[] { 27848, 166, 189, 164, 164 }))) {
        json = new JSONObject();
      } else {
        json = new JSONObject(src);
      }
    } catch (JSONException e) {
      Logger2.errorWithThrowable(TAG, e.getMessage(), e);
      json = new JSONObject();
    }
  }

  /**
   * 直接解析字符串生成json wrapper
   */
  public static JsonWrapper fromString(String src) {
    return new JsonWrapper(src);
  }

  /**
   * JSONObject rejects NaN and infinite doubles with JSONException, which is caught and logged,
   * leaving the object unchanged.
   */
  public JsonWrapper put(String name, double value) {
    try {
      if (!TextUtils.isEmpty(name)) {
        json.put(name, value);
      }
    } catch (JSONException e) {
      Logger2.errorWithThrowable(TAG, e.getMessage(), e);
    }
    return this;
  }

  public JsonWrapper put(String name, int value) {
    try {
      if (!TextUtils.isEmpty(name)) {
        json.put(name, value);
      }
    } catch (JSONException e) {
      Logger2.errorWithThrowable(TAG, e.getMessage(), e);
    }
    return this;
  }

  public JsonWrapper put(String name, long value) {
    try {
      if (!TextUtils.isEmpty(name)) {
        json.put(name, value);
      }
    } catch (JSONException e) {
      Logger2.errorWithThrowable(TAG, e.getMessage(), e);
    }
    return this;
  }

  public JsonWrapper put(String name, Object value) {
    try {
      // A null value is skipped rather than passed on, so it cannot remove an existing key the way
      // JSONObject.put with null would.
      if (!TextUtils.isEmpty(name) && value != null) {
        json.put(name, value);
      }
    } catch (JSONException e) {
      Logger2.errorWithThrowable(TAG, e.getMessage(), e);
    }
    return this;
  }

  public JsonWrapper put(String name, String value) {
    try {
      // Null or empty values are skipped, unlike the Object overload, which only skips null.
      if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
        json.put(name, value);
      }
    } catch (JSONException e) {
      Logger2.errorWithThrowable(TAG, e.getMessage(), e);
    }
    return this;
  }

  public JsonWrapper put(String name, boolean value) {
    try {
      if (!TextUtils.isEmpty(name)) {
        json.put(name, value);
      }
    } catch (JSONException e) {
      Logger2.errorWithThrowable(TAG, e.getMessage(), e);
    }
    return this;
  }

  /**
   * Returns the held object itself, so changes made through it show up in toString and later puts.
   */
  public JSONObject getJson() {
    return json;
  }

  @Override
  public String toString() {
    return json.toString();
  }
}
