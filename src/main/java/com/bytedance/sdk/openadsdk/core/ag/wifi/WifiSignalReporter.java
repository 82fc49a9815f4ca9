/*
 * Measures network quality over Wi‑Fi or a cellular/mobile connection and reports the outcome.
 * refreshIfDue is the entry point: it is throttled by lastReportTime and gated by isReporting,
 * then hands the settings' probe config to handleConfig. handleConfig takes the first list entry
 * of the Wi‑Fi or cellular section and runs reportWifi, which probes with NetworkProbe, sends a
 * measurement event and returns a level. saveResult then stores that level in KvStore and in the
 * SettingsCache location JSON, keyed by hour and network kind. It also sends a change event
 * carrying the previous value.
 */
package com.bytedance.sdk.openadsdk.core.ag.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.network.probe.NetworkProbe;
import com.bytedance.sdk.component.storage.kv.impl.KvStore;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.info.BaseInfoHandler;
import com.bytedance.sdk.openadsdk.core.info.CounterHandler;
import com.bytedance.sdk.openadsdk.core.info.ReportEvent;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.report.EventReporter2;
import com.bytedance.sdk.openadsdk.core.AdInfoUtils;
import com.bytedance.sdk.openadsdk.core.settings.SettingsCache;
import com.bytedance.sdk.openadsdk.core.diagnostic.DeviceInfoManager;
import com.common.decrypt_string;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报wifi/网络 信号强度
 */
public class WifiSignalReporter extends BaseInfoHandler implements CounterHandler{
  /**
   * Volatile so the double-checked locking in getInstance never hands out a partly built instance.
   */
  private static volatile WifiSignalReporter sInstance;
  /**
   * Wall-clock millis of the last saved result; it starts at 0, so the first refreshIfDue passes
   * the throttle.
   */
  private long lastReportTime;
  private AtomicBoolean isReporting = new AtomicBoolean(false);//确保只有一个任务在执行

  private WifiSignalReporter() {
  }

  public static WifiSignalReporter getInstance() {
    if (sInstance == null) {
      synchronized (WifiSignalReporter.class) {
        if (sInstance == null) {
          sInstance = new WifiSignalReporter();
        }
      }
    }
    return sInstance;
  }

  //根据远程配置上报网络强度
  public void handleConfig(JSONObject data) {
    if(data == null){
      return ;
    }
    // -1 means no probe ran; saveResult skips it, so lastReportTime stays unchanged and the next
    // refreshIfDue is not throttled.
    int useTime = -1;
    // Wi‑Fi is checked first; if neither Wi‑Fi nor cellular/mobile applies, nothing is probed and
    // nothing is saved.
    boolean isConnected = NetworkUtils.isWifi(AppContextHolder.getContext());
    String durationKey = decrypt_string.decrypt(new int[]{11827, 71, 90, 94, 86, 92, 70, 71});
    String urlKey = decrypt_string.decrypt(new int[]{48379, 143, 154, 137, 156, 158, 143});
    String sizeKey = decrypt_string.decrypt(new int[]{13326, 109, 97, 123, 96, 122});
    String listKey = decrypt_string.decrypt(new int[]{7010, 17, 22, 7, 18, 17});
    String pkgLogTag = decrypt_string.decrypt(new int[]{32327, 9, 34, 51, 20, 51, 38, 51, 34, 20, 51, 53, 38, 51, 34, 32,
        62});
    if(isConnected){
      String wifiKey = decrypt_string.decrypt(new int[]{34218, 221, 195, 204, 195});
      try {
        JSONObject switchObj = data.optJSONObject(wifiKey);
        if(switchObj == null){
          return ;
        }
        JSONArray value = switchObj.optJSONArray(listKey);
        if(value != null && value.length() > 0){
          // Only the first list entry is used. A missing url, size or duration makes
          // getString/getInt throw, which lands in the catch below with useTime still -1.
          JSONObject wifiConfig = value.getJSONObject(0);
          String url = wifiConfig.getString(urlKey);
          int pkgSize = wifiConfig.getInt(sizeKey);
          // The config value is scaled by 1000 before reaching NetworkProbe, e.g. 3 becomes 3000.
          int time = wifiConfig.getInt(durationKey) * 1000;
          WifiInfo info = AdInfoUtils.getWifiInfo();
          // Fallback label used when no WifiInfo is available.
          String bssid = decrypt_string.decrypt(new int[]{31896});
          if(info != null){
            bssid = info.getBSSID();
          }
          // The probe count is fixed at 2. The return is the level from reportWifi, not a
          // duration, despite the variable name.
          useTime = reportWifi(url, 2, pkgSize, time, decrypt_string.decrypt(new int[]{28062, 233, 247, 248, 247, 193}) + bssid);
        }
      }catch (JSONException e){
        e.printStackTrace();
        Log.e(pkgLogTag, decrypt_string.decrypt(new int[]{32053, 82, 80, 65, 21, 91, 80, 65, 21, 70, 65, 84, 65, 80, 21,
            66, 92, 83, 92, 21, 83, 84, 92, 89, 80, 81, 15, 21}) + e.getMessage());
      }
    }else if(NetworkUtils.isCellular(AppContextHolder.getContext()) || NetworkUtils.isMobile(AppContextHolder.getContext())){
      String mobileKey = decrypt_string.decrypt(new int[]{32832, 35, 37, 44, 44, 53, 44, 33, 50});
      try {
        JSONObject switchObj = data.optJSONObject(mobileKey);
        if(switchObj == null){
          return ;
        }
        JSONArray value = switchObj.optJSONArray(listKey);
        if(value != null && value.length() > 0){
          JSONObject wifiConfig = value.getJSONObject(0);
          String url = wifiConfig.getString(urlKey);
          int pkgSize = wifiConfig.getInt(sizeKey);
          int time = wifiConfig.getInt(durationKey) * 1000;
          String networkName = NetworkUtils.getNetworkTypeName(AppContextHolder.getContext());
          // Cellular label is the network type name directly followed by the mobile info string.
          String cellInfo = networkName + AdInfoUtils.getMobileInfo();
          useTime = reportWifi(url, 2, pkgSize, time, cellInfo);
        }
      }catch (JSONException e){
        e.printStackTrace();
        Log.e(pkgLogTag, decrypt_string.decrypt(new int[]{16002, 229, 231, 246, 162, 236, 231, 246, 162, 241, 246,
            227, 246, 231, 162, 239, 237, 224, 235, 238, 231, 162, 228, 227, 235, 238, 231, 230, 184,
            162}) + e.getMessage());
      }
    }
    saveResult(useTime);
  }

