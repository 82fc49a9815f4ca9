/*
 * Exposes a nullable Response2 as a NetResponse, falling back to fixed values when the response is
 * null.
 */
package com.bytedance.sdk.openadsdk.core.report;

import com.bytedance.sdk.component.net.Response2;
import com.bytedance.sdk.component.stats.api.net.NetResponse;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

class EventRequestWrapper implements NetResponse {
   /**
    * Package-private and non-final, so code in this package can replace the response after
    * construction.
    */
   Response2 request;

   public EventRequestWrapper(Response2 request) {
      this.request = request;
   }

   public boolean isSuccess() {
      // A null response gives false here, -1 from getCode, fixed strings from getMessage and
      // getBody, and a new empty map from getHeaders on each call.
      return this.request != null ? this.request.isSuccessful() : false;
   }

   public String getMessage() {
      return this.request != null ? this.request.getMessage() : decrypt_string.decrypt(new int[]{44797});
   }

   public int getCode() {
      return this.request != null ? this.request.getCode() : -1;
   }

   public String getBody() {
      return this.request != null ? this.request.getBody() : decrypt_string.decrypt(new int[]{25527});
   }

   public Map<String, String> getHeaders() {
      return this.request != null ? this.request.getHeaders() : new HashMap<>();
   }
}
