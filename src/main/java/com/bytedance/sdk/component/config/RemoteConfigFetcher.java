/*
 * Fetches a remote configuration over HTTP and hands the parsed JSON to the config store that
 * ConfigRegistry holds for this app index. In the main process, refresh requests pass through
 * tryFetch, which throttles them by a fetch interval and a two-minute attempt window. fetchConfig
 * then queues work on a shared two-thread executor, where the requesting flag lets only one
 * request run at a time. Hosts are tried in order, and each failure falls through to the next. The
 * outcome is posted to the handler as message 101 (success) or 102 (failure), and handleMessage
 * then clears the busy flags. Non-main processes only ask the config store to refresh, at most
 * once an hour.
 */
package com.bytedance.sdk.component.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.net.HttpClientManager;
import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.net.callback.LoadCallback;
import com.bytedance.sdk.component.lb.download.BaseRequest;
import com.bytedance.sdk.component.lb.download.QueryRequest;
import com.bytedance.sdk.component.net.it.ComponentLog2;
import com.bytedance.sdk.component.net.it.NetworkUtils;
import com.bytedance.sdk.component.thread.AdDownloadController2;
import com.bytedance.sdk.component.thread.handler.HandlerManager;
import com.bytedance.sdk.component.thread.pool.ManagedThreadPool;
import com.bytedance.sdk.component.utils.CallbackHandler;
import com.bytedance.sdk.component.utils.ProcessUtils;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RemoteConfigFetcher implements CallbackHandler.MessageCallback {
   private final Context context;
   private HttpClientManager httpClient;
   /**
    * Read only by addDeviceParams, which adds one extra query parameter while this is true.
    */
   private volatile boolean flagged = false;
   final CallbackHandler handler;
   private static ThreadPoolExecutor executor;
   private final boolean isMainProcess;
   /**
    * Cleared by the first tryFetch; if a fetch finishes while it is still true (a fetch started
    * through fetchConfig directly), handleMessage triggers a refresh.
    */
   private boolean firstRun = true;
   /**
    * Set by startFetch and cleared by handleMessage; while it is true, tryFetch does nothing.
    */
   private boolean fetching = false;
   /**
    * In the main process this is the time of the last successful fetch, restored from preferences;
    * in other processes it is the time of the last refreshIfExpired run. Zero means none yet.
    */
   private long lastFetchTime = 0L;
   /**
    * Stamped whenever a queued fetch finds the network available, even if it then loses the
    * in-flight guard; it drives the two-minute retry window.
    */
   private long lastLocationTime = 0L;
   private int appIndex;
   private static boolean enabled;
   /**
    * Compare-and-set guard for one in-flight request; it is reset by handleMessage or when
    * startFetch catches an exception.
    */
   private AtomicBoolean requesting = new AtomicBoolean(false);
   private volatile boolean initialized = false;

   public RemoteConfigFetcher(Context context, int appIndex) {
      // The handler is given this object as its callback, so the codes sent by sendMessageCode
      // arrive in handleMessage.
      this.handler = HandlerManager.getInstance().obtainHandler(this, decrypt_string.decrypt(new int[]{46754, 214, 214, 143, 204, 199, 214}));
      this.context = context;
      this.isMainProcess = ProcessUtils.isMainProcess(context);
      this.appIndex = appIndex;
   }

   public void refresh() {
      this.doRefresh(false);
   }

   /**
    * In a non-main process the task is only queued while lastFetchTime is still 0. Once
    * refreshIfExpired stamps the time, later calls do nothing here. A rejected execute is
    * swallowed.
    */
   public synchronized void doRefresh(boolean forced) {
      if (this.isMainProcess) {
         this.tryFetch(forced);
      } else if (this.lastFetchTime <= 0L) {
         try {
            getExecutor().execute(new Runnable() {
               @Override
               public void run() {
                  RemoteConfigFetcher.this.refreshIfExpired();
               }
            });
         } catch (Throwable e) {
         }
      }
   }

   public static void setEnabled(boolean val) {
      enabled = val;
   }

   public Context getContext() {
      return this.context;
   }

   /**
    * The main process forces the shorter six-minute interval; other processes take the plain
    * refresh path. Nothing happens until setEnabled(true) has been called.
    */
   public static void refreshFor(Context context, int appIndex) {
      if (enabled) {
         RemoteConfigFetcher f = ConfigRegistry.getInstance().getFetcher(appIndex, context);
         if (f != null) {
            if (ProcessUtils.isMainProcess(context)) {
               f.doRefresh(true);
            } else {
               f.refresh();
            }
         }
      }
   }

   /**
    * The time is stamped before the refresh, so a failed refresh is not retried for an hour. With
    * lastFetchTime 0, now - 0 exceeds 3600000 and the refresh runs at once.
    */
   synchronized void refreshIfExpired() {
      if (System.currentTimeMillis() - this.lastFetchTime > 3600000L) {
         this.lastFetchTime = System.currentTimeMillis();

         try {
            if (ConfigRegistry.getInstance().getAppConfig(this.appIndex).getConfigStore() != null) {
               ConfigRegistry.getInstance().getAppConfig(this.appIndex).getConfigStore().refresh();
            }
         } catch (Exception e) {
         }
      }
   }

   private void tryFetch(boolean forceRefresh) {
      if (!this.fetching) {
         if (this.firstRun) {
            this.firstRun = false;
            // Zeroing both times makes the first call pass the interval check; for example, now -
            // 0 is far above 43200000.
            this.lastFetchTime = 0L;
            this.lastLocationTime = 0L;
         }

         // 360000 ms is 6 minutes and 43200000 ms is 12 hours, so a forced refresh retries much
         // sooner after a success.
         long interval = forceRefresh ? 360000L : 43200000L;
         long nowTime = System.currentTimeMillis();
         // Fetch once the interval has passed and either the last attempt is old enough or the saved state is not restored yet
         if (nowTime - this.lastFetchTime > interval) {
            // 120000 ms is 2 minutes between attempts, counted from lastLocationTime.
            long locationInterval = 120000L;
            if (nowTime - this.lastLocationTime > locationInterval || !this.initialized) {
               this.fetchConfig();
               return;
            }
         }
      }
   }

   /**
    * Always returns true; this only means a task was queued. The network check and the duplicate
    * check happen later on an executor thread.
    */
   public boolean fetchConfig() {
      String logStr = decrypt_string.decrypt(new int[]{32979, 183, 188, 129, 182, 181, 161, 182, 160, 187, 233, 243, 166, 163, 183, 178, 167, 186, 189, 180, 243, 160, 167, 178, 167, 182, 243}) + this.requesting.get();
      ComponentLog2.log(decrypt_string.decrypt(new int[]{1245, 137, 147, 158, 144, 188, 179, 188, 186, 184, 175}), logStr);
      getExecutor().execute(new Runnable() {
         @Override
         public void run() {
            boolean loc = NetworkUtils.isNetworkAvailable(RemoteConfigFetcher.this.context);
            if (loc) {
               // Recorded before the guard, so a duplicate attempt that is turned away still
               // pushes back the two-minute window in tryFetch.
               RemoteConfigFetcher.this.lastLocationTime = System.currentTimeMillis();
               if (!RemoteConfigFetcher.this.requesting.compareAndSet(false, true)) {
                  ComponentLog2.log(decrypt_string.decrypt(new int[]{31210, 190, 164, 169, 167, 139, 132, 139, 141, 143, 152}), decrypt_string.decrypt(new int[]{11342, 42, 33, 28, 43, 40, 60, 43, 61, 38, 98, 110, 47, 34, 60, 43, 47, 42, 55, 110, 60, 59, 32, 32, 39, 32, 41}));
                  return;
               }

               // loc is always true at this point, so startFetch takes the network branch.
               RemoteConfigFetcher.this.startFetch(loc);
            }

         }
      });
      return true;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 101:
         this.fetching = false;
         this.lastFetchTime = System.currentTimeMillis();
         ComponentLog2.log(decrypt_string.decrypt(new int[]{14176, 52, 46, 35, 45, 1, 14, 1, 7, 5, 18}), decrypt_string.decrypt(new int[]{45636, 32, 43, 22, 33, 34, 54, 33, 55, 44, 104, 100, 55, 49, 39, 39}));
         if (this.firstRun) {
            this.refresh();
         }

         this.requesting.set(false);
         break;
      case 102:
         this.fetching = false;
         if (this.firstRun) {
            this.refresh();
         }

         ComponentLog2.log(decrypt_string.decrypt(new int[]{14176, 52, 46, 35, 45, 1, 14, 1, 7, 5, 18}), decrypt_string.decrypt(new int[]{28150, 146, 153, 164, 147, 144, 132, 147, 133, 158, 218, 214, 147, 132, 132, 153, 132}));
         this.requesting.set(false);
      }

   }

   /**
    * Runs its body once per instance. A saved time later than now is clamped to now; for example,
    * saved = now + 1 hour would make now - saved negative and block fetches until the clock caught
    * up, while the clamp makes the difference zero.
    */
   public synchronized void restoreLastFetchTime() {
      if (!this.initialized) {
         this.initialized = true;
         SharedPreferences sp = this.context.getSharedPreferences(decrypt_string.decrypt(new int[]{18636, 191, 191, 147, 173, 188, 188, 147, 175, 163, 162, 170, 165, 171}), Context.MODE_PRIVATE);
         long saved = sp.getLong(decrypt_string.decrypt(new int[]{42373, 233, 228, 246, 241, 218, 247, 224, 227, 247, 224, 246, 237, 218, 241, 236, 232, 224}), 0L);
         long current = System.currentTimeMillis();
         if (saved > current) {
            saved = current;
         }

         this.lastFetchTime = saved;

         try {
            if (ConfigRegistry.getInstance().getAppConfig(this.appIndex).getConfigStore() != null) {
               // Once the timestamp is restored, the store loads its own persisted values from
               // preferences.
               ConfigRegistry.getInstance().getAppConfig(this.appIndex).getConfigStore().loadFromPrefs();
            }
         } catch (Exception e) {
         }
      }

   }

   /**
    * Acts only off the main looper, because both branches read preferences or refresh the store;
    * called on the main thread it does nothing.
    */
   public void checkOnBackground() {
      if (Looper.myLooper() != Looper.getMainLooper()) {
         try {
            if (this.isMainProcess) {
               this.restoreLastFetchTime();
            } else {
               this.refreshIfExpired();
            }
         } catch (Throwable e) {
         }
      }
   }

   void startFetch(boolean doFetch) {
      ComponentLog2.log(decrypt_string.decrypt(new int[]{28856, 236, 246, 251, 245, 217, 214, 217, 223, 221, 202}), decrypt_string.decrypt(new int[]{60082, 214, 221, 224, 215, 212, 192, 215, 193, 218, 158, 146, 211, 209, 198, 199, 211, 222, 146, 192, 215, 195, 199, 215, 193, 198}));
      // Restoring here lets a fetch that began before any restore still pick up the persisted
      // time.
      this.restoreLastFetchTime();
      this.fetching = true;
      if (!doFetch) {
         // With no network the failure message is posted at once, so handleMessage still clears
         // the flags.
         this.handler.sendEmptyMessage(102);
      } else {
         try {
            this.fetchFromFirstHost();
         } catch (Exception e) {
            this.requesting.set(false);
         }
      }

   }

   /**
    * Never returns null; when there is no provider or no hosts, the result is an empty array.
    */
   public String[] getHosts() {
      String[] defaultHosts = null;
      if (ConfigRegistry.getInstance().getAppConfig(this.appIndex).getParamProvider() != null) {
         defaultHosts = ConfigRegistry.getInstance().getAppConfig(this.appIndex).getParamProvider().getConfigHosts();
      }

      if (defaultHosts != null && defaultHosts.length > 0) {
         return defaultHosts;
      } else {
         return new String[0];
      }
   }

   /**
    * A String response is parsed here and its status field is checked; a JSONObject is taken as
    * already checked by the caller. Any other type returns false. A missing data object makes
    * getJSONObject throw to the caller.
    */
   private boolean parseResponse(Object response) throws Exception {
      JSONObject json = null;
      if (response instanceof String) {
         String json_str = (String)response;
         if (TextUtils.isEmpty(json_str)) {
            return false;
         }

         json = new JSONObject(json_str);
         String status = json.getString(decrypt_string.decrypt(new int[]{56321, 108, 100, 114, 114, 96, 102, 100}));
         if (!decrypt_string.decrypt(new int[]{53068, 63, 57, 47, 47, 41, 63, 63}).equals(status)) {
            return false;
         }
      } else if (response instanceof JSONObject) {
         json = (JSONObject)response;
      }

      if (json == null) {
         return false;
      } else {
         JSONObject configJson = json.getJSONObject(decrypt_string.decrypt(new int[]{51606, 242, 247, 226, 247}));
         // Uses the same monitor as the synchronized methods, so this write cannot interleave with
         // restoreLastFetchTime.
         synchronized (this) {
            SharedPreferences.Editor editor = this.context.getSharedPreferences(decrypt_string.decrypt(new int[]{33315, 80, 80, 124, 66, 83, 83, 124, 64, 76, 77, 69, 74, 68}), Context.MODE_PRIVATE).edit();
            long now = System.currentTimeMillis();
            editor.putLong(decrypt_string.decrypt(new int[]{38049, 205, 192, 210, 213, 254, 211, 196, 199, 211, 196, 210, 201, 254, 213, 200, 204, 196}), now);
            editor.apply();
         }

         if (ConfigRegistry.getInstance().getAppConfig(this.appIndex).getConfigStore() != null) {
            // The store gets the data object only after the fetch time has been persisted.
            ConfigRegistry.getInstance().getAppConfig(this.appIndex).getConfigStore().handleResponse(configJson);
         }

         return true;
      }
   }

   /**
    * Both branches return false; the result of a fetch arrives later as a handler message.
    */
   private boolean fetchFromFirstHost() {
      String[] hosts = this.getHosts();
      if (hosts != null && hosts.length != 0) {
         this.fetchFromHost(0);
         return false;
      } else {
         return false;
      }
   }

   /**
    * Works as a chain: an empty host, an empty URL, an HTTP failure, an unparsable body, a wrong
    * status or a false from parseResponse each move on to index + 1. With two hosts that both
    * fail, the calls go 0, 1, then 2, which is not below the length, so 102 is posted. The host
    * list is fetched again at every step.
    */
   private void fetchFromHost(final int index) {
      String[] hosts = this.getHosts();
      if (hosts != null && hosts.length > index) {
         String host = hosts[index];
         if (TextUtils.isEmpty(host)) {
            this.sendMessageCode(102);
         } else {
            try {
               String url = this.buildUrl(host);
               if (TextUtils.isEmpty(url)) {
                  this.sendMessageCode(102);
                  return;
               }

               QueryRequest request = this.getHttpClient().getRequester();
               request.setUrl(url);
               this.addDeviceParams(request);
               request.enqueue(new LoadCallback() {
                  @Override
                  public void onResponse(BaseRequest request, Response2 response) {
                     // A null response or a failing status moves on to the next host, the same as
                     // onFailure does.
                     if (response != null && response.isSuccessful()) {
                        JSONObject json = null;

                        try {
                           json = new JSONObject(response.getBody());
                        } catch (Exception e) {
                        }

                        if (json == null) {
                           RemoteConfigFetcher.this.fetchFromHost(index + 1);
                           return;
                        }

                        String status = null;

                        String statusKey = decrypt_string.decrypt(new int[]{10574, 35, 43, 61, 61, 47, 41, 43});
                        try {
                           status = json.getString(statusKey);
                        } catch (Exception e) {
                        }

                        String expectedStatus = decrypt_string.decrypt(new int[]{32601, 42, 44, 58, 58, 60, 42, 42});
                        // Comparing on the expected literal also covers a missing status, which
                        // leaves status null.
                        if (!expectedStatus.equals(status)) {
                           RemoteConfigFetcher.this.fetchFromHost(index + 1);
                           return;
                        }

                        try {
                           if (RemoteConfigFetcher.this.parseResponse(json)) {
                              RemoteConfigFetcher.this.sendMessageCode(101);
                           } else {
                              RemoteConfigFetcher.this.fetchFromHost(index + 1);
                           }
                        } catch (Exception e) {
                        }

                     } else {
                        RemoteConfigFetcher.this.fetchFromHost(index + 1);
                     }
                  }

                  @Override
                  public void onFailure(BaseRequest request, IOException e) {
                     RemoteConfigFetcher.this.fetchFromHost(index + 1);
                  }
               });
            } catch (Throwable e) {
               String log = decrypt_string.decrypt(new int[]{48972, 56, 62, 53, 108, 45, 60, 60, 108, 47, 35, 34, 42, 37, 43, 108, 41, 52, 47, 41, 60, 56, 37, 35, 34, 118, 108}) + e;
               ComponentLog2.log(decrypt_string.decrypt(new int[]{3585, 64, 113, 113, 66, 110, 111, 103, 104, 102}), log);
            }

         }
      } else {
         this.sendMessageCode(102);
      }
   }

   /**
    * Built lazily on first use with 10-second connect, read and write timeouts, and reused for
    * every request after that.
    */
   private HttpClientManager getHttpClient() {
      if (this.httpClient == null) {
         this.httpClient = (new HttpClientManager.Builder()).setConnectTimeout(10L, TimeUnit.SECONDS).setReadTimeout(10L, TimeUnit.SECONDS).setWriteTimeout(10L, TimeUnit.SECONDS).build();
      }

      return this.httpClient;
   }

   /**
    * Posts the result code to handleMessage; this is the only route by which fetching and
    * requesting are released after a normal request.
    */
   private void sendMessageCode(int code) {
      if (this.handler != null) {
         this.handler.sendEmptyMessage(code);
      }

   }

   /**
    * Joins a fixed scheme prefix, the host and a fixed path; an empty host gives null, which the
    * caller treats as a failure.
    */
   private String buildUrl(String host) {
      if (TextUtils.isEmpty(host)) {
         return null;
      } else {
         StringBuilder url = new StringBuilder();
         url.append(decrypt_string.decrypt(new int[]{64451, 171, 183, 183, 179, 176, 249, 236, 236})).append(host).append(decrypt_string.decrypt(new int[]{42001, 62, 118, 116, 101, 78, 117, 126, 124, 112, 120, 127, 98, 62, 103, 37, 62}));
         return url.toString();
      }
   }

   /**
    * Location parameters are added only when the address has both a latitude and a longitude. The
    * city name is URI-encoded, and each provider value is added after the location and ABI
    * parameters.
    */
   private void addDeviceParams(QueryRequest request) {
      if (request != null) {
         Address address = null;
         if (ConfigRegistry.getInstance().getAppConfig(this.appIndex).getParamProvider() != null) {
            address = ConfigRegistry.getInstance().getAppConfig(this.appIndex).getParamProvider().getLocation(this.context);
         }

         String postfix = decrypt_string.decrypt(new int[]{20734});
         if (address != null && address.hasLatitude() && address.hasLongitude()) {
            // Concatenating with postfix turns the double into the String that addQueryParam
            // takes.
            String latitude = address.getLatitude() + postfix;
            request.addQueryParam(decrypt_string.decrypt(new int[]{9004, 64, 77, 88, 69, 88, 89, 72, 73}), latitude);
            String longitude = address.getLongitude() + postfix;
            request.addQueryParam(decrypt_string.decrypt(new int[]{5195, 39, 36, 37, 44, 34, 63, 62, 47, 46}), longitude);
            String locality = address.getLocality();
            if (!TextUtils.isEmpty(locality)) {
               String encodedLocality = Uri.encode(locality);
               request.addQueryParam(decrypt_string.decrypt(new int[]{16213, 54, 60, 33, 44}), encodedLocality);
            }
         }

         if (this.flagged) {
            request.addQueryParam(decrypt_string.decrypt(new int[]{53251, 101, 108, 113, 96, 102}), decrypt_string.decrypt(new int[]{20730, 203}));
         }

         try {
            String cpu_abi;
            // Before API 21 only the single CPU_ABI field exists; later versions use the first
            // entry of SUPPORTED_ABIS. A failure here is printed and the ABI parameter is skipped.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
               cpu_abi = Build.CPU_ABI;
            } else {
               cpu_abi = Build.SUPPORTED_ABIS[0];
            }

            String abiKey = decrypt_string.decrypt(new int[]{11713, 160, 163, 168});
            request.addQueryParam(abiKey, cpu_abi);
         } catch (Throwable e) {
            e.printStackTrace();
         }

         if (ConfigRegistry.getInstance().getAppConfig(this.appIndex).getParamProvider() != null) {
            String clientParam = ConfigRegistry.getInstance().getAppConfig(this.appIndex).getParamProvider().getClientParam() + postfix;
            request.addQueryParam(decrypt_string.decrypt(new int[]{35332, 101, 109, 96}), clientParam);
            String buildParam = ConfigRegistry.getInstance().getAppConfig(this.appIndex).getParamProvider().getBuildParam();
            request.addQueryParam(decrypt_string.decrypt(new int[]{13134, 42, 43, 56, 39, 45, 43, 17, 62, 34, 47, 58, 40, 33, 60, 35}), buildParam);
            String releaseParam = ConfigRegistry.getInstance().getAppConfig(this.appIndex).getParamProvider().getReleaseParam();
            request.addQueryParam(decrypt_string.decrypt(new int[]{2043, 152, 147, 154, 149, 149, 158, 151}), releaseParam);
            String instanceParam = ConfigRegistry.getInstance().getAppConfig(this.appIndex).getParamProvider().getInstanceParam() + postfix;
            request.addQueryParam(decrypt_string.decrypt(new int[]{39780, 18, 1, 22, 23, 13, 11, 10, 59, 7, 11, 0, 1}), instanceParam);
            String systemParam = ConfigRegistry.getInstance().getAppConfig(this.appIndex).getParamProvider().getSystemParam();
            request.addQueryParam(decrypt_string.decrypt(new int[]{15128, 123, 109, 107, 108, 119, 117, 71, 113, 118, 126, 119, 71, 41}), systemParam);
         }

      }
   }

   /**
    * Lazily created with double-checked locking and shared by every instance. It has two threads,
    * an unbounded queue and a 20-second keep-alive, and because core threads may time out, an idle
    * pool shrinks to zero.
    */
   public static ThreadPoolExecutor getExecutor() {
      if (executor == null) {
         synchronized(RemoteConfigFetcher.class) {
            if (executor == null) {
               executor = new ManagedThreadPool(2, 2, 20L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new AdDownloadController2(decrypt_string.decrypt(new int[]{56470, 226, 248, 245, 185, 215, 230, 230, 213, 249, 248, 240, 255, 241})));
               executor.allowCoreThreadTimeOut(true);
            }
         }
      }

      return executor;
   }

   /**
    * Replaces the shared executor for all instances, including tasks queued by doRefresh and
    * fetchConfig.
    */
   public static void setExecutor(ThreadPoolExecutor ex) {
      executor = ex;
   }
}