  @Override
  public String getValue(String type) {
    // The type argument is ignored; this always reads the key for the current hour and network
    // kind, with a constant default.
    return KvStore.getStore(getCacheKey(), AppContextHolder.getContext()).getString(getTimeKey(), decrypt_string.decrypt(new int[]{20683}));
  }

  @Override
  public void putValue(String type, String value) {
    // Here type is used as the storage key, as saveResult does when it passes a getTimeKey()
    // result.
    KvStore.getStore(getCacheKey(), AppContextHolder.getContext()).putString(type, value);
  }

  public static String getTimeKey() {
    // HOUR_OF_DAY gives 0..23, so each hour and network kind pair owns one slot. For example, at
    // 14:xx on Wi‑Fi the key is prefix + "14" + the Wi‑Fi suffix.
    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    // The network is read again at call time, so the key follows the current connection, not the
    // one that was probed.
    boolean isConnected = NetworkUtils.isWifi(AppContextHolder.getContext());
    String timeKey = isConnected ? decrypt_string.decrypt(new int[]{44610, 53})
        : decrypt_string.decrypt(new int[]{28673, 98});
    return decrypt_string.decrypt(new int[]{59261, 12, 34}) + hour + timeKey;
  }

  private void saveResult(int useTime){
    String pkgLogTag = decrypt_string.decrypt(new int[]{58278, 232, 195, 210, 245, 210, 199, 210, 195, 245, 210, 212, 199,
        210, 195, 193, 223});
    if(useTime == -1) return;
    // Set before any storing, so a failure further down still starts the 60 s throttle.
    lastReportTime = System.currentTimeMillis();
    String key = getTimeKey();
    // The KvStore write happens outside the try, so it persists even if the cache JSON below fails
    // to parse.
    putValue(key, String.valueOf(useTime));
    try {
      String cache = SettingsCache.getInstance().getLocation();
      JSONObject json = TextUtils.isEmpty(cache) ? new JSONObject() : new JSONObject(cache);
      // Value from the previous save in this hour slot, or -1 if there was none; it is reported
      // next to the new value.
      int lastTime = json.optInt(key, -1);
      json.put(key, useTime);
      SettingsCache.getInstance().setLocation(json.toString());
      JSONObject reportJson = new JSONObject();
      String slotKey = decrypt_string.decrypt(new int[]{41938, 166, 187, 191, 183});
      reportJson.put(slotKey, key);
      String resultKey = decrypt_string.decrypt(new int[]{44082, 92, 87, 69, 99, 70, 75});
      reportJson.put(resultKey, useTime);
      String previousKey = decrypt_string.decrypt(new int[]{27215, 32, 35, 43, 30, 59, 54});
      reportJson.put(previousKey, lastTime);
      String deviceKey = decrypt_string.decrypt(new int[]{41742, 125, 126, 98, 92, 107, 105, 103, 97, 96});
      reportJson.put(deviceKey, DeviceInfoManager.getDeviceInfo());
      Log.d(pkgLogTag, decrypt_string.decrypt(new int[]{61245, 72, 77, 89, 92, 73, 88, 115, 88, 73, 108, 72, 92, 81,
          84, 73, 68, 7, 29, 83, 88, 74, 108, 73, 68, 7, 29}) + useTime
          + decrypt_string.decrypt(new int[]{20837, 69, 10, 9, 1, 52, 17, 28, 95, 69}) + lastTime);
      EventReporter2.getInstance().reportResultChange(reportJson);
    }catch (Exception e){
      e.printStackTrace();
      Log.e(pkgLogTag, decrypt_string.decrypt(new int[]{17466, 79, 74, 94, 91, 78, 95, 116, 95, 78, 107, 79, 91, 86, 83, 78,
          67, 26, 92, 91, 83, 86, 95, 94, 0, 26}) + e.getMessage());
    }
  }

