/*
 * Sends a GET request through UrlSender to a URL taken either from a JSON field or from an
 * AdInfo2, skipping null inputs and empty URLs.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.stats.AdRequestParams;
import com.qq.e.comm.plugin.adinfo.AdInfo2;

import org.json.JSONObject;

public class LinkOpener {

  public static void openJsonLink(AdRequestParams adRequestParams, JSONObject jsonObject) {
    if (null != adRequestParams && null != jsonObject) {
      // The JSON link is followed only when the ad count is not exactly 1. A missing field makes
      // optString return an empty string, which openUrl ignores.
      if (adRequestParams.getAdCount() != 1) {
        openUrl(jsonObject.optString(decrypt_string.decrypt(new int[]{10083, 10, 19, 60, 19, 10, 13, 4, 60, 22, 17, 15})));
      }
    }
  }

  public static void openLink(AdInfo2 adInfo2) {
    if (null != adInfo2 && adInfo2.shouldOpenUrl()) {
      openUrl(adInfo2.getOpenUrl());
    }
  }

  /**
   * 开启链接
   */
  private static void openUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    UrlSender.sendGetRequest(url, true);
  }
}
