/*
 * Adapts a nullable Response2 to the NetResponse interface used by the stats pipeline.
 */
package com.bytedance.sdk.openadsdk.core.report;

import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.stats.api.net.NetResponse;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

class EventRequestAdapter implements NetResponse {
   private Response2 request;

   public EventRequestAdapter(Response2 request) {
      this.request = request;
   }

   @Override
   public boolean isSuccess() {
      // With no response, every getter falls back: it reports not successful, a fixed message,
      // code -1, a fixed body and a new empty header map.
      return this.request != null ? this.request.isSuccessful() : false;
   }

   @Override
   public String getMessage() {
      return this.request != null ? this.request.getMessage() : decrypt_string.decrypt(new int[]{38120});
   }

   public int getCode() {
      return this.request != null ? this.request.getCode() : -1;
   }

   public String getBody() {
      return this.request != null ? this.request.getBody() : decrypt_string.decrypt(new int[]{62230});
   }

   public Map<String, String> getHeaders() {
      return this.request != null ? this.request.getHeaders() : new HashMap<>();
   }
}