  private int reportWifi(String url, int wifiTimes, int pkgSize, int time, String bssid) {
    String pkgLogTag = decrypt_string.decrypt(new int[]{35852, 66, 105, 120, 95, 120, 109, 120, 105, 95, 120, 126, 109,
        120, 105, 107, 117});
    int useTime;
    int netCredits;
    // Both measurements hit the same url with the same size and time budget, one after the other.
    int result = NetworkProbe.measure(url, wifiTimes, pkgSize, time);
    float downloadSpeed = NetworkProbe.measureSpeed(url, pkgSize, time);
    // Level mapping: a result in 1..49 gives 0. A result of 100 or more gives 3 if speed > 0, else
    // 1. Anything else (<= 0 or 50..99) gives 2 if speed > 0, else 4. For example, result 120 with
    // speed 0 gives 1, and result 70 with speed 5.2 gives 2.
    if(result > 0 && result < 50){
      netCredits = 0;
      useTime = result;
    }else if(result >= 100){
      useTime = result;
      netCredits = (downloadSpeed > 0 ? 3 : 1);
    }else {
      useTime = result;
      netCredits = (downloadSpeed > 0 ? 2 : 4);
    }
    JSONObject object = new JSONObject();
    String labelKey = decrypt_string.decrypt(new int[]{60199, 78, 67, 66, 73, 83, 78, 65, 78, 66, 85});
    String levelKey = decrypt_string.decrypt(new int[]{25773, 195, 200, 217, 218, 194, 223, 198, 242, 220, 216,
        204, 193, 196, 217, 212});
    String resultKey = decrypt_string.decrypt(new int[]{46718, 12, 10, 10});
    String speedKey = decrypt_string.decrypt(new int[]{10366, 18, 17, 13, 10});
    String slotKey = decrypt_string.decrypt(new int[]{33329, 69, 88, 92, 84, 107, 94, 95, 84});
    try {
      object.put(labelKey, bssid);
      object.put(levelKey, netCredits);
      object.put(resultKey, useTime);
      object.put(speedKey, downloadSpeed);
      object.put(slotKey, getTimeKey());
      Log.d(pkgLogTag, decrypt_string.decrypt(new int[]{22384, 23, 21, 4, 62, 21, 4, 7, 31, 2, 27, 35, 4, 17, 4,
          21, 80}) + object.toString());
    }catch (JSONException e) {
      e.printStackTrace();
      Log.e(pkgLogTag, decrypt_string.decrypt(new int[]{35099, 124, 126, 111, 85, 126, 111, 108, 116, 105, 112, 72, 111,
          122, 111, 126, 59, 125, 122, 114, 119, 126, 127}) + e.getMessage());
    }
    // Sent on every probe, independent of whether saveResult later stores anything.
    EventReporter2.getInstance().reportMeasurement(object);
    return netCredits;
  }

  public void refreshIfDue() {
    // Returns early if less than 60 000 ms have passed since the last saved result.
    if(System.currentTimeMillis() - lastReportTime < 60 * 1000L){
      return;
    }
    // compareAndSet lets only one caller run the probe; concurrent callers return at once without
    // waiting.
    if(isReporting != null && isReporting.compareAndSet(false, true)){
      try {
        if (AppContextHolder.getSettings().isNetProbeEnabled()) {
          handleConfig(AppContextHolder.getSettings().getNetProbeConfig());
        }
      }catch (Throwable e){
        e.printStackTrace();
        String message = decrypt_string.decrypt(new int[]{63634, 224, 231, 252, 215, 228, 243, 254, 231, 243, 230,
            247, 198, 243, 225, 249, 178, 244, 243, 251, 254, 247, 246}) + e.getMessage();
        Log.e(decrypt_string.decrypt(new int[]{54711, 249, 210, 195, 228, 195, 214, 195, 210, 228, 195, 197,
            214, 195, 210, 208, 206}), message);
      }
      isReporting.set(false);
    }
  }

  @Override
  public JSONObject buildExtraJson(Context context) {
    // Contributes no extra JSON.
    return null;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public String getCacheKey() {
    // Name of the KvStore used by getValue and putValue.
    return decrypt_string.decrypt(new int[]{60114, 188, 183, 166, 165, 189, 160, 185});
  }

  @Override
  public void onCallback(int type, ReportEvent reportEvent) {

  }
}
