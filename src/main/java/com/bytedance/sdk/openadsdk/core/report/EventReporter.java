/*
 * Turns a ReportCallable into a queued report event. handle wraps the work in a task for
 * ThreadUtils2 and applies event sampling. reportEvent then builds the payload, merges request and
 * session metadata into its extra JSON string, and hands the item to EventService.sendEvent. Only
 * one instance exists, and it is reached through EventService.getReporter.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.AsyncTask2;
import com.bytedance.sdk.component.x.model.item.JsonCacheItem;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.device.AppLaunchUtils;
import com.bytedance.sdk.openadsdk.core.report.handler.ReportHandler;
import com.bytedance.sdk.openadsdk.event.task.ReportCallable;
import com.bytedance.sdk.openadsdk.helper.ThreadUtils2;
import com.common.decrypt_string;

import java.util.UUID;

import org.json.JSONObject;

class EventReporter implements ReportHandler {

   public static final EventReporter INSTANCE = new EventReporter();

   private EventReporter() {

   }

   @Override
   public void handle(ReportCallable callable, String eventKey, boolean applySampling) {
      // The work is wrapped in an AsyncTask2 handed to ThreadUtils2.runOnMainOrPost, so sampling
      // and payload building run from that task rather than directly inside handle.
      ThreadUtils2.runOnMainOrPost(new AsyncTask2(decrypt_string.decrypt(new int[]{35573, 128, 133, 153, 154, 148, 145, 185, 154, 146, 176, 131, 144, 155, 129})) {
         @Override
         public void run() {
            // Events that miss the sample are dropped only when sampling applies
            if (!EventSampler.shouldReport(eventKey, (double)1.0F)) {
               if (applySampling) {
                  return;
               }
            }

           reportEvent(callable, applySampling);
         }
      });
   }

   /**
    * Any exception is caught and the event is dropped without logging, including a malformed extra
    * string or a callable that fails.
    */
   private void reportEvent(ReportCallable callable, final boolean force) {
      String reportExtraKey = decrypt_string.decrypt(new int[]{50440, 109, 126, 109, 102, 124, 87, 109, 112, 124, 122, 105});
      try {
         JSONObject reportParams = callable.call().toJson();
         if (reportParams == null) {
            return;
         }
         // The extra data is carried as a JSON string, not a nested object. It is parsed here,
         // extended, and written back as a string near the end.
         String extraStr = reportParams.optString(reportExtraKey);
         JSONObject extraObject;
         if (TextUtils.isEmpty(extraStr)) {
            extraObject = new JSONObject();
         } else {
            extraObject = new JSONObject(extraStr);
         }

         // Each event takes the next value of the shared counter, so the first event in the
         // process gets 1. The same id goes into the payload and to sendEvent.
         int requestId = EventService.requestCounter.incrementAndGet();
         extraObject.put(decrypt_string.decrypt(new int[]{6981, 54, 49, 36, 49, 54, 26, 44, 43, 33, 32, 61}), requestId);

         extraObject.put(decrypt_string.decrypt(new int[]{11098, 41, 62, 49, 5, 41, 63, 41, 41, 51, 53, 52, 5, 51, 62}), EventService.SESSION_ID);

         // Stored as 1 or 0 rather than as a boolean.
         extraObject.put(decrypt_string.decrypt(new int[]{56823, 148, 132, 157, 168, 131, 142, 135, 146}), SdkManager.getInstance().isEnabled() ? 1 : 0);

         // Domain and referer are added only when non-empty, so absent values leave no key in the
         // extra object.
         if (!TextUtils.isEmpty(AppLaunchUtils.domain)) {
            extraObject.put(decrypt_string.decrypt(new int[]{59613, 170, 175, 178, 179, 186, 130, 174, 169, 188, 169, 174, 130, 168, 175, 177}), AppLaunchUtils.domain);
         }

         if (!TextUtils.isEmpty(AppLaunchUtils.referer)) {
            extraObject.put(decrypt_string.decrypt(new int[]{12476, 203, 206, 211, 210, 219, 227, 221, 204, 204, 208, 211, 219, 227, 201, 206, 208}), AppLaunchUtils.referer);
         }


         reportParams.put(reportExtraKey, extraObject.toString());

         JsonCacheItem item = new JsonCacheItem(UUID.randomUUID().toString(), reportParams);

         item.setStatus((byte) 0);
         // Priority 3 differs from the 2 that EventConfig.createItem assigns, while type 1 matches
         // it.
         item.setPriority((byte) 3);
         item.setType((byte) 1);

         // optString yields an empty string when the payload lacks the key field, and that empty
         // key is passed on unchanged.
         EventService.sendEvent(item, reportParams.optString(decrypt_string.decrypt(new int[]{60666, 142, 131, 138, 159})), requestId);

      } catch (Throwable ignored) {

      }
   }
}
