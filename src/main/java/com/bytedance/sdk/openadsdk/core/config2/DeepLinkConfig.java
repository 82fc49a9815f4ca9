/*
 * Reads an optional nested section of an ad JSON into a URL and an integer link type, and can
 * write them back into a root object with toJson. Static helpers take an AdModel, fetch its
 * DeepLinkConfig and treat a null model or config as "no link". isDirectLink needs a non-empty URL
 * with type 1, and isIndirectLink needs one with type 0. Any other type, such as 2, matches
 * neither.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

public class DeepLinkConfig {

  private int linkType;
  private String url;

  /**
   * A null root or a missing section leaves url null and linkType 0. If the section is present,
   * optString yields an empty string for an absent key, and hasUrl treats that the same as null.
   */
  public DeepLinkConfig(JSONObject root) {
    if (root == null) {
      return;
    }
    JSONObject section = root.optJSONObject(decrypt_string.decrypt(new int[]{938, 201, 198, 197, 223, 206, 245, 205, 203, 199, 207, 245, 195, 196, 204, 197}));
    if (section != null) {
      this.url = section.optString(decrypt_string.decrypt(new int[]{19655, 164, 171, 168, 178, 163, 152, 160, 166, 170, 162, 152, 178, 181, 171}));
      this.linkType = section.optInt(decrypt_string.decrypt(new int[]{45280, 131, 140, 143, 149, 132, 191, 135, 129, 141, 133, 191, 148, 153, 144, 133}));
    }
  }

  /**
   * The child object is nested under the root. If put throws, the trace is printed and the root
   * may be left without the section.
   */
  public void toJson(JSONObject root) {
    JSONObject child = new JSONObject();
    try {
      child.put(decrypt_string.decrypt(new int[]{44353, 34, 45, 46, 52, 37, 30, 38, 32, 44, 36, 30, 52, 51, 45}), this.url);
      child.put(decrypt_string.decrypt(new int[]{17104, 179, 188, 191, 165, 180, 143, 183, 177, 189, 181, 143, 164, 169, 160, 181}), this.linkType);
      root.put(decrypt_string.decrypt(new int[]{59902, 157, 146, 145, 139, 154, 161, 153, 159, 147, 155, 161, 151, 144, 152, 145}), child);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static boolean hasUrl(AdModel adModel) {
    DeepLinkConfig config = getConfig(adModel);
    if (config == null) {
      return false;
    }
    // n is 1 exactly when the URL is non-null and non-empty.
    int n = TextUtils.isEmpty(config.url)
        ? 0 : 1;
    return n == 1;
  }

  public static String getUrl(AdModel adModel) {
    DeepLinkConfig config = getConfig(adModel);
    // A null model or config gives a decoded constant instead of null. A config that exists but
    // was never given a URL still returns its null or empty url.
    return config == null
        ? decrypt_string.decrypt(new int[]{52772})
        : config.url;
  }

  private static DeepLinkConfig getConfig(AdModel adModel) {
    if (adModel == null) {
      return null;
    }
    return adModel.getDeepLinkConfig();
  }

  /**
   * Falls back to 0 with no config. isIndirectLink still stays false in that case, because hasUrl
   * is checked first.
   */
  private static int getLinkType(AdModel adModel) {
    DeepLinkConfig config = getConfig(adModel);
    return config == null ? 0 : config.linkType;
  }

  public static boolean isDirectLink(AdModel adModel) {
    return hasUrl(adModel) && getLinkType(adModel) == 1;
  }

  public static boolean isIndirectLink(AdModel adModel) {
    return hasUrl(adModel) && getLinkType(adModel) == 0;
  }

  public String getOpenUrl() {
    return url;
  }

  /** 2 means the web page is the fallback when the app cannot be opened. */
  public int getWebUrlType() {
    return linkType;
  }
}
