/*
 * Starts mediated ad network adapters and records how each start ended. initialize runs once. It
 * parses the network list from the SDK's stored config JSON into AdConfig specs, indexes them by
 * ad id and hands them to an AdapterInitTask. initializeAdapter resolves a spec against that list
 * and keeps one Promise per ad id under pendingLock. It then starts the adapter through a wrapper
 * from the mediation postback and schedules a delayed task with the spec's load timeout.
 * onAdapterInitialized keeps the first final status per ad id under statusLock, in an ordered map
 * and a JSON log, then notifies other SDK services.
 */
package com.branolia.impl.mediation;

import android.app.Activity;

import com.branolia.impl.AdConfig;
import com.branolia.impl.AdParamsUtils;
import com.branolia.impl.AdapterInitTask;
import com.branolia.impl.ConfigKey;
import com.branolia.impl.ErrorReporter;
import com.branolia.impl.EventType;
import com.branolia.impl.Promise;
import com.branolia.impl.SdkDefaultSettings;
import com.branolia.impl.TaskDispatcher;
import com.branolia.impl.WeakDelayedTask;
import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.mediation.adapter.MaxAdapter.InitializationStatus;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediationInitManager {
   /**
    * Ad id to spec, filled by initialize from the config list. resolveSpec reads it only when the
    * falseSettingEleven setting is true.
    */
   private final Map adaptersByName;
   /**
    * Stays null until initialize parses the config. While it is null, resolveSpec passes specs
    * through unchanged.
    */
   private List adapterSpecs;
   private final Logger2 logger;
   /**
    * One Promise per ad id, guarded by pendingLock. Entries are never removed; one is only
    * replaced when a failed auto-refresh promise is retried.
    */
   private final Map pendingResults;
   private final Object pendingLock;
   private final SdkCore sdk;
   /**
    * Lets initialize parse the config and start adapters a single time, on the first call that
    * flips it.
    */
   private final AtomicBoolean started = new AtomicBoolean();
   /**
    * Ad ids whose start event has already been sent, guarded by trackedLock.
    */
   private final Set trackedNetworks = new HashSet();
   private final Object trackedLock = new Object();
   /**
    * One JSON object for each final status recorded by onAdapterInitialized. It is appended only
    * under statusLock.
    */
   private final JSONArray statusLog = new JSONArray();
   /**
    * Ad id to status code, kept in insertion order and guarded by statusLock. It also holds the
    * SDK-level entry written by markSdkInitialized.
    */
   private final LinkedHashMap initializationStatuses;
   private final Object statusLock = new Object();

   public MediationInitManager(SdkCore sdk) {
      this.sdk = sdk;
      this.logger = sdk.getLogger();
      this.initializationStatuses = new LinkedHashMap();
      this.adaptersByName = new HashMap();
      this.pendingResults = new HashMap();
      this.pendingLock = new Object();
   }

   // Returns the server-side spec for the given one, or null when the server list is known and does not contain it.
   private AdConfig resolveSpec(AdConfig spec) {
      // When this setting is true, the stored spec wins and the caller's spec is the fallback, so
      // this branch never returns null.
      if (((Boolean) this.sdk.getSetting(SdkDefaultSettings.falseSettingEleven)).booleanValue()) {
         AdConfig storedSpec = (AdConfig)this.adaptersByName.get(spec.getAdId());
         return storedSpec != null ? storedSpec : spec;
      } else if (!this.sdk.getFlowService().isEnabled()) {
         return spec;
      } else if (this.adapterSpecs == null) {
         return spec;
      } else {
         // Linear search by ad id. If the list holds the same id twice, the first match is
         // returned.
         for(AdConfig serverSpec : (List<AdConfig>) this.adapterSpecs) {
            if (serverSpec.getAdId().equals(spec.getAdId())) {
               return serverSpec;
            }
         }

         // The list is known and lacks the ad id. initializeAdapter turns this null into a
         // DOES_NOT_APPLY result.
         return null;
      }
   }

   /**
    * Builds one AdConfig per array element, in array order. Each gets an empty map and the whole
    * root config alongside its own element.
    */
   private List parseAdapterSpecs(JSONArray networkConfigs, JSONObject rootConfig) {
      ArrayList<AdConfig> result = new ArrayList(networkConfigs.length());

      for(int i = 0; i < networkConfigs.length(); ++i) {
         // An element that is not an object yields the null default, which is passed to AdConfig
         // as it is.
         JSONObject networkConfig = JsonUtils.getJSONObject(networkConfigs, i, (JSONObject)null);
         result.add(new AdConfig(Collections.emptyMap(), networkConfig, rootConfig, this.sdk));
      }

      return result;
   }

   /**
    * Sends ADAPTER_INIT_STARTED at most once per ad id for the life of this object, even when a
    * retry starts the adapter again.
    */
   private void reportAdapterInit(AdConfig spec) {
      String networkName = spec.getAdId();

      // The check and the add share one lock, so two concurrent calls for the same name cannot
      // both send the event. The event itself is tracked outside the lock.
      synchronized(this.trackedLock) {
         if (this.trackedNetworks.contains(networkName)) {
            return;
         }

         this.trackedNetworks.add(networkName);
      }

      Map params = AdParamsUtils.buildBaseParams(spec);
      this.sdk.getUserService().trackEvent(EventType.ADAPTER_INIT_STARTED, params);
   }

   public Promise initializeAdapter(AdConfig spec, Activity activity) {
      AdConfig effectiveSpec = this.resolveSpec(spec);
      // The network is not in the server list. The call returns a Promise.of value carrying
      // DOES_NOT_APPLY, leaves pendingResults untouched and starts nothing.
      if (effectiveSpec == null) {
         String adapterName = spec.getAdapterName();
         return Promise.of(
            decrypt_string.decrypt(new int[]{9217, 64, 101, 96, 113, 117, 100, 115, 72, 111, 104, 117, 104, 96, 109, 104, 123, 96, 117, 104, 110, 111, 59}) + adapterName,
            InitializationStatus.DOES_NOT_APPLY
         );
      } else {
         String adId = spec.getAdId();
         Promise result;
         // Lookup and insert happen under one lock, so concurrent callers for the same ad id share
         // the single promise created by the first caller.
         synchronized(this.pendingLock) {
            Promise existing = (Promise)this.pendingResults.get(adId);
            // Only a failed promise on an auto-refresh spec is discarded to retry the
            // initialization. Pending and succeeded promises are returned as they are.
            if (existing != null && (existing.isCompleted() && !existing.isSucceeded() && effectiveSpec.isAutoRefresh())) {
               existing = null;
            }

            if (existing != null) {
               return existing;
            }

            String pendingPrefix;
            try {
               pendingPrefix = decrypt_string.decrypt(new int[]{47796, 245, 208, 213, 196, 192, 209, 198, 253, 218, 221, 192, 221, 213, 216, 221, 206, 213, 192, 221, 219, 218, 142});
            } catch (Throwable error) {
               // Any Throwable while building the prefix becomes IllegalMonitorStateException,
               // thrown before the map is changed.
               throw new IllegalMonitorStateException();
            }

            result = new Promise(pendingPrefix + spec.getAdapterName());
            // This put also overwrites a discarded failed promise for the same ad id.
            this.pendingResults.put(adId, result);
         }

         // The wrapper lookup runs outside the lock. If it returns null, the promise fails, and a
         // later call for an auto-refresh spec tries again.
         MediationAdapterWrapper signal = this.sdk.getMediationPostback().collectSignal(effectiveSpec, true);
         // The failed promise stays in pendingResults. For a spec without auto-refresh, later
         // calls keep getting this same failed promise.
         if (signal == null) {
            result.fail(
               decrypt_string.decrypt(new int[]{54995, 146, 183, 178, 163, 167, 182, 161, 243, 186, 190, 163, 191, 182, 190, 182, 189, 167, 178, 167, 186, 188, 189, 243, 189, 188, 167, 243, 181, 188, 166, 189, 183})
            );
            return result;
         } else {
            if (Logger2.isDebugEnabled()) {
               this.logger
                  .logInfoMessage(
                     decrypt_string.decrypt(new int[]{10376, 197, 237, 236, 225, 233, 252, 225, 231, 230, 201, 236, 233, 248, 252, 237, 250, 193, 230, 225, 252, 225, 233, 228, 225, 242, 233, 252, 225, 231, 230, 197, 233, 230, 233, 239, 237, 250}),
                     decrypt_string.decrypt(new int[]{26446, 7, 32, 39, 58, 39, 47, 34, 39, 52, 39, 32, 41, 110, 47, 42, 47, 62, 58, 43, 60, 110})
                        + effectiveSpec
                  );
            }

            // The start event is sent before the adapter's initialize is called, even if the
            // adapter then fails.
            this.reportAdapterInit(effectiveSpec);
            signal.initialize(MaxAdapterParametersImpl.a(effectiveSpec), activity, (AdapterInitializationStatus, statusMessage) -> {
               // A null or INITIALIZING status is treated as an invalid report: it is sent to
               // ErrorReporter and fails the promise. INITIALIZED_FAILURE fails with the adapter's
               // message, and any other status completes the promise with that status.
               if (AdapterInitializationStatus != null && AdapterInitializationStatus != InitializationStatus.INITIALIZING) {
                  if (AdapterInitializationStatus == InitializationStatus.INITIALIZED_FAILURE) {
                     result.fail(statusMessage);
                  } else {
                     result.succeed(AdapterInitializationStatus);
                  }
               } else {
                  ErrorReporter.report(
                     decrypt_string.decrypt(new int[]{56016, 145, 180, 177, 160, 164, 181, 162, 163, 240, 163, 184, 191, 165, 188, 180, 240, 190, 181, 166, 181, 162, 240, 162, 181, 160, 191, 162, 164, 240, 177, 240, 190, 165, 188, 188, 240, 191, 162, 240, 153, 158, 153, 132, 153, 145, 156, 153, 138, 153, 158, 151, 240, 163, 164, 177, 164, 165, 163, 254}),
                     new Object[0]
                  );
                  result.fail(
                     decrypt_string.decrypt(new int[]{1859, 2, 39, 34, 51, 55, 38, 49, 99, 49, 38, 51, 44, 49, 55, 38, 39, 99, 10, 13, 10, 23, 10, 2, 15, 10, 25, 10, 13, 4})
                  );
               }
            });
            // The timeout comes from the resolved spec, while the task's label uses the caller's
            // adapter name.
            long timeoutMillis = effectiveSpec.getLoadTimeout();
            WeakDelayedTask.schedule(
               timeoutMillis,
               result,
               decrypt_string.decrypt(new int[]{4144, 100, 88, 85, 16, 81, 84, 81, 64, 68, 85, 66, 16, 24})
                  + spec.getAdapterName()
                  + decrypt_string.decrypt(new int[]{65068, 5, 12, 88, 69, 65, 73, 72, 12, 67, 89, 88, 12, 69, 66, 69, 88, 69, 77, 64, 69, 86, 69, 66, 75}),
               decrypt_string.decrypt(new int[]{32591, 2, 42, 43, 38, 46, 59, 38, 32, 33, 14, 43, 46, 63, 59, 42, 61, 6, 33, 38, 59, 38, 46, 35, 38, 53, 46, 59, 38, 32, 33, 2, 46, 33, 46, 40, 42, 61}),
               this.sdk
            );
            // The promise may still be pending here. The adapter callback or the scheduled task
            // settles it later.
            return result;
         }
      }
   }

   /**
    * Returns null for a network with no recorded status yet.
    */
   public Integer getInitializationStatus(String networkName) {
      synchronized(this.statusLock) {
         return (Integer)this.initializationStatuses.get(networkName);
      }
   }

   public Set getAdapterNames() {
      synchronized(this.statusLock) {
         // Copied under the lock so callers can iterate without holding statusLock. The copy
         // includes the SDK-level key.
         return new HashSet(this.initializationStatuses.keySet());
      }
   }

   public void initialize(Activity activity) {
      // Only the first call proceeds. Later calls return at once even when the first one found no
      // config or failed to parse it, so nothing retries.
      if (this.started.compareAndSet(false, true)) {
         String sdkConfigJson = (String)this.sdk.getConfig(ConfigKey.stringConstant30);
         // Without a valid config string, nothing is parsed and adapterSpecs stays null.
         if (StringUtils.isValidString(sdkConfigJson)) {
            try {
               JSONObject sdkConfig = new JSONObject(sdkConfigJson);
               boolean useV2 = this.sdk.getFlowService().isEnabled();
               // The same flow-service flag that picks this key also decides, in resolveSpec,
               // whether the parsed list is consulted at all.
               String networksKey = useV2
                  ? decrypt_string.decrypt(new int[]{47974, 18, 3, 21, 18, 57, 11, 9, 2, 3, 57, 7, 19, 18, 9, 57, 15, 8, 15, 18, 57, 7, 2, 7, 22, 18, 3, 20, 21})
                  : decrypt_string.decrypt(new int[]{40045, 12, 24, 25, 2, 50, 4, 3, 4, 25, 50, 12, 9, 12, 29, 25, 8, 31, 30});
               // A missing key gives an empty array, so adapterSpecs becomes empty. With the flow
               // enabled and the setting off, resolveSpec then returns null for every spec.
               JSONArray networkConfigs = JsonUtils.getJSONArray(sdkConfig, networksKey, new JSONArray());
               this.adapterSpecs = this.parseAdapterSpecs(networkConfigs, sdkConfig);

               for(AdConfig spec : (List<AdConfig>) this.adapterSpecs) {
                  // With duplicate ad ids, the later spec overwrites the earlier one here, while
                  // resolveSpec's list search still returns the first.
                  this.adaptersByName.put(spec.getAdId(), spec);
               }

               Map extraParams = this.sdk.getSettings().getExtraParameters();
               String timeoutFlag = decrypt_string.decrypt(new int[]{1707, 202, 207, 202, 219, 223, 206, 217, 244, 194, 197, 194, 223, 194, 202, 199, 194, 209, 202, 223, 194, 196, 197, 244, 207, 206, 199, 202, 210, 244, 198, 216});
               // A missing or unparsable value falls back to -1. For example, "3000" schedules the
               // task on the MEDIATION queue with a delay of 3000, while "0" or no entry runs it
               // through execute at once.
               long timeoutFromExtras = StringUtils.parseLong((String)extraParams.get(timeoutFlag), -1L);
               AdapterInitTask initTask = new AdapterInitTask(this.adapterSpecs, activity, this.sdk);
               if (timeoutFromExtras > 0L) {
                  this.sdk.getTaskManager().schedule(initTask, TaskDispatcher.QueueType.MEDIATION, timeoutFromExtras);
               } else {
                  this.sdk.getTaskManager().execute(initTask);
               }
            } catch (JSONException error) {
               if (Logger2.isDebugEnabled()) {
                  this.logger
                     .logSuppressed(
                        decrypt_string.decrypt(new int[]{9861, 200, 224, 225, 236, 228, 241, 236, 234, 235, 196, 225, 228, 245, 241, 224, 247, 204, 235, 236, 241, 236, 228, 233, 236, 255, 228, 241, 236, 234, 235, 200, 228, 235, 228, 226, 224, 247}),
                        decrypt_string.decrypt(new int[]{57512, 238, 201, 193, 196, 205, 204, 136, 220, 199, 136, 216, 201, 218, 219, 205, 136, 201, 221, 220, 199, 133, 193, 198, 193, 220, 136, 201, 204, 201, 216, 220, 205, 218, 219, 136, 226, 251, 231, 230}),
                        error
                     );
               }

               ErrorReporter.report(error);
            }
         }
      }
   }

   /**
    * A null or INITIALIZING status is ignored. Only the first final status per ad id is kept;
    * later reports for that id are dropped, including their notifications.
    */
   void onAdapterInitialized(AdConfig spec, long initTimeMs, InitializationStatus status, String message) {
      if (status != null && status != InitializationStatus.INITIALIZING) {
         boolean alreadyRecorded;
         synchronized(this.statusLock) {
            // The check and the put share one synchronized block, so concurrent reports cannot
            // both record. hasStatusFor re-enters statusLock, which Java monitors allow.
            alreadyRecorded = this.hasStatusFor(spec);
            if (!alreadyRecorded) {
               this.initializationStatuses.put(spec.getAdId(), status.getCode());
               JSONObject statusJson = new JSONObject();
               String adIdKey;
               try {
                  adIdKey = decrypt_string.decrypt(new int[]{50270, 61, 50, 63, 45, 45});
               } catch (Throwable error) {
                  throw new IllegalMonitorStateException();
               }
               JsonUtils.putString(statusJson, adIdKey, spec.getAdId());
               String statusCodeKey;
               try {
                  statusCodeKey = decrypt_string.decrypt(new int[]{23792, 153, 158, 153, 132, 175, 131, 132, 145, 132, 133, 131});
               } catch (Throwable error) {
                  throw new IllegalMonitorStateException();
               }
               JsonUtils.putString(statusJson, statusCodeKey, String.valueOf(status.getCode()));
               String initTimeKey;
               try {
                  initTimeKey = decrypt_string.decrypt(new int[]{33867, 34, 37, 34, 63, 20, 63, 34, 38, 46, 20, 38, 56});
               } catch (Throwable error) {
                  throw new IllegalMonitorStateException();
               }
               JsonUtils.putLong(statusJson, initTimeKey, initTimeMs);
               String messageKey;
               try {
                  messageKey = decrypt_string.decrypt(new int[]{2055, 98, 117, 117, 104, 117, 88, 106, 98, 116, 116, 102, 96, 98});
               } catch (Throwable error) {
                  throw new IllegalMonitorStateException();
               }
               // The message is stored through JSONObject.quote, so the value keeps surrounding
               // quotes and escaped characters.
               JsonUtils.putString(statusJson, messageKey, JSONObject.quote(message));
               this.statusLog.put(statusJson);
            }
         }

         // Only the thread that recorded the status notifies the SDK, policy and mediation
         // services, and it does so outside statusLock.
         if (!alreadyRecorded) {
            this.sdk.recordInitializedAdapter(spec);
            this.sdk.getMediationService().processAdapterInitializationPostback(spec, initTimeMs, status, message);
            this.sdk.getAdPolicyService().updateAdapterStatus(status, spec.getAdId());
         }
      }
   }

   /**
    * Each call overwrites the SDK-level entry, unlike adapter entries, which are write-once.
    * Nothing is added to statusLog or pendingResults.
    */
   public void markSdkInitialized(InitializationStatus status) {
      synchronized(this.statusLock) {
         String sdkKey;
         try {
            sdkKey = decrypt_string.decrypt(new int[]{49335, 212, 216, 218, 153, 214, 199, 199, 135, 135, 219, 216, 193, 222, 217, 153, 218, 210, 211, 222, 214, 195, 222, 216, 217, 153, 214, 211, 214, 199, 195, 210, 197, 196, 153, 246, 199, 199, 251, 216, 193, 222, 217, 250, 210, 211, 222, 214, 195, 222, 216, 217, 246, 211, 214, 199, 195, 210, 197});
         } catch (Throwable error) {
            throw new IllegalMonitorStateException();
         }
         this.initializationStatuses.put(sdkKey, status.getCode());
      }

      // The policy update runs outside statusLock, after the status map has been written.
      this.sdk
         .getAdPolicyService()
         .updateAdapterStatus(
            status,
            decrypt_string.decrypt(new int[]{45254, 165, 169, 171, 232, 167, 182, 182, 246, 246, 170, 169, 176, 175, 168, 232, 171, 163, 162, 175, 167, 178, 175, 169, 168, 232, 167, 162, 167, 182, 178, 163, 180, 181, 232, 135, 182, 182, 138, 169, 176, 175, 168, 139, 163, 162, 175, 167, 178, 175, 169, 168, 135, 162, 167, 182, 178, 163, 180})
         );
   }

   public JSONArray getStatusLog() {
      synchronized(this.statusLock) {
         // The copy is taken under statusLock, so it never reflects a half-written append.
         return JsonUtils.shallowCopy(this.statusLog);
      }
   }

   /**
    * Checks only whether the ad id has an entry, whatever its status code.
    */
   boolean hasStatusFor(AdConfig spec) {
      synchronized(this.statusLock) {
         return this.initializationStatuses.containsKey(spec.getAdId());
      }
   }

   /**
    * Turns true on the first initialize call, even if that call found no config or failed to parse
    * it.
    */
   public boolean isStarted() {
      return this.started.get();
   }
}
