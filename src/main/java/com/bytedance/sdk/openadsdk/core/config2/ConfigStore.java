/*
 * Holds two shared configuration snapshots, a primary one and a fallback one, in static fields.
 * They are filled either from a PreferenceStore through loadConfigs or from a larger JSON response
 * through parseConfigs, and saveConfigs writes them back. Each slot is handled on its own, so one
 * slot can be updated or fail to parse without touching the other. The getters never return null:
 * an unset slot yields a fresh snapshot built from an empty JSONObject, so callers always get the
 * constructor's per-key defaults.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.component.storage.PreferenceStore;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigStore {

  /**
   * Stays null until loadConfigs or parseConfigs sets it, and the getters hide that null from
   * callers.
   */
  private static ConfigSnapshot primaryConfig;
  private static ConfigSnapshot fallbackConfig;


  /**
   * Both slots are read with the same decoded value as getString's default, so a missing entry
   * falls back to that value. If the text does not parse as a JSON object, the slot keeps its
   * previous value and the fallback slot is still tried.
   */
  public static void loadConfigs(PreferenceStore store) {
    String passphrase = decrypt_string.decrypt(new int[]{28748});
    String primaryKey = decrypt_string.decrypt(new int[]{10634, 233, 235, 233, 226, 239, 213, 249, 254, 248, 235, 254, 239, 237, 243, 213, 248, 239, 253, 235, 248, 238});
    try {
      String saved = store.getString(primaryKey, passphrase);
      // JSONObject(String) throws JSONException for text that is not a JSON object, and the catch
      // below turns that into "leave the slot unchanged".
      JSONObject json = new JSONObject(saved);
      primaryConfig = new ConfigSnapshot(json);
    } catch (JSONException ex) {
      // ignore malformed config
    }
    String fallbackKey = decrypt_string.decrypt(new int[]{38191, 76, 78, 76, 71, 74, 112, 92, 91, 93, 78, 91, 74, 72, 86, 112, 73, 90, 67, 67});
    try {
      String saved = store.getString(fallbackKey, passphrase);
      JSONObject json = new JSONObject(saved);
      fallbackConfig = new ConfigSnapshot(json);
    } catch (JSONException ex) {
      // ignore malformed config
    }
  }

  /**
   * Only non-null slots are written, so an unset slot leaves whatever entry the store already has.
   * The stored text comes from toJsonString, which is what loadConfigs parses back.
   */
  public static void saveConfigs(PreferenceStore store) {
    if (primaryConfig != null) {
      String primaryKey = decrypt_string.decrypt(new int[]{57737, 234, 232, 234, 225, 236, 214, 250, 253, 251, 232, 253, 236, 238, 240, 214, 251, 236, 254, 232, 251, 237});
      store.putString(primaryKey, primaryConfig.toJsonString());
    }
    if (fallbackConfig != null) {
      String fallbackKey = decrypt_string.decrypt(new int[]{52697, 186, 184, 186, 177, 188, 134, 170, 173, 171, 184, 173, 188, 190, 160, 134, 191, 172, 181, 181});
      store.putString(fallbackKey, fallbackConfig.toJsonString());
    }
  }

  /**
   * An unset slot returns a new object on every call with enabledLevel 1, dailyLimit 1, maxShow
   * -1, mode 1, weight 0 and active false, because an empty JSONObject makes every optInt fall
   * back to its default.
   */
  public static ConfigSnapshot getPrimaryConfig() {
    return primaryConfig == null
        ? new ConfigSnapshot(new JSONObject())
        : primaryConfig;
  }

  public static ConfigSnapshot getFallbackConfig() {
    return fallbackConfig == null
        ? new ConfigSnapshot(new JSONObject())
        : fallbackConfig;
  }

  /**
   * If the root sub-object is missing, both slots are left untouched. Otherwise each nested object
   * that is present replaces its slot, and an absent one keeps the old snapshot, so a partial
   * update is possible.
   */
  public static void parseConfigs(JSONObject configJson) {
    JSONObject cfgRoot = configJson.optJSONObject(decrypt_string.decrypt(new int[]{164, 197, 212, 212, 251, 199, 203, 201, 201, 203, 202, 251, 199, 203, 202, 194, 205, 195}));
    if (cfgRoot == null) {
      return;
    }
    JSONObject primaryRaw = cfgRoot.optJSONObject(decrypt_string.decrypt(new int[]{48331, 168, 170, 168, 163, 174, 148, 184, 191, 185, 170, 191, 174, 172, 178, 148, 185, 174, 188, 170, 185, 175}));
    if (primaryRaw != null) {
      primaryConfig = new ConfigSnapshot(primaryRaw);
    }
    JSONObject fallbackRaw = cfgRoot.optJSONObject(decrypt_string.decrypt(new int[]{6813, 254, 252, 254, 245, 248, 194, 238, 233, 239, 252, 233, 248, 250, 228, 194, 251, 232, 241, 241}));
    if (fallbackRaw != null) {
      fallbackConfig = new ConfigSnapshot(fallbackRaw);
    }
  }

  /**
   * Holds six immutable values read once in the constructor. toJsonString serializes them into a
   * new JSON object for storage.
   */
  public static class ConfigSnapshot {

    private boolean active;
    private int dailyLimit;
    private int enabledLevel;
    private int maxShow;
    private int mode;
    private int weight;

    /**
     * A null argument leaves the Java defaults (all zero and false). These differ from a non-null
     * object that lacks the keys: there maxShow becomes -1 and enabledLevel, dailyLimit and mode
     * become 1.
     */
    public ConfigSnapshot(JSONObject json) {
      if (json != null) {
        this.enabledLevel = json.optInt(decrypt_string.decrypt(new int[]{11591, 32, 34, 51, 24, 51, 62, 55, 34}), 1);
        this.dailyLimit = json.optInt(decrypt_string.decrypt(new int[]{22873, 52, 56, 33, 6, 58, 54, 44, 55, 45}), 1);
        this.maxShow = json.optInt(decrypt_string.decrypt(new int[]{38742, 37, 34, 36, 55, 34, 51, 49, 47, 9, 34, 47, 38, 51}), -1);
        this.mode = json.optInt(decrypt_string.decrypt(new int[]{57600, 115, 116, 111, 114, 101, 95, 116, 121, 112, 101}), 1);
        this.weight = json.optInt(decrypt_string.decrypt(new int[]{44541, 146, 147, 145, 148, 147, 152, 162, 137, 148, 144, 152, 146, 136, 137}), 0);
        this.active = json.optBoolean(decrypt_string.decrypt(new int[]{27833, 220, 215, 216, 219, 213, 220}), false);
      }
    }

    /**
     * Any exception from put is swallowed, so the result may hold only the fields written before
     * the failure.
     */
    public String toJsonString() {
      JSONObject json = new JSONObject();
      try {
        json.put(decrypt_string.decrypt(new int[]{50434, 101, 103, 118, 93, 118, 123, 114, 103}), this.enabledLevel);
        json.put(decrypt_string.decrypt(new int[]{17241, 52, 56, 33, 6, 58, 54, 44, 55, 45}), this.dailyLimit);
        json.put(decrypt_string.decrypt(new int[]{58075, 168, 175, 169, 186, 175, 190, 188, 162, 132, 175, 162, 171, 190}), this.maxShow);
        json.put(decrypt_string.decrypt(new int[]{27592, 187, 188, 167, 186, 173, 151, 188, 177, 184, 173}), this.mode);
        json.put(decrypt_string.decrypt(new int[]{36249, 246, 247, 245, 240, 247, 252, 198, 237, 240, 244, 252, 246, 236, 237}), this.weight);
        json.put(decrypt_string.decrypt(new int[]{60158, 155, 144, 159, 156, 146, 155}), this.active);
      } catch (Exception ex) {
        // ignore
      }
      return json.toString();
    }

    public int getEnabledLevel() {
      return this.enabledLevel;
    }

    public int getDailyLimit() {
      return this.dailyLimit;
    }

    public int getMaxShow() {
      return this.maxShow;
    }

    public int getMode() {
      return this.mode;
    }

    public int getWeight() {
      return this.weight;
    }

    public boolean isActive() {
      return this.active;
    }
  }
}
