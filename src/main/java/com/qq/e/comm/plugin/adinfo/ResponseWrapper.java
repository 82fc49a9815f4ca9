/*
 * Wraps a response JSON object and extracts one nested object into the public data field once, at
 * construction. A null response gives null data, and toString then returns a fixed string instead
 * of throwing.
 */
package com.qq.e.comm.plugin.adinfo;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ResponseWrapper {

  private JSONObject json;
  public JSONObject data;

  public ResponseWrapper(JSONObject json) {
    this.json = json;
    data = json == null ? null : json.optJSONObject(decrypt_string.decrypt(new int[] { 10325, 37, 57, 52, 44, 54, 51, 50 }));
  }

  public JSONObject getJson() {
    return json;
  }

  @Override
  public String toString() {
    return json == null ? decrypt_string.decrypt(new int[] { 15032, 195, 197 }) : json.toString();
  }
}
