/*
 * Routes event-upload work for one AppConfig. configure stores the config, takes its Context,
 * builds a RequestController as the local handler and records the manager as the most recently
 * configured one. load, cancel, request, fetch and setEndpoint each read the config's BatchPolicy
 * and return early when the policy, context or executor is missing. When the config's check is on
 * and isNetworkAvailable reports false, the work goes to ControlProvider or DispatchProvider by
 * policy type, first moved onto the policy's executor if called on the main thread; otherwise the
 * local handler or ConfigRegistry takes it. dispatchList and dispatchJson upload JSON directly
 * through the policy's HTTP request.
 */
package com.bytedance.sdk.component.request;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.events.api.net.HttpRequest;
import com.bytedance.sdk.component.events.api.net.ResponseData;
import com.bytedance.sdk.component.net.retry.ResponseResult;
import com.bytedance.sdk.component.stats.api.AppConfig;
import com.bytedance.sdk.component.stats.api.BatchPolicy;
import com.bytedance.sdk.component.stats.api.CacheItem;
import com.bytedance.sdk.component.event.api.ConfigReporter;
import com.bytedance.sdk.component.event.api.EventHandler;
import com.bytedance.sdk.component.stats.api.RequestConfig;
import com.bytedance.sdk.component.stats.api.SessionAccount;
import com.bytedance.sdk.component.event.api.send.RequestSender;
import com.bytedance.sdk.component.event.request.handler.RequestController;
import com.bytedance.sdk.component.config.core.ipc.provider.ControlProvider;
import com.bytedance.sdk.component.config.core.ipc.provider.DispatchProvider;
import com.bytedance.sdk.component.log.SdkLogger;
import com.bytedance.sdk.component.task.store.ConfigRegistry;
import com.bytedance.sdk.component.database.DatabaseProvider;
import com.bytedance.sdk.component.net.upload.PriorityTask;
import com.bytedance.sdk.component.net.upload.SignedBatchUploader;
import com.bytedance.sdk.component.utils.Logger3;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class RequestManager implements ConfigReporter {
  /**
   * Shared by every instance and built lazily in getSender; volatile is needed so the
   * double-checked locking there never hands out a half-built uploader.
   */
  private static volatile RequestSender sender;
  private AppConfig config;
  private Context context;
  private EventHandler handler;
  
  /**
   * Configures at once, passing the RequestConfig on as the AppConfig that attach expects.
   */
  public RequestManager(RequestConfig requestConfig) {
    attach(requestConfig);
  }
  
  /**
   * Leaves config, context and handler null until configure runs; load, cancel, fetch and
   * setEndpoint then return early, and request logs an error.
   */
  public RequestManager() {}
  
  /**
   * The second null check inside the lock stops two threads that both saw null from each creating
   * a SignedBatchUploader.
   */
  public static RequestSender getSender() {
    if (sender == null) {
      synchronized (RequestManager.class) {
        if (sender == null)
          sender = new SignedBatchUploader(); 
      } 
    } 
    return sender;
  }
  
  public void attach(AppConfig appConfig) {
    configure(appConfig);
  }
  
  @Override
  public EventHandler getDelegate() {
    return this.handler;
  }
  
  /**
   * Replaces all three fields on each call, so a reconfigured manager gets a fresh
   * RequestController; a null config throws NullPointerException at the getContext call.
   */
  public void configure(AppConfig appConfig) {
    this.config = appConfig;
    this.context = this.config.getContext();
    this.handler = new RequestController(this.config);
    // Set last, so getInstance() only sees a manager whose fields are already assigned.
    current = this;
  }

  /**
   * Written by every configure call, whichever key the manager belongs to.
   */
  private static volatile RequestManager current;

  /**
   * The manager configured last (the default sender's, which is told no channel).
   */
  public static RequestManager getInstance() {
    // Read once into a local so the check and the return use the same value; before any configure,
    // each call returns a new, unconfigured manager that is stored nowhere.
    RequestManager manager = current;
    return manager != null ? manager : new RequestManager();
  }

  /**
   * The manager registered for the config's channel, so its uploads go through that channel's
   * policy; an unregistered config gets a manager of its own.
   */
  public static RequestManager getInstance(AppConfig appConfig) {
    // Looks up by appConfig.getKey() in the hub's shared map; a null config skips the lookup.
    RequestManager manager = appConfig == null ? null : RequestManagerHub.managers.get(appConfig.getKey());
    if (manager == null) {
      // Only config is set here, not handler or context, so this manager can upload through
      // dispatchJson, but request logs an error instead of handing items over.
      manager = new RequestManager();
      manager.config = appConfig;
    }
    return manager;
  }

  /**
   * Uploads the items' JSON, as an array under "events".
   */
  public ResponseResult dispatchList(List<CacheItem> items) {
    JSONObject body = new JSONObject();
    JSONArray array = new JSONArray();
    // A null list, null entries and items whose JSON is null are skipped, so an empty list still
    // uploads {"events":[]}.
    if (items != null) {
      for (CacheItem item : items) {
        if (item != null && item.getJson() != null) {
          array.put(item.getJson());
        }
      }
    }
    try {
      // JSONObject.put throws only for a null key or a non-finite number, neither possible here,
      // so the exception is ignored.
      body.put("events", array);
    } catch (org.json.JSONException ignored) {
    }
    return dispatchJson(body);
  }

  /**
   * Sends the body through a new request of the policy's client, to the policy's upload URL.
   * Without a policy or client the upload fails with code -1.
   */
  public ResponseResult dispatchJson(JSONObject body) {
    // Timing starts before the policy lookup, so the reported duration covers building and
    // executing the request.
    long start = System.currentTimeMillis();
    BatchPolicy policy = getPolicy();
    HttpRequest request = policy == null ? null : policy.newRequest();
    // A missing policy and a policy that returns no request both end here, with duration 0.
    if (request == null) {
      return new ResponseResult(false, -1, "no upload request", 0);
    }
    request.setUrl(policy.getUploadUrl());
    // A null body is sent as an empty JSON object.
    request.setBody(body == null ? "{}" : body.toString());
    ResponseData data = request.execute();
    long duration = System.currentTimeMillis() - start;
    // A null response still reports the elapsed time: a 350 ms request that yields nothing gives
    // (false, -1, "no response", 350).
    if (data == null) {
      return new ResponseResult(false, -1, "no response", duration);
    }
    return new ResponseResult(data.isSuccess(), data.getCode(), data.getMessage(), duration);
  }

  
  @Override
  public BatchPolicy getPolicy() {
    AppConfig requestConfig = this.config;
    return (requestConfig == null) ? null : requestConfig.getPolicy();
  }
  
  @Override
  public AppConfig getConfig() {
    AppConfig requestConfig = this.config;
    return (requestConfig == null) ? null : requestConfig;
  }
  
  @Override
  public void setAccount(SessionAccount sessionAccount) {
    AppConfig requestConfig = this.config;
    // A null account is replaced by DatabaseProvider.instance before being set on the config.
    if (requestConfig != null)
      requestConfig.setAccount((sessionAccount == null) ? DatabaseProvider.instance : sessionAccount); 
  }
  
  @Override
  public void setEnabled(boolean enabled) {
    AppConfig requestConfig = this.config;
    if (requestConfig != null)
      requestConfig.setEnabled(enabled); 
  }
  
  // Policies of type 1 carry their own network flag; the others check connectivity.
  private boolean isNetworkAvailable(Context context, BatchPolicy policy) {
    // Every caller here checks policy and context first, so the false branch only applies to calls
    // made without them.
    if (context != null && policy != null) {
      if (policy.getType() != 1)
        try {
          return Logger3.isNetworkAvailable(context);
        } catch (Throwable throwable) {
          throwable.printStackTrace();
          // A failing connectivity check counts as available, so the work stays with the local
          // handler instead of going to the providers.
          return true;
        }  
      return policy.isNetworkAllowed();
    } 
    return false;
  }
  
  @Override
  public void load() {
    // Logs the config on each call, before any of the early returns.
    SdkLogger.debug(decrypt_string.decrypt(new int[] { 
          26392, 93, 110, 125, 118, 108, 85, 109, 116, 108, 
          113, 77, 108, 113, 116, 107, 56, 107, 108, 121, 
          106, 108 }), this.config);
    AppConfig requestConfig = this.config;
    if (requestConfig == null)
      return; 
    final BatchPolicy batchPolicy = requestConfig.getPolicy();
    // The context is needed for the check below and the executor for moving off the main thread,
    // so missing either stops the load.
    if (batchPolicy == null || this.config.getContext() == null || batchPolicy.getExecutor() == null)
      return; 
    // With the check off, the local handler takes the load whatever the policy type.
    if (this.config.isCheckEnabled()) {
      if (isNetworkAvailable(this.config.getContext(), batchPolicy)) {
        EventHandler eventHandler = this.handler;
        // A missing handler makes the call a no-op; nothing falls back to the providers.
        if (eventHandler != null) {
          eventHandler.onLoad();
          return;
        } 
        return;
      } 
      // Leave the main thread before handing the work to the senders.
      if (isMainThread()) {
        batchPolicy.getExecutor().execute(new PriorityTask(decrypt_string.decrypt(new int[] {
                24944, 3, 4, 17, 2, 4
              })) {
            @Override
            public void run() {
              SdkLogger.debug(decrypt_string.decrypt(new int[] { 
                    50377, 157, 157, 140, 177, 172, 170, 188, 189, 166, 
                    187, 233, 186, 189, 168, 187, 189 }), RequestManager.this.config);
              // The type is read when the task runs, not when it is queued.
              RequestManager.this.sendLoad(batchPolicy.getType());
            }
          });
        return;
      } 
      // Already off the main thread, so the providers are told directly on the calling thread.
      sendLoad(batchPolicy.getType());
    } else {
      EventHandler eventHandler = this.handler;
      if (eventHandler != null)
        eventHandler.onLoad(); 
    } 
  }
  
  private void sendLoad(int type) {
    // Types 0 and 2 go to ControlProvider and type 1 to DispatchProvider; any other type, for
    // example 3, does nothing.
    if (type != 0 && type != 2) {
      if (type == 1)
        DispatchProvider.notifyStart(this.config); 
    } else {
      ControlProvider.notifyChange(this.config);
    } 
  }
  
  @Override
  public void cancel() {
    AppConfig requestConfig = this.config;
    if (requestConfig == null)
      return; 
    final BatchPolicy batchPolicy = requestConfig.getPolicy();
    if (batchPolicy == null || this.config.getContext() == null || batchPolicy.getExecutor() == null)
      return; 
    // Mirrors load: the handler gets onRelease when the check passes or is off, otherwise
    // sendCancel tells the providers.
    if (this.config.isCheckEnabled()) {
      if (isNetworkAvailable(this.config.getContext(), batchPolicy)) {
        EventHandler eventHandler = this.handler;
        if (eventHandler != null) {
          eventHandler.onRelease();
          return;
        } 
        return;
      } 
      if (isMainThread()) {
        batchPolicy.getExecutor().execute(new PriorityTask(decrypt_string.decrypt(new int[] { 
                6797, 254, 249, 226, 253 })) {
            @Override
            public void run() {
              RequestManager.this.sendCancel(batchPolicy.getType());
            }
          });
        return;
      } 
      sendCancel(batchPolicy.getType());
    } else {
      EventHandler eventHandler = this.handler;
      if (eventHandler != null)
        eventHandler.onRelease(); 
    } 
  }
  
  private void sendCancel(int type) {
    // Same split as sendLoad, with notifyClear for types 0 and 2 and notifyUpdate for type 1.
    if (type != 0 && type != 2) {
      if (type == 1)
        DispatchProvider.notifyUpdate(this.config); 
    } else {
      ControlProvider.notifyClear(this.config);
    } 
  }
  
  @Override
  public void request(CacheItem cacheItem) {
    handleRequest(cacheItem);
  }
  
  private boolean isMainThread() {
    // Compares threads rather than loopers, so it works on threads that have no Looper.
    return (Thread.currentThread() == Looper.getMainLooper().getThread());
  }
  
  private void handleRequest(final CacheItem cacheItem) {
    AppConfig requestConfig = this.config;
    // Unlike load and cancel, a null handler is rejected here together with a null config, and
    // both reach the error log below.
    if (requestConfig != null && this.handler != null) {
      final BatchPolicy batchPolicy = requestConfig.getPolicy();
      // A null item is dropped without logging, after the config and handler checks.
      if (cacheItem == null || batchPolicy == null || this.config.getContext() == null || batchPolicy.getExecutor() == null)
        return; 
      if (this.config.isCheckEnabled()) {
        // Computed once and logged, so the logged value is the one the branch below uses.
        boolean networkAvailable = isNetworkAvailable(this.config.getContext(), batchPolicy);
        SdkLogger.debug(decrypt_string.decrypt(new int[] { 
              16791, 243, 254, 228, 231, 246, 227, 244, 255, 210, 
              225, 242, 249, 227, 183, 250, 246, 254, 249, 199, 
              229, 248, 244, 242, 228, 228, 173 }) + networkAvailable, this.config);
        if (networkAvailable) {
          this.handler.onResult(cacheItem);
          return;
        } 
        SdkLogger.debug(decrypt_string.decrypt(new int[] { 
              45553, 130, 132, 147, 209, 133, 153, 131, 148, 144, 
              149, 209, 149, 152, 130, 129, 144, 133, 146, 153, 
              203 }) + isMainThread(), this.config);
        if (isMainThread()) {
          batchPolicy.getExecutor().execute(new PriorityTask(decrypt_string.decrypt(new int[] {
                  27999, 59, 54, 44, 47, 62, 43, 60, 55, 26, 
                  41, 58, 49, 43
                })) {
              @Override
              public void run() {
                // The item is captured as final, so the queued task sends the same item later.
                RequestManager.this.sendRequest(cacheItem, batchPolicy.getType());
              }
            });
          return;
        } 
        sendRequest(cacheItem, batchPolicy.getType());
      } else {
        this.handler.onResult(cacheItem);
      } 
      return;
    } 
    Log.e(decrypt_string.decrypt(new int[] { 
          11996, 176, 179, 187, 131, 185, 174, 174, 179, 174 }), decrypt_string.decrypt(new int[] { 
          62734, 106, 103, 125, 126, 111, 122, 109, 102, 46, 
          107, 120, 107, 96, 122, 46, 109, 97, 96, 104, 
          103, 105, 67, 111, 96, 111, 105, 107, 124, 46, 
          103, 125, 46, 96, 123, 98, 98 }));
  }
  
  private void sendRequest(CacheItem cacheItem, int type) {
    // Types 0 and 2 hand the item to ControlProvider.notifyResult, type 1 to
    // DispatchProvider.dispatchEvent; other types drop it.
    if (type != 0 && type != 2) {
      if (type == 1)
        DispatchProvider.dispatchEvent(cacheItem, this.config); 
    } else {
      ControlProvider.notifyResult(cacheItem, this.config);
    } 
  }
  
  @Override
  public void fetch(final String endpoint, final List<String> resourceList, final boolean sync, final Map<String, String> meta) {
    AppConfig requestConfig = this.config;
    if (requestConfig == null) {
      Log.e(decrypt_string.decrypt(new int[] { 
            59093, 185, 186, 178, 138, 176, 167, 167, 186, 167 }), decrypt_string.decrypt(new int[] { 
            20714, 158, 152, 139, 137, 129, 202, 137, 133, 132, 
            140, 131, 141, 167, 139, 132, 139, 141, 143, 152, 
            202, 131, 153, 202, 132, 159, 134, 134 }));
      return;
    } 
    final BatchPolicy batchPolicy = requestConfig.getPolicy();
    if (batchPolicy == null || this.config.getContext() == null || batchPolicy.getExecutor() == null)
      return; 
    // A disabled policy skips the fetch; load, cancel and request do not check isEnabled.
    if (!batchPolicy.isEnabled())
      return; 
    // Type 1 needs only a non-empty resource list and type 0 also needs an endpoint; other types
    // pass both checks, so type 2 with a null list goes on.
    if (batchPolicy.getType() == 1) {
      if (resourceList == null || resourceList.isEmpty())
        return; 
    } else if (batchPolicy.getType() == 0 && (TextUtils.isEmpty(endpoint) || resourceList == null || resourceList.isEmpty())) {
      return;
    } 
    // Only a failing check goes to sendBatch; with the check off or passing, this config's
    // ConfigRegistry fetches in this process, and meta is passed only on that path.
    if (this.config.isCheckEnabled() && !isNetworkAvailable(this.config.getContext(), batchPolicy)) {
      if (isMainThread()) {
        batchPolicy.getExecutor().execute(new PriorityTask(decrypt_string.decrypt(new int[] {
                37767, 243, 245, 230, 228, 236, 193, 230, 238, 235, 
                226, 227 })) {
            @Override
            public void run() {
              RequestManager.this.sendBatch(endpoint, resourceList, sync, batchPolicy.getType());
            }
          });
        return;
      } 
      sendBatch(endpoint, resourceList, sync, batchPolicy.getType());
      return;
    } 
    ConfigRegistry.forConfig(this.config).fetch(endpoint, resourceList, sync, meta);
  }
  
  private void sendBatch(String endpoint, List<String> resourceList, boolean sync, int type) {
    // Only types 0 and 1 are forwarded; any other type, 2 included, is dropped.
    if (type == 0) {
      ControlProvider.notifyBatch(endpoint, resourceList, sync, this.config);
    } else if (type == 1) {
      DispatchProvider.dispatchBatch(endpoint, resourceList, sync, this.config);
    } 
  }
  
  @Override
  public void flush() {
    // No config, policy or network check is made; whatever a null config does is left to
    // ConfigRegistry.forConfig.
    ConfigRegistry.forConfig(this.config).flush();
  }
  
  @Override
  public void setEndpoint(final String endpoint) {
    if (this.config == null) {
      SdkLogger.error(decrypt_string.decrypt(new int[] { 
            43580, 80, 83, 91, 99, 89, 78, 78, 83, 78 }), decrypt_string.decrypt(new int[] { 
            18268, 40, 46, 61, 63, 55, 26, 61, 53, 48, 
            57, 56, 9, 46, 48, 47, 124, 63, 51, 50, 
            58, 53, 59, 17, 61, 50, 61, 59, 57, 46, 
            124, 53, 47, 124, 50, 41, 48, 48 }), this.config);
      return;
    } 
    final BatchPolicy batchPolicy = this.config.getPolicy();
    if (batchPolicy == null || this.config.getContext() == null || batchPolicy.getExecutor() == null)
      return; 
    if (!batchPolicy.isEnabled())
      return; 
    // Only type 0 needs a non-empty endpoint; type 1 passes an empty or null endpoint on.
    if (batchPolicy.getType() == 0 && TextUtils.isEmpty(endpoint))
      return; 
    if (this.config.isCheckEnabled() && !isNetworkAvailable(this.config.getContext(), batchPolicy)) {
      if (isMainThread()) {
        batchPolicy.getExecutor().execute(new PriorityTask(decrypt_string.decrypt(new int[] {
                23323, 111, 105, 122, 120, 112, 93, 122, 114, 119, 
                126, 127 })) {
            @Override
            public void run() {
              RequestManager.this.sendKey(endpoint, batchPolicy.getType());
            }
          });
        return;
      } 
      sendKey(endpoint, batchPolicy.getType());
      return;
    } 
    // The in-process path calls prefetch with the endpoint alone.
    ConfigRegistry.forConfig(this.config).prefetch(endpoint);
  }
  
  private void sendKey(String endpoint, int type) {
    // As in sendBatch, only types 0 and 1 are forwarded.
    if (type == 0) {
      ControlProvider.notifyKey(endpoint, this.config);
    } else if (type == 1) {
      DispatchProvider.dispatchKey(endpoint, this.config);
    } 
  }
}
