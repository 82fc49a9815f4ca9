/*
 * Keeps one RequestManager per config key in a shared map and offers static, key-based calls that
 * forward to it. register validates a RequestConfig and creates or reconfigures the key's manager.
 * obtain returns the key's manager, storing an unconfigured placeholder when none exists, which a
 * later register configures in place. Most static methods are obtain(key) followed by the matching
 * instance call. It also holds a list of ReportSenders and a cache of configs read through
 * getConfig.
 */
package com.bytedance.sdk.component.request;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.event.api.ConfigReporter;
import com.bytedance.sdk.component.event.api.ReportSender;
import com.bytedance.sdk.component.net.api.ResultListener;
import com.bytedance.sdk.component.stats.api.RequestConfig;
import com.bytedance.sdk.component.stats.api.SessionAccount;
import com.bytedance.sdk.component.log.SdkLogger;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RequestManagerHub {
  /**
   * Copy-on-write, so iterating the list returned by getSenders sees a fixed snapshot while
   * addSender runs.
   */
  private static volatile List<ReportSender> senders = new CopyOnWriteArrayList<>();
  
  /**
   * Filled only by getConfig; entries are added, never removed.
   */
  private static ConcurrentHashMap<String, AppConfig> configCache = new ConcurrentHashMap<>();
  
  /**
   * Public so RequestManager.getInstance(AppConfig) can look managers up by key; obtain may put
   * unconfigured placeholders here.
   */
  public static final ConcurrentHashMap<String, RequestManager> managers = new ConcurrentHashMap<>();
  
  public static ConfigReporter register(RequestConfig requestConfig) {
    // A null config, empty key or null context logs an error and returns null, leaving the map
    // unchanged.
    if (requestConfig == null || TextUtils.isEmpty(requestConfig.getKey()) || requestConfig.getContext() == null) {
      Log.e(decrypt_string.decrypt(new int[] { 
            28635, 183, 180, 188, 132, 190, 169, 169, 180, 169 }), decrypt_string.decrypt(new int[] { 
            33300, 119, 123, 122, 114, 125, 115, 52, 123, 102, 
            52, 117, 112, 88, 123, 115, 82, 102, 123, 121, 
            52, 123, 102, 52, 119, 123, 122, 96, 113, 108, 
            96, 52, 125, 103, 52, 122, 97, 120, 120 }));
      return null;
    } 
    // An existing manager, including a placeholder from obtain, is reconfigured in place, so
    // callers already holding it see the new config.
    RequestManager requestManager = managers.get(requestConfig.getKey());
    if (requestManager == null) {
      requestManager = new RequestManager(requestConfig);
      // putIfAbsent settles a race with another register or obtain for the same key: a manager
      // stored first is reconfigured and kept, and the one just built is discarded.
      RequestManager existing = managers.putIfAbsent(requestConfig.getKey(), requestManager);
      if (existing != null) {
        existing.configure(requestConfig);
        requestManager = existing;
      }
    } else
      requestManager.configure(requestConfig); 
    managers.put(requestConfig.getKey(), requestManager);
    SdkLogger.debug(decrypt_string.decrypt(new int[] { 
          55352, 81, 86, 81, 76, 24, 24, 93, 86, 92 }), requestConfig);
    return requestManager;
  }
  
  public static void setCallback(SessionAccount sessionAccount, String key) {
    // An unknown key gets a placeholder whose config is null, so setAccount does nothing.
    obtain(key).setAccount(sessionAccount);
  }
  
  public static void setEnabled(boolean enabled, String key) {
    obtain(key).setEnabled(enabled);
  }
  
  public static List<ReportSender> getSenders() {
    return senders;
  }
  
  public static void addSender(ReportSender reportSender) {
    if (reportSender != null)
      senders.add(reportSender); 
  }
  
  /**
   * True when the key has no manager or its manager lacks a config, handler or policy, as a
   * placeholder from obtain does.
   */
  public static boolean isUnavailable(String key) {
    RequestManager requestManager = managers.get(key);
    return (requestManager == null || requestManager.getConfig() == null || requestManager.getDelegate() == null || requestManager.getPolicy() == null);
  }
  
  public static void reload(String key) {
    Log.d(decrypt_string.decrypt(new int[] { 
          5839, 163, 160, 168, 144, 188, 187, 174, 189, 187 }), decrypt_string.decrypt(new int[] { 
          50381, 140, 169, 129, 162, 170, 128, 172, 163, 172, 
          170, 168, 191, 238, 190, 185, 172, 191, 185 }));
    // Disables first, then loads; on an unknown key both calls reach an unconfigured placeholder
    // and do nothing.
    setEnabled(false, key);
    obtain(key).load();
  }
  
  /** Registers an event log (see register). */
  public static ConfigReporter getOrCreateManager(RequestConfig requestConfig) {
    return register(requestConfig);
  }

  /** Hands an item to the named log (see request). */
  public static void dispatch(CacheItem cacheItem, String key) {
    request(cacheItem, key);
  }

  public static ConfigReporter getManager(String key) {
    return obtain(key);
  }

  public static List<ResultListener> getListeners() {
    // Returns a new list on each call, so changing it does not affect the registered senders.
    return new ArrayList<ResultListener>(senders);
  }

  public static ConfigReporter obtain(String key) {
    RequestManager requestManager = managers.get(key);
    // Creates on demand, so even a never-registered key gets a manager; putIfAbsent keeps the
    // first one stored when two threads race.
    if (requestManager == null) {
      requestManager = new RequestManager();
      RequestManager existing = managers.putIfAbsent(key, requestManager);
      if (existing != null)
        requestManager = existing;
    } 
    return requestManager;
  }
  
  /** Lets the key's manager go: the same as cancel (its handler's onRelease). */
  public static void release(String key) {
    cancel(key);
  }

  public static void cancel(String key) {
    obtain(key).cancel();
  }
  
  public static void flush(final String key) {
    obtain(key).flush();
  }
  
  public static void setEndpoint(String key, final String endpoint) {
    obtain(key).setEndpoint(endpoint);
  }
  
  public static void fetch(String key, String endpoint, final List<String> resourceList, final boolean sync, final Map<String, String> meta) {
    obtain(key).fetch(endpoint, resourceList, sync, meta);
  }
  
  public static void request(CacheItem cacheItem, String key) {
    obtain(key).request(cacheItem);
  }
  
  public static AppConfig getConfig(String key) {
    // The cache is checked first; a manager without a config yields null and nothing is cached, so
    // the next call asks again. Once cached, a config stays even if register later configures the
    // key with another.
    AppConfig appConfig = configCache.get(key);
    if (appConfig == null) {
      appConfig = obtain(key).getConfig();
      if (appConfig != null)
        configCache.put(key, appConfig); 
    } 
    return appConfig;
  }
}
