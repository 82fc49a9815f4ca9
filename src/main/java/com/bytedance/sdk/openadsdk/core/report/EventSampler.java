/*
 * Decides whether an event is reported, using per-event sample rates from the SDK settings. Every
 * path that lacks data or fails returns true. Sampling can therefore only remove events whose rate
 * lies in [0, 1) and whose key is not in SampleConfig.UNSAMPLED_EVENTS.
 */
package com.bytedance.sdk.openadsdk.core.report;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.event.SampleConfig;
import com.bytedance.sdk.openadsdk.core.sampling.SampleUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class EventSampler {
   public static boolean shouldReport(String eventKey, double defaultValue) {
      JSONObject sampleRates = AppContextHolder.getSettings().getSampleRates();
      if (sampleRates == null) {
         return true;
      } else if (TextUtils.isEmpty(eventKey)) {
         return true;
      } else {
         try {
            // For example, a configured 0.25 goes to SampleUtils.shouldSample as 0.25f, while 1.5
            // or -0.2 returns true without sampling.
            double rate = sampleRates.optDouble(eventKey, defaultValue);

            // Rates outside [0, 1) always report
            if (!(rate >= (double) 1.0F)) {

               if (!(rate < (double) 0.0F)) {

                  if (SampleConfig.UNSAMPLED_EVENTS.contains(eventKey)) {
                     return true;
                  }

                  return SampleUtils.shouldSample((float) rate, false);
               }
            }

            return true;
         } catch (Throwable e) {
            Logger2.error(decrypt_string.decrypt(new int[]{47042, 177, 163, 175, 178, 174, 167, 226, 182, 170, 176, 173, 181, 163, 160, 174, 167, 248}) + e.getMessage());
            return true;
         }
      }
   }
}
