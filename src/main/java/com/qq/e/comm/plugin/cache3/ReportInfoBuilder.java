/*
 * Collects the device and plugin attributes attached to reports. A lazily created DeviceInfo reads
 * its values once in its constructor: plugin and base versions, device ids, OS build, screen size
 * and config code. buildEventInfo then reads per-call values such as time, network type, locale
 * and time zone, and merges the cached device fields in. It passes the result to AdvBridge.report
 * and returns it. A random session id is made once when the class initializes.
 */
package com.qq.e.comm.plugin.cache3;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.AdvBridge;
import com.qq.ads.comm.plugin.util.DeviceStateUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil2;
import com.qq.ads.comm.plugin.util.JsonWrapper;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkUtils;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.report.event.EventReporter;

import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import yaq.gdtadv;

class ReportInfoBuilder {

  /**
   * Snapshot of device and plugin attributes taken once at construction. The JSON is kept in
   * deviceInfo and copied into every buildEventInfo result.
   */
  private static final class DeviceInfo {

    private JSONObject deviceInfo;

    /**
     * Reads each attribute in sequence from PluginManager, DeviceUtil and Build. PluginManager
     * must already be set up, because its loader, config, plugin info and app context are
     * dereferenced without null checks.
     */
    DeviceInfo() {
      JsonWrapper jsonWrapper = new JsonWrapper();
      String pluginVersion = PluginManager.getInstance().getPluginLoader().getPluginVersion();
      jsonWrapper.put(decrypt_string.decrypt(new int[]{6221, 61, 38, 42}), pluginVersion);
      String baseVersion = PluginManager.getInstance().getPluginLoader().getBaseVersion();
      jsonWrapper.put(decrypt_string.decrypt(new int[]{41624, 249, 238}), baseVersion);
      String deviceId = DeviceUtil.getDeviceId();
      jsonWrapper.put(decrypt_string.decrypt(new int[]{30653, 206, 203}), deviceId);
      int configCode = PluginManager.getInstance().getConfig().getConfigCode();
      jsonWrapper.put(decrypt_string.decrypt(new int[]{52686, 190, 162, 184}), configCode);
      int deviceLevel = DeviceUtil.getDeviceLevel();
      jsonWrapper.put(decrypt_string.decrypt(new int[]{1804, 127, 104, 103, 83, 127, 120}), deviceLevel);
      jsonWrapper.put(decrypt_string.decrypt(new int[]{15989, 6, 17, 30, 42, 5, 1}), 1);
      int deviceCategory = DeviceUtil.getDeviceCategory();
      jsonWrapper.put(decrypt_string.decrypt(new int[]{39436, 127, 104, 103, 83, 111, 98, 96}), deviceCategory);
      String osRelease = Build.VERSION.RELEASE;
      jsonWrapper.put(decrypt_string.decrypt(new int[]{23727, 192, 217}), osRelease);
      int sdkInt = Build.VERSION.SDK_INT;
      jsonWrapper.put(decrypt_string.decrypt(new int[]{21511, 102, 107}), sdkInt);
      jsonWrapper.put(decrypt_string.decrypt(new int[]{55916, 3, 31}), 2);
      String bundleId = EventReporter.getBundleId(PluginManager.getInstance().getAppContext());
      jsonWrapper
          .put(decrypt_string.decrypt(new int[]{58572, 165, 161, 169, 165}), bundleId);
      jsonWrapper.put(decrypt_string.decrypt(new int[]{49043, 224, 231}), 2);
      // The bundle id is written a second time, under a separate key.
      jsonWrapper.put(
          decrypt_string.decrypt(new int[]{42633, 228, 252, 224, 237}),
          bundleId);
      String pluginName = PluginManager.getInstance().getPluginInfo().name;
      jsonWrapper.put(decrypt_string.decrypt(new int[]{31393, 204, 197}), pluginName);
      String fingerprint = Build.FINGERPRINT;
      jsonWrapper.put(decrypt_string.decrypt(new int[]{5351, 151, 139}), fingerprint);
      String product = Build.PRODUCT;
      jsonWrapper.put(decrypt_string.decrypt(new int[]{35075, 110, 109}), product);
      // Example: a size of (2340, 1080) and one of (1080, 2340) both store 1080 under the first
      // key and 2340 under the second, so rotation does not change the payload.
      Pair<Integer, Integer> screenSize = DeviceStateUtil.getScreenSize();
      // The smaller dimension goes first, the larger second
      if (screenSize.first > screenSize.second) {
        jsonWrapper.put(decrypt_string.decrypt(new int[]{64860, 43}), screenSize.second);
        jsonWrapper.put(decrypt_string.decrypt(new int[]{13007, 167}), screenSize.first);
      } else {
        jsonWrapper.put(decrypt_string.decrypt(new int[]{64860, 43}), screenSize.first);
        jsonWrapper.put(decrypt_string.decrypt(new int[]{13007, 167}), screenSize.second);
      }
      String runtimeTag = ReportInfoBuilder.getRuntimeTag();
      jsonWrapper.put(decrypt_string.decrypt(new int[]{26938, 86, 83, 94}), runtimeTag);
      String androidId = DeviceUtil.getAndroidId();
      // The Android id, and the udid below, are added only when non-empty, so their keys may be
      // missing from the payload.
      if (!TextUtils.isEmpty(androidId)) {
        jsonWrapper
            .put(decrypt_string.decrypt(new int[]{43411, 224, 247, 248, 204, 246, 235, 162}),
                androidId);
      }

      String udid = DeviceUtil.getUdid();
      if (!TextUtils.isEmpty(udid)) {
        jsonWrapper
            .put(decrypt_string.decrypt(new int[]{28842, 217, 206, 193, 245, 207, 210, 152}),
                udid);
      }

      // The three system values go into their own nested object. putOpt skips a null value instead
      // of storing it. A JSONException is only logged, which drops the nested object but keeps the
      // rest of the device info.
      try {
        JSONObject obj = new JSONObject();
        obj.putOpt(decrypt_string.decrypt(new int[]{28427, 98, 120, 84, 99, 106, 121, 102, 100, 101, 114, 84, 100, 120}),
            DeviceUtil2.checkReflectedFlag());
        obj.putOpt(
            decrypt_string.decrypt(new int[]{57334, 153, 133, 169, 128, 147, 132, 133, 159, 153, 152}),
            DeviceUtil2.getSystemValue());
        obj.putOpt(
            decrypt_string.decrypt(new int[]{11897, 17, 24, 11, 20, 22, 23, 0, 38, 9, 12, 11, 28, 38, 20, 22, 29, 28}),
            DeviceUtil2.getSettingsInt());
        jsonWrapper.put(
            decrypt_string.decrypt(new int[]{45000, 160, 169, 186, 165, 167, 166, 177, 151, 187, 177, 187, 151, 161, 166, 174, 167}),
            obj);
      } catch (JSONException e) {
        Logger2.error(e.getMessage(), e);
      }

      this.deviceInfo = jsonWrapper.getJson();
    }

