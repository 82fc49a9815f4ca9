/*
 * Acts as the entry point for event reporting. It lazily configures the shared request manager,
 * then routes ad events, reporter payloads, tracking URL lists and raw payloads into
 * RequestManagerHub under a channel name. SESSION_ID and requestCounter are process-wide state
 * that EventConfig and EventReporter stamp into their payloads. Each sending method checks whether
 * the channel's manager is unavailable and calls init first, so callers need not initialise
 * explicitly. Limited mode drops every sendEvent item and lets logEvent pass only whitelisted
 * keys.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.request.RequestManagerHub;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.log.NetReportUtils;
import com.bytedance.sdk.component.x.model.item.JsonCacheItem;
import com.bytedance.sdk.component.x.range.IntRange;
import com.bytedance.sdk.openadsdk.ats.AutoService;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.ext.ConfigSwitch;
import com.bytedance.sdk.openadsdk.core.device.UserAgentManager;
import com.bytedance.sdk.openadsdk.core.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.core.report.handler.ReportHandler;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class EventService {
   /**
    * Generated once per class load, so all events from one process share the same value.
    */
   public static final String SESSION_ID = UUID.randomUUID().toString();
   /**
    * Starts at 0, and incrementAndGet makes the first request id 1.
    */
   public static AtomicInteger requestCounter = new AtomicInteger(0);
   private static String TAG = decrypt_string.decrypt(new int[]{27011, 220, 224, 241, 230, 226, 247, 230});
   public static final AtomicBoolean initialized = new AtomicBoolean(false);
   /**
    * Filled once in the static block with six event keys, and consulted only by logEvent in
    * limited mode.
    */
   private static final Set<String> whitelist = new HashSet<>();

   static {
      whitelist.add(decrypt_string.decrypt(new int[]{45619, 80, 95, 90, 80, 88, 108, 64, 71, 82, 65, 71}));
      whitelist.add(decrypt_string.decrypt(new int[]{57242, 254, 245, 237, 244, 246, 245, 251, 254, 197, 233, 238, 251, 232, 238}));
      whitelist.add(decrypt_string.decrypt(new int[]{2401, 5, 14, 22, 15, 13, 14, 0, 5, 62, 7, 8, 15, 8, 18, 9}));
      whitelist.add(decrypt_string.decrypt(new int[]{17384, 129, 134, 155, 156, 137, 132, 132, 183, 142, 129, 134, 129, 155, 128}));
      whitelist.add(decrypt_string.decrypt(new int[]{52994, 97, 110, 107, 97, 105}));
      whitelist.add(decrypt_string.decrypt(new int[]{39302, 245, 238, 233, 241}));
   }

   public static void init(Context context, boolean multiProcess) {
      String initTag = decrypt_string.decrypt(new int[]{23868, 95, 79, 86, 99, 80, 83, 91});
      Logger2.info(TAG, initTag);
      // compareAndSet lets only the first call pass the guard. Later calls still reconfigure when
      // the hub reports the channel's manager unavailable, so init can rebuild a manager that is
      // no longer available.
      if (!initialized.compareAndSet(false, true) && !RequestManagerHub.isUnavailable(decrypt_string.decrypt(new int[]{62384, 211, 195, 218}))) {
         Logger2.info(initTag, decrypt_string.decrypt(new int[]{738, 134, 151, 146, 142, 139, 129, 131, 150, 135, 194, 142, 141, 133}));
      } else {
         configure(context, multiProcess);
         Logger2.info(initTag, decrypt_string.decrypt(new int[]{31130, 183, 183, 183, 183, 243, 244, 243, 238, 186, 246, 245, 253, 186, 255, 244, 254, 183, 183, 183, 183, 183, 186}));
      }
   }

   private static void configure(Context context, boolean multiProcess) {
      // Returns without configuring on a null context, even though init has already set the
      // initialized flag.
      if (context == null) {
         return;
      }
      int maxCount = AppContextHolder.getSettings().getMaxCacheCount();
      // Non-positive or unbounded settings fall back to 100. If the minimum still exceeds the
      // maximum, both are replaced: a minimum of 150 with a maximum of 0 first gives a maximum of
      // 100, then 150 > 100 makes the range 5..10.
      if (maxCount <= 0 || maxCount == Integer.MAX_VALUE) {
         maxCount = 100;
      }

      int minCount = AppContextHolder.getSettings().getMinCacheCount();
      if (minCount > maxCount) {
         maxCount = 10;
         minCount = 5;
      }

      boolean logEnabled = AppContextHolder.getSettings().isLogEnabled();
      // The batch size range is min..max, while the cache and retry ranges both run 1..max.
      // EventDatabase.INSTANCE ties this manager to the tables that EventDatabase names.
      RequestManagerHub.getOrCreateManager(
              new com.bytedance.sdk.component.stats.api.StatsConfig.Builder()
                      .setBatchRange(IntRange.of(minCount, maxCount))
                      .setCacheRange(IntRange.of(1, maxCount))
                      .setRetryRange(IntRange.of(1, maxCount))
                      .setMultiProcess(multiProcess)
                      .setChannel(decrypt_string.decrypt(new int[]{33634, 1, 17, 8}))
                      .setContext(context).setBatchPolicy(new EventConfig())
                      .setDatabase(EventDatabase.INSTANCE)
                      .setLogEnabled(logEnabled)
                      .build()
      );
   }

   public static void setEnabled() {
      // Passes false to RequestManagerHub.setEnabled for the channel.
      RequestManagerHub.setEnabled(false, decrypt_string.decrypt(new int[]{58333, 190, 174, 183}));
   }

   public static void sendEvent(JsonCacheItem item, String eventKey, int requestId) {
      String channel = decrypt_string.decrypt(new int[]{48436, 87, 71, 94});
      // Initialises on demand before the limited-mode check, so even an item that is then dropped
      // can trigger configuration.
      if (RequestManagerHub.isUnavailable(channel)) {
         init(AppContextHolder.getContext(), MultiProcessChecker.isMultiProcess());
      }

      if (AppContextHolder.getSettings().isLimitedMode()) {
         return;
      }

      RequestManagerHub.dispatch(item, channel);
   }

   public static void initDatabase() {
      RequestManagerHub.setCallback(EventDatabase.INSTANCE, decrypt_string.decrypt(new int[]{49238, 53, 37, 60}));
   }

   private static void attachData(String tag, JsonCacheItem Item) {
      // Runs only when uploads are enabled. A failure in NetReportUtils is logged, and the item's
      // key is left unchanged.
      if (AppContextHolder.getSettings().isUploadEnabled()) {
         try {
            Item.setKey(NetReportUtils.recordEvent(tag));
         } catch (Exception e) {
            Logger2.error(e.getMessage());
         }
      }
   }

   public static void logEvent(com.bytedance.sdk.openadsdk.core.event.AdEvent event, String eventKey) {
      // In limited mode only whitelisted events are sent
      if (AppContextHolder.getSettings().isLimitedMode()) {
         if (!whitelist.contains(eventKey)) {
            return;
         }
      }

      // The event's own id becomes the cache id, unlike the random UUIDs used by EventConfig and
      // EventReporter.
      JsonCacheItem item = new JsonCacheItem(event.getId(), event);

      // High-priority events get priority 1 and others 2. Type 0 separates these items from the
      // type 1 items made by EventConfig and EventReporter.
      byte b = 2;
      if (event.isHighPriority()) {
         b = 1;
      }
      item.setPriority(b);
      item.setType((byte) 0);
      attachData(event.getTag(), item);

      String target = decrypt_string.decrypt(new int[]{57395, 80, 64, 89});

      if (RequestManagerHub.isUnavailable(target)) {
         init(AppContextHolder.getContext(), MultiProcessChecker.isMultiProcess());
      }

      RequestManagerHub.dispatch(item, target);

      // The ConfigSwitch service is looked up only after dispatch and, when present, receives the
      // event key and the queued item.
      ConfigSwitch configSwitch = AutoService.get(ConfigSwitch.class);

      if (configSwitch != null) {
         configSwitch.onEvent(eventKey, item);
      }
   }

   public static ReportHandler getReporter() {
      return EventReporter.INSTANCE;
   }

   public static void reportEvents(String source, List<String> event, boolean immediate, Map<String, String> client) {
      // A null list is ignored, but an empty list still reaches fetch.
      if (event == null) {
         return;
      }

      Logger2.debug(decrypt_string.decrypt(new int[]{643, 163, 240, 234, 249, 230, 185}) + event.size());

      String channel = decrypt_string.decrypt(new int[]{10971, 184, 168, 177});

      if (RequestManagerHub.isUnavailable(channel)) {
         init(AppContextHolder.getContext(), MultiProcessChecker.isMultiProcess());
      }

      // User-agent macros are substituted before fetch, while immediate and the client map are
      // passed through unchanged.
      RequestManagerHub.fetch(channel, source, replaceMacros(event, UserAgentManager.getUserAgent()), immediate, client);
   }

   /**
    * Returns the same list object when it is null or empty, or when the replacement is empty.
    * Otherwise it builds a new list, drops null or empty entries, and replaces both placeholder
    * tokens in each remaining entry. For example, three entries where one is empty give a
    * two-entry result.
    */
   public static List<String> replaceMacros(List<String> macros, String replacement) {
      if (macros == null || macros.size() == 0) {
         return macros;
      } else if (TextUtils.isEmpty(replacement)) {
         return macros;
      } else {
         // Copied first because the parameter is reassigned to the output list below.
         ArrayList<String> originalMacros = new ArrayList<>(macros);

         macros = new ArrayList<>();
         for (int i = 0; i < originalMacros.size(); i++) {
            String macro = originalMacros.get(i);
            if (!TextUtils.isEmpty(macro)) {
               String macro1 = decrypt_string.decrypt(new int[]{43606, 45, 25, 23, 31, 18, 43});
               if (macro.contains(macro1) || macro.contains(decrypt_string.decrypt(new int[]{55434, 213, 213, 197, 203, 195, 206, 213, 213}))) {
                  macro = macro.replace(macro1, replacement).replace(decrypt_string.decrypt(new int[]{55434, 213, 213, 197, 203, 195, 206, 213, 213}), replacement);
               }

               macros.add(macro);
            }
         }

         return macros;
      }
   }

   public static void sendRaw(String payload) {
      String channel = decrypt_string.decrypt(new int[]{42945, 162, 178, 171});

      if (RequestManagerHub.isUnavailable(channel)) {
         init(AppContextHolder.getContext(), MultiProcessChecker.isMultiProcess());
      }

      // After on-demand initialisation, the payload is handed to setEndpoint for the channel.
      RequestManagerHub.setEndpoint(channel, payload);
   }

   public static void flush() {
      String channel = decrypt_string.decrypt(new int[]{54650, 25, 9, 16});
      // Exceptions from release are logged as warnings rather than rethrown.
      try {
         RequestManagerHub.release(channel);
      } catch (Exception e) {
         Logger2.warn(TAG, e.getMessage());
      }
   }

   public static void clearCache() {
      String channel = decrypt_string.decrypt(new int[]{17794, 225, 241, 232});
      try {
         // cancel runs before flush. Any Throwable from either is printed and swallowed, so flush
         // is skipped when cancel throws.
         RequestManagerHub.cancel(channel);
         RequestManagerHub.flush(channel);
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }
}
