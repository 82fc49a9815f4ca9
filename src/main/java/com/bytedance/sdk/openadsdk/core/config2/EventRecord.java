/*
 * A mutable record of one event: status codes, timestamps, a retry counter, a JSON payload and a
 * per-instance logger. Every instance gets a new session id from AppLaunchUtils. logEvent and
 * logTiming forward a decoded prefix plus the given name to that logger, but only when the valid
 * flag is true and the name is non-null.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.bytedance.sdk.openadsdk.core.EventLogger;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventRecord {

  public final String sessionId;


  public int code;
  public long createdAt;
  public JSONArray entries;
  public JSONObject extra;

  public long lastTime;
  public EventLogger logger;
  public String name;
  public int retryCount;
  public int state;
  public long startTime;
  public int type;
  public long updatedAt;
  public int version;
  public long duration;

  /**
   * state and code start at -1, and version starts at 1. createdAt and updatedAt come from two
   * separate clock reads, so they can differ by a millisecond.
   */
  public EventRecord() {
    this.sessionId = AppLaunchUtils.generateUuid();
    this.state = -1;
    this.entries = null;
    this.version = 1;
    this.createdAt = System.currentTimeMillis();
    this.updatedAt = System.currentTimeMillis();
    this.extra = null;
    this.code = -1;
    this.logger = EventLogger.obtain(decrypt_string.decrypt(new int[]{52744}));
  }

  /**
   * The copy keeps its own new sessionId, logger and updatedAt. The entries array is shared by
   * reference, not duplicated. name, extra, type, retryCount and updatedAt are not carried over.
   */
  public EventRecord copy() {
    EventRecord copy = new EventRecord();
    copy.state = this.state;
    copy.entries = this.entries;
    copy.version = this.version;
    copy.createdAt = this.createdAt;
    copy.lastTime = this.lastTime;
    copy.startTime = this.startTime;
    copy.duration = this.duration;
    copy.code = this.code;
    return copy;
  }

  public void logEvent(String eventName, boolean valid) {
    if (valid && this.logger != null && eventName != null) {
      this.logger.logEvent(decrypt_string.decrypt(new int[]{33601, 34, 50, 53, 30}) + eventName);
    }
  }

  public void logTiming(String eventName, long elapsed, boolean valid) {
    if (valid && this.logger != null && eventName != null) {
      this.logger.logDuration(decrypt_string.decrypt(new int[]{58345, 138, 154, 157, 182}) + eventName, elapsed);
    }
  }
}