    /**
     * Builds a fresh object on each call. Time, loader tag, type code, network type, language,
     * time zone and status code are read now, and then every cached device key is copied in.
     */
    JsonWrapper buildEventInfo() {
      JsonWrapper jsonWrapper = new JsonWrapper();
      long currentTimeMillis = System.currentTimeMillis();
      jsonWrapper.put(decrypt_string.decrypt(new int[]{46197, 1, 6}), currentTimeMillis);
      String loaderTag = PluginManager.getInstance().getPluginLoader().getLoaderTag();
      jsonWrapper.put(decrypt_string.decrypt(new int[]{55915, 10, 27, 27}), loaderTag);
      int typeCode = PluginManager.getInstance().getPluginInfo().getTypeInfo().getCode();
      jsonWrapper.put(decrypt_string.decrypt(new int[]{16061, 222, 201}), typeCode);
      String networkTypeName = NetworkUtils.getNetworkTypeName();
      // The network type is added only when non-empty.
      if (!TextUtils.isEmpty(networkTypeName)) {
        jsonWrapper.put(
            decrypt_string.decrypt(
                new int[]{38557, 254, 248, 241, 241, 194, 243, 252, 233, 244, 235, 248}), networkTypeName);
      }
      String language = Locale.getDefault().getLanguage();
      jsonWrapper.put(decrypt_string.decrypt(new int[]{18421, 153, 146}), language);
      TimeZone timeZone = TimeZone.getDefault();
      jsonWrapper.put(decrypt_string.decrypt(new int[]{10539, 95, 81}), timeZone.getID());
      // getDisplayName(false, 0) asks for the short standard-time name. Any failure just leaves
      // that key out.
      try {
        jsonWrapper.put(decrypt_string.decrypt(new int[]{46195, 20, 30, 7, 44, 7, 9}), timeZone.getDisplayName(false, 0));
      } catch (Throwable e) {
        // do nothing
      }
      int statusCode = PluginManager.getInstance().getPluginInfo().getStatusInfo().getCode();
      jsonWrapper.put(decrypt_string.decrypt(new int[]{53028, 71, 69}), statusCode);
      // Device fields are copied last, after all per-call fields; opt returns each stored value as
      // is.
      for (Iterator<String> iter = deviceInfo.keys(); iter.hasNext(); ) {
        String key = iter.next();
        jsonWrapper.put(key, deviceInfo.opt(key));
      }

      // The finished object goes to AdvBridge.report before it is returned, so each call also
      // triggers that report. The caller receives the same wrapper instance.
      AdvBridge.report(
          jsonWrapper, decrypt_string.decrypt(
              new int[]{20057, 118, 53, 54, 62, 121, 54, 43, 121, 118, 60, 47, 60, 55, 45}));

      return jsonWrapper;
    }
  }

  private static final class InstanceHolder {

    /**
     * Holder-class idiom: the JVM runs the DeviceInfo constructor once, on first access of this
     * field, under class-initialization locking. If the constructor throws, that access fails with
     * ExceptionInInitializerError and later ones with NoClassDefFoundError.
     */
    private static final DeviceInfo instance = new DeviceInfo();
  }

  /**
   * Random UUID created once at class initialization, so it stays fixed for the life of the loaded
   * class.
   */
  private static final String sessionId = UUID.randomUUID().toString();

  private static String getRuntimeTag() {
    return (String) gdtadv.getobjresult(30, 1);
  }

  /**
   * Gives the base object that both factories' toJson methods fill with their array. The value
   * comes from gdtadv.getobjresult and is cast, so a result of another type throws
   * ClassCastException.
   */
  public static JsonWrapper newJsonBuilder() {
    return (JsonWrapper) gdtadv.getobjresult(31, 1);
  }

  private static JsonWrapper newPooledJsonBuilder() {
    return (JsonWrapper) gdtadv.getobjresult(32, 1);
  }
}
