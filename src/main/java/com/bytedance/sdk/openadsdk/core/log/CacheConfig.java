/*
 * Holds four cache settings: a count, an age, a size in megabytes and an enabled flag. They are
 * parsed from JSON text or an object and written back as JSON by toString. CacheInitializer reads
 * these values when it builds its logger configuration.
 */
package com.bytedance.sdk.openadsdk.core.log;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存配置
 */
public class CacheConfig {

  private int maxCount;
  private int maxAge;
  /**
   * Megabytes; CacheInitializer multiplies by 1024*1024 to get bytes, so 5 becomes 5242880.
   */
  private int maxSizeMb;
  private boolean enabled;

  public int getMaxCount() {
    return maxCount;
  }

  public void setMaxCount(int maxCount) {
    this.maxCount = maxCount;
  }

  public int getMaxAge() {
    return maxAge;
  }

  public void setMaxAge(int maxAge) {
    this.maxAge = maxAge;
  }

  public int getMaxSizeMb() {
    return maxSizeMb;
  }

  public void setMaxSizeMb(int maxSizeMb) {
    this.maxSizeMb = maxSizeMb;
  }


  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }


  /**
   * Gives null both for null or empty text and for text that is not a JSON object; the two cases
   * differ only in the warning that the parse failure logs.
   */
  public static CacheConfig parseJson(String jsonStr) {
    if (TextUtils.isEmpty(jsonStr)) {
      return null;
    }
    try {
      JSONObject json = new JSONObject(jsonStr);
      return CacheConfig.fromJson(json);
    } catch (JSONException e) {
      String tag = decrypt_string.decrypt(new int[]{40108, 239, 224, 195, 203, 239, 195, 194, 202, 197, 203});
      String msg = decrypt_string.decrypt(new int[]{26122, 122, 107, 120, 121, 111, 42, 108, 107, 99, 102, 111, 110, 48}) + e;
      Logger2.warn(tag, msg);
      return null;
    }
  }

  /**
   * 从JSON对象解析缓存配置
   */
  public static CacheConfig fromJson(JSONObject json) {
    // Missing or non-numeric keys default to 0 through optInt and to false through optBoolean, so
    // an empty object yields a disabled config with every limit 0.
    if (json == null) {
      return null;
    }

    // The setters here are the only way values are filled; no validation of ranges or negatives is
    // done.
    CacheConfig config = new CacheConfig();
    config.setMaxAge(json.optInt(decrypt_string.decrypt(new int[]{30950, 131, 158, 150, 143, 148, 131, 185, 130, 135, 159, 149})));
    config.setMaxCount(json.optInt(decrypt_string.decrypt(new int[]{35604, 120, 123, 115, 75, 120, 113, 98, 113, 120})));
    config.setMaxSizeMb(json.optInt(decrypt_string.decrypt(new int[]{51661, 160, 172, 181, 146, 190, 164, 183, 168})));
    config.setEnabled(json.optBoolean(decrypt_string.decrypt(new int[]{33305, 112, 106, 70, 118, 105, 124, 119})));
    return config;
  }

  @Override
  public String toString() {
    JSONObject json = new JSONObject();
    try {
      // With int and boolean values, put throws only for a null key. If that happens, the catch
      // prints the trace and the keys written so far are returned.
      json.put(decrypt_string.decrypt(new int[]{8831, 26, 7, 15, 22, 13, 26, 32, 27, 30, 6, 12}), getMaxAge());
      json.put(decrypt_string.decrypt(new int[]{31470, 130, 129, 137, 177, 130, 139, 152, 139, 130}), getMaxCount());
      json.put(decrypt_string.decrypt(new int[]{1486, 163, 175, 182, 145, 189, 167, 180, 171}), getMaxSizeMb());
      json.put(decrypt_string.decrypt(new int[]{65400, 17, 11, 39, 23, 8, 29, 22}), isEnabled());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json.toString();
  }
}
