/*
 * Holds SDK identity settings (name, platform, channel, version, token) and download-button texts.
 * The no-argument constructor fills all five identity fields with fixed strings. The JSON
 * constructor first copies four of them through SdkConfigParser, then sets name to a fixed string
 * and gives each of the other four its own fixed default when the parsed value is empty.
 */
package com.qq.e.comm.plugin.adinfo;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

public class SdkConfig {
  String version;
  String name;
  String platform;
  String channel;
  String token;

  SdkConfig() {
    name     = decrypt_string.decrypt(new int[]{16984, 80019, 69931, 68691, 118053});
    platform = decrypt_string.decrypt(new int[]{19154, 66777, 116143, 66815});
    channel  = decrypt_string.decrypt(new int[]{65399, 98704, 98714, 110972, 94218});
    version  = decrypt_string.decrypt(new int[]{17207, 80380, 69700, 71870, 117746});
    token    = decrypt_string.decrypt(new int[]{11269, 87758, 98166, 85590, 94981});
  }

  SdkConfig(JSONObject jsonObject) {
    // Runs first so the empty checks below see the parsed values; optString yields an empty string
    // for a missing key, which those checks replace. jsonObject must not be null.
    SdkConfigParser.fillConfig(this, jsonObject);
    name = decrypt_string.decrypt(new int[]{19997, 79062, 73070, 65558, 115040});
    if (TextUtils.isEmpty(platform)) {
      platform = decrypt_string.decrypt(new int[]{18742, 67389, 116299, 67355});
    }
    if (TextUtils.isEmpty(channel)) {
      channel = decrypt_string.decrypt(new int[]{56235, 107852, 107846, 103840, 87254});
    }
    if (TextUtils.isEmpty(version)) {
      version = decrypt_string.decrypt(new int[]{35100, 127959, 121455, 119445, 66009});
    }
    if (TextUtils.isEmpty(token)) {
      token = decrypt_string.decrypt(new int[]{21852, 77719, 67119, 79631, 68188});
    }
  }

  public String getVersion() {
    return version;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getChannel() {
    return channel;
  }

  public String getPlatform() {
    return platform;
  }

  public String getName() {
    return name;
  }

  public String getToken() {
    return token;
  }

  // Button texts of an app ad's download states; null leaves the view's own text.
  String openText;
  String installText;
  String resumeText;

  public String getOpenText() {
    return openText;
  }

  public String getInstallText() {
    return installText;
  }

  public String getResumeText() {
    return resumeText;
  }

  /**
   * Depends only on name, so setName(null) or setName("") switches the config off.
   */
  public boolean isEnabled() {
    return !TextUtils.isEmpty(name);
  }
}
