/*
 * Resolves settings by key, or by key and group, from a fixed priority chain of stores in which
 * the first non-null value wins. The constructor creates empty in-memory stores, loads the local
 * config text, remote config, user store and file store through ConfigLoader, and sets initialized
 * last. loadUserStoreFromFile, updateFileStore and updateRemoteConfig save their payload through
 * ConfigLoader first and swap the in-memory store only when saving succeeds. EdgeConfigStore,
 * which applyJson fills from the remote config, is consulted before every other store.
 */
package com.qq.e.comm.plugin.core.json;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.edgeanalytics.EdgeConfigStore;
import com.qq.e.comm.plugin.cache3.FilterManager;
import com.qq.e.comm.plugin.stats.AdType;
import com.qq.ads.comm.plugin.util.FileUtils2;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsStore {
   private final DeviceStore deviceStore;
   private final JsonStorage defaultStore;
   private final JsonRecord memoryStore;
   private final SessionStore sessionStore;
   /**
    * Starts as a decrypted default. setSignKey replaces it in memory only; nothing here saves the
    * change.
    */
   private String signKey = decrypt_string.decrypt(new int[]{42457});
   private JsonStorage localStore;
   protected JsonStorage userStore;
   protected FileStore fileStore;
   protected JsonRecord remoteConfig;
   /**
    * Resolved once in the constructor through FileUtils2.resolveUrl. It names the app-private
    * directory that loadLocalConfig reads from and setLocalConfig writes to.
    */
   private String dirName;
   private String remoteKey;
   private String localConfig;
   private Context context;
   /**
    * False throughout the constructor, so applyRemoteConfig only records the config while loading.
    * The JSON is pushed into EdgeConfigStore only by later updates or by reloadRemoteConfig.
    */
   private boolean initialized;
   protected String cloudConfigId;
   public SettingsStore(Context context) {
      this.context = context;
      this.localStore = new JsonStorage();
      this.defaultStore = new JsonStorage();
      this.memoryStore = new DefaultSettings();
      this.fileStore = new FileStore();
      this.sessionStore = new SessionStore();
      this.deviceStore = new DeviceStore();
      // dirName must be set before loadLocalConfig runs, because that method builds its directory
      // from it.
      this.dirName = FileUtils2.resolveUrl(decrypt_string.decrypt(new int[]{22154, 239, 213, 251, 251, 213, 233, 229, 231, 213, 249, 239, 254, 254, 227, 228, 237}));
      this.loadLocalConfig();
      // The remote config loads while initialized is still false, so its values are not copied
      // into EdgeConfigStore at construction time.
      this.loadRemoteConfig();
      this.loadUserStore();
      this.loadFileStore();
      this.initialized = true;
   }

   public static String buildKey(String prefix, AdType adType) {
      // Joins the prefix, a decrypted separator and the ad type's name into one lookup key.
      return prefix + decrypt_string.decrypt(new int[]{55655, 56}) + adType.getTypeName();
   }

   private void applyConfig(String configId, JsonStorage storage) {
   	this.cloudConfigId = configId;
      this.userStore = storage;
   }

   private void applyFileStore(String key, FileStore store) {
      this.fileStore = store;
   }

   private void applyRemoteConfig(String key, JsonRecord config) {
      this.remoteKey = key;
      this.remoteConfig = config;
      // When there is no config or the store is still being constructed, only the key and config
      // are stored.
      if(this.initialized && config != null) {
         this.applyJson(config.getJson(), true);
      }

   }

   private void checkKey(String key) {
      // Intentionally a no-op.
   }
   
   private void loadUserStore() {
      // A null result leaves userStore null, and getValue skips null stores; the only other effect
      // is a debug log line.
      ConfigLoader.Result<JsonStorage> result = ConfigLoader.loadJsonStore(this.context);
      if(result != null) {
         this.applyConfig(result.getKey(), result.getValue());
      } else {
         GDTLogger.d(decrypt_string.decrypt(new int[]{52685, 129, 162, 172, 169, 237, 129, 162, 174, 172, 161, 237, 137, 136, 155, 237, 142, 161, 162, 184, 169, 237, 190, 168, 185, 185, 164, 163, 170, 237, 171, 172, 164, 161}));
      }

   }

   private void loadFileStore() {
      // On a null result, fileStore keeps the empty FileStore created in the constructor.
      ConfigLoader.Result<FileStore> result = ConfigLoader.loadFileStore(this.context);
      if(result != null) {
         this.applyFileStore(result.getKey(), result.getValue());
      } else {
         GDTLogger.d(decrypt_string.decrypt(new int[]{37507, 207, 236, 226, 231, 163, 207, 236, 224, 226, 239, 163, 199, 198, 213, 163, 192, 239, 236, 246, 231, 163, 240, 230, 247, 247, 234, 237, 228, 163, 229, 226, 234, 239}));
      }

   }

   private void loadRemoteConfig() {
      ConfigLoader.Result<JsonRecord> result = ConfigLoader.loadRemoteStore(this.context);
      if(result != null) {
         this.applyRemoteConfig(result.getKey(), result.getValue());
      } else {
         GDTLogger.d(decrypt_string.decrypt(new int[]{24577, 77, 110, 96, 101, 33, 77, 110, 98, 96, 109, 33, 82, 69, 74, 33, 66, 109, 110, 116, 101, 33, 114, 100, 117, 117, 104, 111, 102, 33, 103, 96, 104, 109}));
      }

   }

   private void loadLocalConfig() {
      try {
         // getDir creates the app-private directory if it is missing. Any failure, including a
         // missing file, leaves localConfig null.
         File dir = this.context.getDir(this.dirName, Context.MODE_PRIVATE);
         String fileName = decrypt_string.decrypt(new int[]{39910, 129, 130, 146, 185, 149, 147, 143, 130});
         this.localConfig = FileUtils2.readText(new File(dir, fileName));
      } catch (Throwable e) {
         this.localConfig = null;
         GDTLogger.d(decrypt_string.decrypt(new int[]{7762, 27, 29, 114, 23, 42, 49, 55, 34, 38, 59, 61, 60, 114, 37, 58, 59, 62, 55, 114, 62, 61, 51, 54, 59, 60, 53, 114, 33, 39, 59, 54}));
      }

   }
   
   public String getCloudConfigId() {
		return cloudConfigId;
	}

   public int getInteger(String key, int defaultValue) {
      return getInt(key, defaultValue);
   }

   public int getInt(String key, int defaultValue) {
      this.checkKey(key);
      Object value = this.getValue(key);
      // instanceof is already false for null, so any non-Integer value, such as a Long or the
      // String "5", yields defaultValue.
      return value != null && value instanceof Integer? ((Integer)value).intValue():defaultValue;
   }

   /** A setting of one position (group): getInt(key, group, default). */
   public int getPosInt(String key, String posId, int defaultValue) {
      return getInt(key, posId, defaultValue);
   }

   /** A setting of one position (group): getValue(key, group). */
   public Object getPosValue(String key, String posId) {
      return getValue(key, posId);
   }

   public int getInt(String key, String group, int defaultValue) {
      Object value = this.getValue(key, group);
      return value != null && value instanceof Integer?((Integer)value).intValue():defaultValue;
   }

   /**
    * Ungrouped order, where the first non-null value wins: EdgeConfigStore, deviceStore,
    * localStore, userStore, defaultStore, remoteConfig, then memoryStore. An empty key, or any
    * exception along the way, returns null.
    */
   public Object getValue(String key) {
      if(TextUtils.isEmpty(key)) {
         return null;
      } else {
         try {
            Object valueFromEdgeAnalytics = EdgeConfigStore.getValue(key, (String) null);
            if(valueFromEdgeAnalytics != null) {
               return valueFromEdgeAnalytics;
            }
            Object valueFromCloudControl = this.deviceStore.get(key);
            if(valueFromCloudControl != null) {
               return valueFromCloudControl;
            }
            if (this.localStore != null) {
               valueFromCloudControl = this.localStore.get(key);
               if(valueFromCloudControl != null) {
                  return valueFromCloudControl;
               }
            }
            if (this.userStore != null) {
               valueFromCloudControl = this.userStore.get(key);
               if(valueFromCloudControl != null) {
                  return valueFromCloudControl;
               }
            }
            // defaultStore holds putValue writes. Such writes beat remoteConfig but lose to
            // deviceStore, localStore and userStore.
            if (this.defaultStore != null) {
               valueFromCloudControl = this.defaultStore.get(key);
               if(valueFromCloudControl != null) {
                  return valueFromCloudControl;
               }
            }
            if (this.remoteConfig != null) {
               valueFromCloudControl = this.remoteConfig.get(key);
               if(valueFromCloudControl != null) {
                  return valueFromCloudControl;
               }
            }
            if (this.memoryStore != null) {
               valueFromCloudControl = this.memoryStore.get(key);
               // memoryStore is the last fallback, so its answer is returned even when it is null.
               return valueFromCloudControl;
            }
         } catch (Throwable e) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{15595, 174, 147, 136, 142, 155, 159, 130, 132, 133, 203, 130, 133, 203, 152, 142, 159, 159, 130, 133, 140, 166, 138, 133, 138, 140, 142, 153, 197, 140, 142, 159, 203, 184, 142, 159, 159, 130, 133, 140, 203, 141, 132, 153, 203, 128, 142, 146}));
         }

         return null;
      }
   }

   /**
    * Grouped order: EdgeConfigStore for the group, sessionStore, fileStore, localStore, userStore,
    * defaultStore. If none of these has the value, the ungrouped chain is tried. An empty group
    * goes straight to the ungrouped chain.
    */
   public Object getValue(String key, String group) {
      if(TextUtils.isEmpty(key)) {
         return null;
      } else if(TextUtils.isEmpty(group)) {
         return this.getValue(key);
      } else {
         try {
            Object valueFromEdgeAnalytics = EdgeConfigStore.getValue(key, group);
            if(valueFromEdgeAnalytics != null) {
               return valueFromEdgeAnalytics;
            }
            Object valueFromSessionStore = this.sessionStore.getFromGroup(key, group);
            if(valueFromSessionStore != null) {
                return valueFromSessionStore;
            }
            if (this.fileStore != null) {
               valueFromSessionStore = this.fileStore.getFromGroup(key, group);
               if(valueFromSessionStore != null) {
                  return valueFromSessionStore;
               }
            }
            if (this.localStore != null) {
               valueFromSessionStore = this.localStore.getFromGroup(key, group);
               if(valueFromSessionStore != null) {
                  return valueFromSessionStore;
               }
            }
            if (this.userStore != null) {
               valueFromSessionStore = this.userStore.getFromGroup(key, group);
               if(valueFromSessionStore != null) {
                  return valueFromSessionStore;
               }
            }
            if (this.defaultStore != null) {
               valueFromSessionStore = this.defaultStore.getFromGroup(key, group);
               if(valueFromSessionStore != null) {
                  return valueFromSessionStore;
               }
            }
         } catch (Throwable e) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{17130, 175, 146, 137, 143, 154, 158, 131, 133, 132, 202, 131, 132, 202, 153, 143, 158, 158, 131, 132, 141, 167, 139, 132, 139, 141, 143, 152, 196, 141, 143, 158, 172, 133, 152, 186, 134, 139, 137, 143, 135, 143, 132, 158}));
            // An exception returns null here without trying the ungrouped chain.
            return null;
         }

         return this.getValue(key);
      }
   }

   public String getString(String key, String group, String defaultValue) {
      Object value = this.getValue(key, group);
      return value == null?defaultValue:value.toString();
   }

   public void putValue(String key, Object val) {
      // Writes go only to defaultStore, so a value written here can be shadowed by deviceStore,
      // localStore or userStore in getValue.
      this.defaultStore.put(key, val);
   }

   public void putValue(String key, Object val, String group) {
      this.defaultStore.putInGroup(key, val, group);
   }

   public void updateConfig(String key, JSONObject val) {
   	Logger2.debugArgs(decrypt_string.decrypt(new int[]{50663, 131, 142, 148, 151, 139, 134, 158, 199, 132, 136, 137, 129, 142, 128, 199, 194, 148}), new Object[]{val});
      // A null object passes null to both deviceStore and sessionStore. Otherwise each receives
      // its own decrypted sub-object, which optJSONObject gives as null when it is absent.
      if(val == null) {
         this.deviceStore.updateFromJson((JSONObject)null);
         this.sessionStore.updateConfig(key, (JSONObject)null);
      } else {
         this.deviceStore.updateFromJson(val.optJSONObject(decrypt_string.decrypt(new int[]{34644, 53, 36, 36})));
         this.sessionStore.updateConfig(key, val.optJSONObject(decrypt_string.decrypt(new int[]{47716, 20, 8, 5, 7, 1, 9, 1, 10, 16})));
      }

   }

   /**
    * The placement's session settings in the form updateConfig takes them back, or null when it
    * has none.
    */
   public JSONObject getByPosId(String posId) {
      // Reads the session store's json field directly. A null posId, or no object under it, gives
      // null.
      JSONObject group = posId == null ? null : this.sessionStore.json.optJSONObject(posId);
      if (group == null) {
         return null;
      }
      JSONObject config = new JSONObject();
      try {
         // Wraps the group under the same decrypted key that updateConfig reads its session
         // sub-object from.
         config.put(decrypt_string.decrypt(new int[]{47716, 20, 8, 5, 7, 1, 9, 1, 10, 16}), group);
      } catch (JSONException ignored) {
         // A named object: put does not fail.
      }
      return config;
   }

   protected final void applyJson(JSONObject json, boolean resetFirst) {
      // Null or empty JSON does nothing, not even the reset.
      if(json != null && json.length() != 0) {
         try {
            // FilterManager.clearBigIds and EdgeConfigStore.clear run before anything is copied.
            if(resetFirst) {
               FilterManager.clearBigIds();
               EdgeConfigStore.clear();
            }

            Iterator<String> keys = json.keys();

            while(keys.hasNext()) {
               String key = keys.next();
               // Each value is taken through optString, so numbers and nested objects reach
               // EdgeConfigStore as text. An exception stops the loop, and keys copied before it
               // stay.
               String value = json.optString(key);
               FilterManager.markBigId(value);
               EdgeConfigStore.putValue(key, value);
            }
         } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{26261, 229, 244, 231, 230, 240, 214, 249, 250, 224, 241, 198, 241, 254, 198, 240, 225, 225, 252, 251, 242, 230, 181, 240, 231, 231, 250, 231}), e);
         }

      }
   }

   public Object getSessionValue(String key) {
      return this.sessionStore.get(key);
   }

   public String getRemoteKey() {
      return this.remoteKey;
   }

   public String getStringOrDefault(String key, String defaultValue) {
      this.checkKey(key);
      Object value = this.getValue(key);
      return value == null?defaultValue:value.toString();
   }

   public String getDirName() {
      return this.dirName;
   }

   public String getStringOrNull(String key) {
      this.checkKey(key);
      Object value = this.getValue(key);
      return value == null?null:value.toString();
   }

   public String getRawString(String key, String group) {
      return this.getString(key, group, (String)null);
   }

   public String getSignKey() {
      return signKey;
   }

   public void loadUserStoreFromFile(String key, String val) {
      // The in-memory user store switches only when ConfigLoader reports a successful save. The
      // key becomes cloudConfigId.
      if(ConfigLoader.saveUserStore(this.context, key, val)) {
         try {
            this.applyConfig(key, new JsonStorage(ConfigLoader.readPayload(val)));
         } catch (UnsupportedEncodingException e) {
            Logger2.error(e.getMessage(), e);
         }

      }
   }

   public String getLocalConfig() {
      return this.localConfig;
   }

   public void updateUserStore(String key) {
      try {
         JsonStorage jsonStorage = new JsonStorage();
         // An empty key installs an empty JsonStorage. Otherwise the key argument itself is
         // decoded by readPayload as the payload. Nothing is saved, and on failure localStore
         // keeps its previous value.
         this.localStore = !TextUtils.isEmpty(key)?new JsonStorage(ConfigLoader.readPayload(key)):jsonStorage;
      } catch (Throwable e) {
         GDTLogger.d(decrypt_string.decrypt(new int[]{28426, 79, 114, 105, 111, 122, 126, 99, 101, 100, 42, 125, 98, 99, 102, 111, 42, 127, 122, 110, 107, 126, 111, 42, 73, 101, 100, 126, 111, 114, 126, 42, 89, 111, 126, 126, 99, 100, 109}));
      }

   }

   public void updateFileStore(String key, String val) {
      // Only when both key and value are empty is the saved file store cleared and an empty
      // FileStore installed. Otherwise the payload is saved first and applied only on success;
      // applyFileStore ignores the key.
      if(TextUtils.isEmpty(key) && TextUtils.isEmpty(val)) {
         ConfigLoader.clearFileStore(this.context);
         this.fileStore = new FileStore();
      } else if(ConfigLoader.saveFileStore(this.context, key, val)) {
         try {
            this.applyFileStore(key, new FileStore(ConfigLoader.readPayload(val)));
         } catch (UnsupportedEncodingException e) {
            Logger2.error(e.getMessage(), e);
         }
      }

   }

   public void updateRemoteConfig(String key, String payload) {
      // initialized is already true here, so a successful save also pushes the new JSON into
      // EdgeConfigStore right away.
      if(ConfigLoader.saveRemoteStore(this.context, key, payload)) {
         try {
            this.applyRemoteConfig(key, new JsonRecord(ConfigLoader.readPayload(payload)));
         } catch (UnsupportedEncodingException e) {
            Logger2.error(e.getMessage(), e);
         }
      }

   }

   public void setSignKey(String signKey) {
      this.signKey = signKey;
   }

   public void setLocalConfig(String config) {
      this.localConfig = config;
      // Updates the field first, then overwrites a file in the dirName directory.
      FileUtils2.writeTextOverwrite(new File(this.context.getDir(this.dirName, Context.MODE_PRIVATE), decrypt_string.decrypt(new int[]{51823, 8, 11, 27, 48, 28, 26, 6, 11})), config);
   }

   public void reloadRemoteConfig() {
      // Re-applies the current remote config with a reset first. It does nothing when no remote
      // config was loaded.
      if(this.remoteConfig != null) {
         this.applyJson(this.remoteConfig.getJson(), true);
      }

   }

   /**
    * Two-argument form of getStringOrDefault, as most callers write it.
    */
   public String getString(String key, String defaultValue) {
      return this.getStringOrDefault(key, defaultValue);
   }

   public String getString(String key) {
      return this.getStringOrNull(key);
   }

   /**
    * A setting of one scope (its group), else the setting itself.
    */
   public int getScopedInt(String key, String scope, int defaultValue) {
      return this.getInt(key, scope, defaultValue);
   }

   /**
    * The JSON object kept under the key, or null.
    */
   public JSONObject getJson(String key) {
      Object value = this.getValue(key);
      // A stored value of any other type, or no value, gives null.
      return value instanceof JSONObject ? (JSONObject) value : null;
   }

   /**
    * Keeps the object under the key for this store; a null object is not written.
    */
   public void putJson(String key, JSONObject value) {
      this.defaultStore.put(key, value);
   }

   /**
    * Plain alias of getInt(key, group, defaultValue), including its fallback to the ungrouped
    * chain.
    */
   public int queryFlag(String key, String group, int defaultValue) {
      return this.getInt(key, group, defaultValue);
   }

   public int getInt7(String key, int defaultValue) {
      return this.getInt(key, defaultValue);
   }

   public int getCount(String key, String group, int defaultValue) {
      return this.getInt(key, group, defaultValue);
   }
}
