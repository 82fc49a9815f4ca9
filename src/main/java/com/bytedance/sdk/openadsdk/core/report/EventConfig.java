/*
 * Supplies the batching, network, encoding and executor settings that the stats pipeline reads
 * through the BatchPolicy interface, mostly by delegating to SDK-wide holders and utilities.
 * createItem is the only method that builds data: it stamps a caller's JSON with a flag and the
 * process session id, wraps it in a ReportInfo and returns a pending cache item. EventService
 * passes a new instance of this class to the stats config builder when it configures the request
 * manager.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.content.Context;

import com.bytedance.sdk.component.request.ContentDelegate;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.CodecUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.x.model.item.JsonCacheItem;
import com.bytedance.sdk.component.stats.api.BatchPolicy;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.stats.api.RequestConfig;
import com.bytedance.sdk.component.stats.api.net.NetClient;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.request.AdComponentHolder;
import com.bytedance.sdk.openadsdk.core.report2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.runtime.RuntimeState;
import com.common.decrypt_string;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class EventConfig implements BatchPolicy {
   @Override
   public CacheItem createItem(JSONObject jsonObject) {
      try {
         jsonObject.put(decrypt_string.decrypt(new int[]{3466, 227, 249, 213, 228, 239, 253}), true);

         jsonObject.put(decrypt_string.decrypt(new int[]{29869, 222, 201, 198, 242, 222, 200, 222, 222, 196, 194, 195, 242, 196, 201}), EventService.SESSION_ID);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      ReportInfo Info = ReportInfo.create().setType(decrypt_string.decrypt(new int[]{402, 252, 247, 229, 205, 243, 246, 254, 253, 245, 205, 255, 253, 252, 251, 230, 253, 224})).setCarrier(jsonObject.toString());

      // A fresh random UUID becomes the item id, so two calls with identical JSON produce two
      // distinct items.
      JsonCacheItem item = new JsonCacheItem(UUID.randomUUID().toString(), Info.toJson());

      // Status 0, priority 2 and type 1. EventReporter's items also use type 1 but priority 3, and
      // EventService.logEvent uses type 0 with priority 1 or 2.
      item.setStatus((byte) 0);
      item.setPriority((byte) 2);
      item.setType((byte) 1);

      return item;
   }

   @Override
   public boolean isNetworkAvailable(Context context) {
      return NetworkUtils.isNetworkAvailable(context);
   }

   @Override
   public String getIdentifier() {
      return com.bytedance.sdk.openadsdk.core.SdkSettings.getInstance().getIdentifier();
   }

   @Override
   public boolean isEnabled() {
      return AppContextHolder.getSettings().isUploadEnabled();
   }

   @Override
   public void onNetworkChanged(boolean connected) {

   }

   @Override
   public Executor getIoExecutor() {
      return TaskExecutor.getExecutor();
   }

   /**
    * Delegates to getExecutorService, so both return whatever TaskExecutor.getExecutorService()
    * yields, while getIoExecutor uses TaskExecutor.getExecutor().
    */
   @Override
   public Executor getExecutor() {
      return this.getExecutorService();
   }

   @Override
   public boolean isReady() {
      return RuntimeState.isActive();
   }

   @Override
   public String getSdkName() {
      return decrypt_string.decrypt(new int[]{26042, 217, 201, 208, 229});
   }

   @Override
   public String decode(String value) {
      return CodecUtils.decode(value);
   }

   @Override
   public String encode(String value) {
      return CodecUtils.encode(value);
   }

   @Override
   public RequestConfig getRequestConfig() {
      return ReportParamsProvider.INSTANCE;
   }

   @Override
   public void onUploadResult(boolean success, int code, String message, String channel, long duration) {

   }

   @Override
   public NetClient createNetClient() {
      // Builds a new EventNetClient on every call, wrapping the client of the SDK's shared network
      // component.
      return new EventNetClient(AdComponentHolder.getInstance().getNetwork().getClient());
   }

   @Override
   public String getUploadUrl() {
      return AppLaunchUtils.buildLogUrl();
   }

   @Override
   public int getRetryCount() {
      return 0;
   }

   @Override
   public boolean isDebug() {
      return false;
   }

   @Override
   public boolean isRetryEnabled() {
      return true;
   }

   @Override
   public boolean isTestMode() {
      return false;
   }

   @Override
   public boolean isCompressEnabled() {
      return true;
   }

   @Override
   public void onFlush() {

   }

   @Override
   public ContentDelegate getContentDelegate() {
      return null;
   }

   public ExecutorService getExecutorService() {
      return TaskExecutor.getExecutorService();
   }
}
