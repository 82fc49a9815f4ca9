/*
 * Sends a postback request for one ad and reports it as an ad event. The constructor hands a fixed
 * tag and the SDK to DebugRequestTask, and the overrides supply what that base needs:
 * createRequest returns the ad's own debug request, getEndpoint returns a fixed endpoint, and
 * populateParams fills the request body from the ad's fields. applyDelay, onResponse and
 * onNoRequest are hooks that log through the inherited logger and tag. applyDelay also files an
 * AD_POSTBACK event with the SDK's ad event reporter.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdPostbackTask2 extends DebugRequestTask {
   /**
    * The ad whose fields fill the request parameters and the log lines; it is set once in the
    * constructor.
    */
   private final ExtraDataAd ad;

   public AdPostbackTask2(ExtraDataAd ad, SdkCore sdk) {
      super(decrypt_string.decrypt(new int[]{43636, 32, 21, 7, 31, 38, 17, 4, 27, 6, 0, 57, 21, 12, 38, 17, 3, 21, 6, 16}), sdk);
      this.ad = ad;
   }

   @Override
   protected void applyDelay(int delay) {
      // The base delay handling runs first, so logging and reporting happen only after the
      // superclass method returns.
      super.applyDelay(delay);
      if (Logger2.isDebugEnabled()) {
         this.logger.logDebugMessage(this.tag, new StringBuilder(decrypt_string.decrypt(new int[]{23843, 101, 66, 74, 79, 70, 71, 3, 87, 76, 3, 81, 70, 83, 76, 81, 87, 3, 81, 70, 84, 66, 81, 71, 3, 69, 76, 81, 3, 78, 70, 71, 74, 66, 87, 70, 71, 3, 66, 71, 25, 3}))
            .append(this.ad)
            .append(decrypt_string.decrypt(new int[]{22586, 26, 23, 26, 95, 72, 72, 85, 72, 26, 89, 85, 94, 95, 0, 26}))
            .append(delay)
            .toString());
      }

      // Reports an AD_POSTBACK event for this ad on every call, whether or not debug logging is
      // on.
      this.sdk.getAdEventReporter().reportEvent(EventType.AD_POSTBACK, this.ad);
   }

   @Override
   protected void populateParams(JSONObject params) {
      // Each value is written under a fixed key with JsonUtils.putString; the ad unit id,
      // placement and source go in exactly as the ad returns them.
      String fullAdUnitId = this.ad.getAdUnitId();
      JsonUtils.putString(params, decrypt_string.decrypt(new int[]{12466, 211, 214, 237, 199, 220, 219, 198, 237, 219, 214}), fullAdUnitId);
      String placement = this.ad.getPlacement();
      JsonUtils.putString(params, decrypt_string.decrypt(new int[]{56175, 31, 3, 14, 12, 10, 2, 10, 1, 27}), placement);
      String source = this.ad.getSource();
      JsonUtils.putString(params, decrypt_string.decrypt(new int[]{51278, 45, 59, 61, 58, 33, 35, 17, 42, 47, 58, 47}), source);
      String endpointResponse = this.ad.getEndpointResponse();
      // When StringUtils.isValidString rejects the endpoint response, a fixed placeholder is sent
      // instead, so the key never carries the rejected value.
      String responseValue = !StringUtils.isValidString(endpointResponse) ? decrypt_string.decrypt(new int[]{3127, 121, 120, 104, 122, 116, 120, 115, 114}) : endpointResponse;
      JsonUtils.putString(params, decrypt_string.decrypt(new int[]{24770, 175, 161, 173, 166, 167}), responseValue);
      String errorCode = this.ad.getErrorCode();
      // The error code gets the same fallback, with its own placeholder.
      String errorCodeValue = !StringUtils.isValidString(errorCode) ? decrypt_string.decrypt(new int[]{54521, 183, 182, 166, 187, 186, 182, 189, 188}) : errorCode;
      JsonUtils.putString(params, decrypt_string.decrypt(new int[]{9915, 217, 216, 212, 223, 222}), errorCodeValue);
   }

   @Override
   protected void onResponse(JSONObject response) {
      // Only logs the ad; the response body itself is not read here.
      if (Logger2.isDebugEnabled()) {
         this.logger.logDebugMessage(
            this.tag,
            new StringBuilder(
                  decrypt_string.decrypt(
                     new int[]{
                        61241, 107, 92, 73, 86, 75, 77, 92, 93, 25, 75, 92, 78, 88, 75, 93, 25, 74, 76, 90, 90, 92, 74, 74, 95, 76, 85, 85, 64, 25, 95, 86, 75, 25, 84, 92, 93, 80, 88,
                        77, 92, 93, 25, 88, 93, 3, 25
                     }
                  )
               )
               .append(this.ad)
               .toString()
         );
      }
   }

   @Override
   protected String getEndpoint() {
      return decrypt_string.decrypt(new int[]{3065, 203, 215, 201, 214, 148, 154, 139});
   }

   @Override
   protected DebugRequest createRequest() {
      // The request is taken from the ad rather than built here.
      return this.ad.getDebugRequest();
   }

   @Override
   protected void onNoRequest() {
      // Logs an error naming the ad, but only when debug logging is enabled; otherwise this hook
      // does nothing.
      if (Logger2.isDebugEnabled()) {
         this.logger.logError(
            this.tag,
            new StringBuilder(
                  decrypt_string.decrypt(
                     new int[]{
                        2890, 4, 37, 106, 56, 47, 61, 43, 56, 46, 106, 56, 47, 57, 63, 38, 62, 106, 61, 43, 57, 106, 44, 37, 63, 36, 46, 106, 44, 37, 56, 106, 39, 47, 46, 35, 43, 62,
                        47, 46, 106, 43, 46, 112, 106
                     }
                  )
               )
               .append(this.ad)
               .toString()
         );
      }
   }
}
