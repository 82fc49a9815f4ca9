/*
 * Mutable holder of request settings that starts with fixed defaults; toString builds a one-line
 * summary showing the map sizes, not their contents.
 */
package com.bytedance.sdk.component.config;

import com.common.decrypt_string;

import java.util.Map;

public class RequestConfig {
   public boolean cacheEnabled = false;
   public boolean retryEnabled = true;
   /**
    * Null by default; toString then reports a size of 0, and params works the same way.
    */
   public Map<String, Integer> limits = null;
   public Map<String, String> params = null;
   public int maxRetries = 10;
   public int minInterval = 1;
   public int maxConcurrent = 1;
   public int timeoutSeconds = 10;
   public int batchSize = 1;
   public int priority = 1;
   /**
    * Defaults are 900 for cacheTtl and 120 for expireSeconds; this class does not fix their units.
    */
   public int cacheTtl = 900;
   public int expireSeconds = 120;
   public String endpoint = null;
   public int mode = 0;
   public long sequence = 0L;

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append(decrypt_string.decrypt(new int[]{37476, 68, 8, 11, 7, 5, 8, 33, 10, 5, 6, 8, 1, 94, 68})).append(this.cacheEnabled);
      sb.append(decrypt_string.decrypt(new int[]{29648, 240, 160, 162, 191, 178, 181, 149, 190, 177, 178, 188, 181, 234, 240})).append(this.retryEnabled);
      sb.append(decrypt_string.decrypt(new int[]{7630, 238, 166, 161, 189, 186, 136, 167, 162, 186, 171, 188, 244, 238})).append(this.limits != null ? this.limits.size() : 0);
      sb.append(decrypt_string.decrypt(new int[]{16482, 66, 10, 13, 17, 22, 47, 3, 18, 88, 66})).append(this.params != null ? this.params.size() : 0);
      // maxRetries, minInterval and maxConcurrent are printed as one group, with the same short
      // separator between them.
      sb.append(decrypt_string.decrypt(new int[]{12666, 90, 8, 31, 11, 46, 21, 64, 90})).append(this.maxRetries).append(decrypt_string.decrypt(new int[]{18184, 43})).append(this.minInterval).append(decrypt_string.decrypt(new int[]{18184, 43})).append(this.maxConcurrent);
      sb.append(decrypt_string.decrypt(new int[]{48827, 155, 201, 222, 202, 254, 201, 201, 129, 155})).append(this.timeoutSeconds).append(decrypt_string.decrypt(new int[]{18184, 43})).append(this.batchSize).append(decrypt_string.decrypt(new int[]{18184, 43})).append(this.priority);
      sb.append(decrypt_string.decrypt(new int[]{19702, 214, 131, 134, 146, 151, 130, 147, 191, 152, 130, 147, 132, 128, 151, 154, 204, 214})).append(this.cacheTtl);
      sb.append(decrypt_string.decrypt(new int[]{9121, 129, 212, 209, 197, 192, 213, 196, 243, 192, 207, 197, 206, 204, 155, 129})).append(this.expireSeconds);
      sb.append(decrypt_string.decrypt(new int[]{63989, 213, 157, 129, 129, 133, 183, 153, 148, 150, 158, 207, 213})).append(this.endpoint);
      return sb.toString();
   }
}
