/*
 * Holds one result of a cache lookup: the ad JSON object, if there is one, and an int code for why
 * it is missing. setTimestamp writes into that same object in place, so anyone holding the
 * reference sees the new value.
 */
package com.qq.e.comm.plugin.cache;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheItem {
  private JSONObject data;
  /** Why next() gave no data: 1 empty store, 2 no current item, 3 filtered; 0 with data. */
  private int index;

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  /**
   * Does nothing when no data is set. A JSONException from put is swallowed, so the object is left
   * without the timestamp.
   */
  public void setTimestamp(long timestamp) {
    if (data == null) {
      return;
    }
    try {
      data.put(decrypt_string.decrypt(new int[]{63816, 41, 44, 26, 45, 60, 61, 58, 38, 28, 33, 37, 45}), timestamp);
    } catch (JSONException e) {
    }
  }

  public void setData(JSONObject data) {
    this.data = data;
  }

  public JSONObject getData() {
    return data;
  }
}
