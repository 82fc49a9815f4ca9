/*
 * Reads a video section and a separate link section of an ad JSON into private fields. Static
 * getters fetch the instance from an AdModel and substitute fallbacks when the model, the config
 * or a value is missing. toJson writes the video section back, but the enabled flag is only
 * derived from the link section and is never written.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoConfig {

  /**
   * The parameter is a raw JSONObject despite its name. Without the video section, min and max
   * play seconds become 10 and every other field stays 0 or false.
   */
  public VideoConfig(JSONObject adModel) {
    if (adModel == null) {
      return;
    }
    JSONObject videoSection = adModel.optJSONObject(decrypt_string.decrypt(new int[]{44803, 113, 102, 116, 98, 113, 103, 92, 103, 113, 98, 116}));
    if (videoSection != null) {
      // A key that is present with 0 or a negative value is stored as is. The static getters later
      // map such values to 10.
      this.minPlaySeconds = videoSection.optInt(decrypt_string.decrypt(new int[]{48090, 183, 187, 162, 133, 190, 168, 187, 173, 133, 170, 182, 187, 163, 133, 174, 179, 183, 191}), 10);
      this.maxPlaySeconds = videoSection.optInt(decrypt_string.decrypt(new int[]{64363, 15, 25, 10, 28, 52, 25, 14, 28, 10, 25, 15, 14, 15, 52, 27, 7, 10, 18, 52, 31, 2, 6, 14}), 10);
      this.preloadCount = videoSection.optInt(decrypt_string.decrypt(new int[]{41513, 90, 66, 64, 89, 118, 75, 93, 71, 118, 69, 76, 79, 93, 118, 90, 93, 80, 69, 76}), 0);
      this.retryCount = videoSection.optInt(decrypt_string.decrypt(new int[]{5694, 77, 85, 87, 78, 97, 92, 74, 80, 97, 76, 87, 89, 86, 74, 97, 77, 74, 71, 82, 91}), 0);
      this.autoPlay = videoSection.optBoolean(decrypt_string.decrypt(new int[]{57541, 164, 176, 177, 170, 154, 182, 169, 172, 161, 160}), false);
      this.playTime = videoSection.optInt(decrypt_string.decrypt(new int[]{9619, 224, 251, 252, 228, 204, 231, 250, 254, 246, 204, 231, 234, 227, 246}), 0);
      this.cacheSeconds = videoSection.optInt(decrypt_string.decrypt(new int[]{54033, 101, 120, 97, 78, 101, 120, 124, 116}), 0);
    } else {
      this.minPlaySeconds = 10;
      this.maxPlaySeconds = 10;
    }

    JSONObject videoLink = adModel.optJSONObject(decrypt_string.decrypt(new int[]{35471, 232, 253, 224, 250, 255, 208, 230, 225, 233, 224}));
    if (videoLink != null) {
      String videoUrl = videoLink.optString(decrypt_string.decrypt(new int[]{58442, 45, 56, 37, 63, 58, 21, 35, 46}));
      // enabled becomes true only when the link section exists and its URL is non-empty. It stays
      // false otherwise.
      this.enabled = !TextUtils.isEmpty(videoUrl);
    }
  }

  private boolean autoPlay;
  private int cacheSeconds;
  private boolean enabled;
  private int maxPlaySeconds;
  private int minPlaySeconds;
  private int playTime;
  private int preloadCount;
  private int retryCount;

  private static VideoConfig extract(AdModel adModel) {
    if (adModel == null) {
      return null;
    }
    return adModel.getVideoConfig();
  }

  public static boolean isVideoEnabled(AdModel adModel) {
    VideoConfig config = extract(adModel);
    return config != null && config.enabled;
  }

  /**
   * Non-positive values are replaced, so a stored -5 or 0 yields 10, as does a null model or
   * config.
   */
  public static int getMinPlaySeconds(AdModel adModel) {
    VideoConfig config = extract(adModel);
    if (config == null) {
      return 10;
    }
    return config.minPlaySeconds > 0
        ? config.minPlaySeconds
        : 10;
  }

  public static int getMaxPlaySeconds(AdModel adModel) {
    VideoConfig config = extract(adModel);
    if (config == null) {
      return 10;
    }
    return config.maxPlaySeconds > 0
        ? config.maxPlaySeconds
        : 10;
  }

  public static int getPreloadCount(AdModel adModel) {
    VideoConfig config = extract(adModel);
    return config == null ? 0 : config.preloadCount;
  }

  public static int getRetryCount(AdModel adModel) {
    VideoConfig config = extract(adModel);
    return config == null ? 0 : config.retryCount;
  }

  public static boolean isAutoPlay(AdModel adModel) {
    VideoConfig config = extract(adModel);
    return config != null && config.autoPlay;
  }

  /**
   * With playTime mode 1, a 45-second video and a max of 20 give min(max(45, 20), 60) = 45, while
   * a 90-second video gives 60. Any other mode uses getMaxPlaySeconds, and no config gives 10.
   */
  public static int getPlayTime(AdModel adModel) {
    VideoConfig config = extract(adModel);
    if (config == null) {
      return 10;
    }
    if (config.playTime == 1) {
      // longer of video duration and configured maximum, capped at 60
      return Math.min((int) Math.max(VideoModelHolder.getVideoDurationSeconds(adModel), getMaxPlaySeconds(adModel)), 60);
    }
    return getMaxPlaySeconds(adModel);
  }

  /**
   * A missing config yields 25, but a config whose section lacked the key yields 0.
   */
  public static int getCacheSeconds(AdModel adModel) {
    VideoConfig config = extract(adModel);
    return config == null ? 25 : config.cacheSeconds;
  }

  /**
   * On JSONException the trace is printed and json may be left without the video section.
   */
  public void toJson(JSONObject json) {
    try {
      JSONObject videoJson = new JSONObject();
      videoJson.put(decrypt_string.decrypt(new int[]{1690, 247, 251, 226, 197, 254, 232, 251, 237, 197, 234, 246, 251, 227, 197, 238, 243, 247, 255}), this.minPlaySeconds);
      videoJson.put(decrypt_string.decrypt(new int[]{32947, 215, 193, 210, 196, 236, 193, 214, 196, 210, 193, 215, 214, 215, 236, 195, 223, 210, 202, 236, 199, 218, 222, 214}), this.maxPlaySeconds);
      videoJson.put(decrypt_string.decrypt(new int[]{9699, 144, 136, 138, 147, 188, 129, 151, 141, 188, 143, 134, 133, 151, 188, 144, 151, 154, 143, 134}), this.preloadCount);
      videoJson.put(decrypt_string.decrypt(new int[]{29277, 46, 54, 52, 45, 2, 63, 41, 51, 2, 47, 52, 58, 53, 41, 2, 46, 41, 36, 49, 56}), this.retryCount);
      videoJson.put(decrypt_string.decrypt(new int[]{9485, 108, 120, 121, 98, 82, 126, 97, 100, 105, 104}), this.autoPlay);
      videoJson.put(decrypt_string.decrypt(new int[]{64947, 192, 219, 220, 196, 236, 199, 218, 222, 214, 236, 199, 202, 195, 214}), this.playTime);
      videoJson.put(decrypt_string.decrypt(new int[]{10323, 39, 58, 35, 12, 39, 58, 62, 54}), this.cacheSeconds);
      json.put(decrypt_string.decrypt(new int[]{49031, 245, 226, 240, 230, 245, 227, 216, 227, 245, 230, 240}), videoJson);
    } catch (JSONException ex) {
      ex.printStackTrace();
    }
  }
}
