/*
 * Static helpers for driving Android WebViews from any thread. Every call that touches a WebView
 * is posted through AppLovinSdkUtils.runOnUiThread, and a null WebView gives either a no-op or a
 * failed Promise. evaluateJs returns a Promise that the JavaScript callback completes, with a
 * timeout read from settings. The build methods and toMessage map a type string to a subtype and
 * pass both, with a data map, to buildMessage, which renders one fixed-format string around the
 * data as JSON. An unrecognised type yields null. loadUrlWithFallback and destroyWebView handle
 * loading and teardown.
 */
package com.branolia.impl;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;
import com.safedk.android.internal.partials.AppLovinNetworkBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewHelper {
   public static Promise evaluateJs(WebView webView, String js, SdkCore sdk) {
      // The Promise is created before the null check so that a null WebView still gets a Promise
      // back, already failed.
      Promise promise = new Promise(decrypt_string.decrypt(new int[]{41697, 132, 151, 128, 141, 148, 128, 149, 132, 171, 128, 151, 128, 146, 130, 147, 136, 145, 149}));
      if (webView == null) {
         return promise.fail(decrypt_string.decrypt(new int[]{50166, 152, 131, 154, 154, 169, 129, 147, 148, 128, 159, 147, 129}));
      } else {
         // The script's result string goes straight to promise.succeed when the JavaScript
         // finishes on the UI thread.
         AppLovinSdkUtils.runOnUiThread(() -> webView.evaluateJavascript(js, promise::succeed));
         // The setting is unboxed in the comparison below, so it must be a non-null Long.
         Long timeoutMillis = (Long) sdk.getSetting(SettingKeys.EVALUATE_JAVASCRIPT_TIMEOUT_MS);
         // A positive timeout hands the promise to WeakDelayedTask with that delay in
         // milliseconds; for example, 2000 schedules it two seconds out.
         if (timeoutMillis > 0L) {
            WeakDelayedTask.schedule(
               timeoutMillis,
               promise,
               decrypt_string.decrypt(new int[]{33259, 159, 130, 134, 142, 143, 180, 132, 158, 159}),
               decrypt_string.decrypt(
                  new int[]{
                     12700, 249, 234, 253, 240, 233, 253, 232, 249, 214, 253, 234, 253, 239, 255, 238, 245, 236, 232, 200, 245, 241, 249, 243, 233, 232
                  }
               ),
               sdk
            );
         } else {
            // With a timeout of zero or less, the promise succeeds at once with null, so the
            // caller does not wait for the script's result.
            promise.succeed(null);
         }

         // This is returned while the script may still be pending; callers read the outcome
         // through the promise.
         return promise;
      }
   }

   private static String buildMessage(String event, String subtype, Map data) {
      JSONObject json;
      // A map that cannot be converted still yields a message: the data part falls back to an
      // empty JSON object, rendered as {}.
      try {
         json = CollectionUtils.toJson(data);
      } catch (JSONException e) {
         json = new JSONObject();
      }

      // The parts go in this order: fixed text, the event, a separator, the subtype, a second
      // separator, the JSON, then closing text. Only the event, subtype and data vary between
      // callers.
      return new StringBuilder(decrypt_string.decrypt(new int[]{49820, 246, 253, 234, 253, 239, 255, 238, 245, 236, 232, 166}))
         .append(event)
         .append(decrypt_string.decrypt(new int[]{14951, 79, 64}))
         .append(subtype)
         .append(decrypt_string.decrypt(new int[]{34290, 213, 222}))
         .append(json)
         .append(decrypt_string.decrypt(new int[]{15906, 11, 25}))
         .toString();
   }

   public static String buildPayload(String type, Map payloadMap) {
      String subtype;
      // type must not be null, since equals is called on it; two fixed type names map to two
      // different subtypes.
      if (type.equals(decrypt_string.decrypt(new int[]{23564, 111, 99, 97, 34, 109, 124, 124, 60, 60, 96, 99, 122, 101, 98, 34, 111, 121, 127, 120, 99, 97, 83, 101, 98, 120, 105, 98, 120, 83, 96, 109, 121, 98, 111, 100, 83, 106, 109, 101, 96, 121, 126, 105}))) {
         subtype = decrypt_string.decrypt(new int[]{33954, 196, 195, 203, 206, 215, 208, 199});
      } else if (type.equals(decrypt_string.decrypt(new int[]{56365, 78, 66, 64, 3, 76, 93, 93, 29, 29, 65, 66, 91, 68, 67, 3, 78, 88, 94, 89, 66, 64, 114, 68, 67, 89, 72, 67, 89, 114, 65, 76, 88, 67, 78, 69, 114, 94, 88, 78, 78, 72, 94, 94}))) {
         subtype = decrypt_string.decrypt(new int[]{41799, 52, 50, 36, 36, 34, 52, 52});
      } else {
         // Any other type gives null rather than a message, so callers must check the result.
         return null;
      }

      // Both subtypes share the same fixed event name.
      return buildMessage(decrypt_string.decrypt(new int[]{24059, 154, 151, 164, 148, 149, 184, 142, 136, 143, 148, 150, 178, 149, 143, 158, 149, 143, 183, 154, 142, 149, 152, 147, 190, 141, 158, 149, 143}), subtype, payloadMap);
   }

   public static String toMessage(Map map) {
      // The event and subtype are fixed, so messages differ only in the map's content.
      return buildMessage(decrypt_string.decrypt(new int[]{24046, 143, 130, 177, 129, 128, 185, 135, 128, 138, 129, 153, 167, 128, 157, 139, 154, 157, 167, 128, 136, 129, 173, 129, 130, 130, 139, 141, 154, 139, 138, 171, 152, 139, 128, 154}), decrypt_string.decrypt(new int[]{42844, 47, 41, 63, 63, 57, 47, 47}), map);
   }

   public static void evaluateScript(WebView webView, String js) {
      if (webView == null) {
         return;
      }

      // Fire-and-forget: there is no result callback, and a null WebView does nothing.
      AppLovinSdkUtils.runOnUiThread(() -> webView.evaluateJavascript(js, null));
   }

   public static void loadUrlWithFallback(WebView webView, String url, String tag, SdkCore sdk) {
      if (webView == null) {
         return;
      }

      // Only the logging and the posting to the UI thread run inside this try; a Throwable thrown
      // while they run here is logged and tracked instead of propagating.
      try {
         sdk.getLogger();
         if (Logger2.isDebugEnabled()) {
            sdk.getLogger().logDebugMessage(tag, new StringBuilder(decrypt_string.decrypt(new int[]{50310, 192, 233, 244, 241, 231, 244, 226, 239, 232, 225, 166, 164})).append(url).append(decrypt_string.decrypt(new int[]{34422, 84, 86, 2, 25, 86, 33, 19, 20, 32, 31, 19, 1})).toString());
         }

         // The load goes through AppLovinNetworkBridge.webviewLoadUrl on the UI thread rather than
         // calling loadUrl directly.
         AppLovinSdkUtils.runOnUiThread(() -> AppLovinNetworkBridge.webviewLoadUrl(webView, url));
      } catch (Throwable e) {
         sdk.getLogger();
         if (Logger2.isDebugEnabled()) {
            sdk.getLogger()
               .logErrorWithThrowable(
                  tag,
                  decrypt_string.decrypt(new int[]{41614, 219, 224, 239, 236, 226, 235, 174, 250, 225, 174, 232, 225, 252, 249, 239, 252, 234, 174, 250, 225, 174, 217, 235, 236, 216, 231, 235, 249}),
                  e
               );
         }

         // The failing URL is attached under a fixed key so the tracked exception can be matched
         // to the load.
         HashMap<String, String> params = CollectionUtils.hashMap(decrypt_string.decrypt(new int[]{32793, 118, 105, 124, 107, 120, 109, 112, 118, 119}), url);
         sdk.getEventTracker().trackException(tag, e, params);
      }
   }

   public static String buildPayloadByType(String type, Map payloadMap) {
      // -1 marks no match and falls to the default case below, which returns null.
      byte typeIndex = -1;
      // Dispatch is on hashCode first and then confirmed with equals, because different strings
      // can share a hash; a hash match with the wrong text leaves typeIndex at -1.
      switch (type.hashCode()) {
         case -859884819:
            if (type.equals(decrypt_string.decrypt(new int[]{23175, 228, 232, 234, 169, 230, 247, 247, 183, 183, 235, 232, 241, 238, 233, 169, 228, 242, 244, 243, 232, 234, 216, 243, 230, 229, 244, 216, 225, 230, 238, 235, 242, 245, 226}))) {
               typeIndex = 0;
            }
            break;
         case -794532889:
            if (type.equals(decrypt_string.decrypt(new int[]{47268, 199, 203, 201, 138, 197, 212, 212, 148, 148, 200, 203, 210, 205, 202, 138, 199, 209, 215, 208, 203, 201, 251, 208, 197, 198, 215, 251, 204, 205, 192, 192, 193, 202}))) {
               typeIndex = 1;
            }
            break;
         case -292584652:
            if (type.equals(decrypt_string.decrypt(new int[]{5479, 4, 8, 10, 73, 6, 23, 23, 87, 87, 11, 8, 17, 14, 9, 73, 4, 18, 20, 19, 8, 10, 56, 19, 6, 5, 20, 56, 20, 15, 8, 16, 9}))) {
               typeIndex = 2;
            }
      }

      String subtype;
      // Three type names map to three subtypes, all sent under one fixed event.
      switch (typeIndex) {
         case 0:
            subtype = decrypt_string.decrypt(new int[]{14580, 146, 149, 157, 152, 129, 134, 145});
            break;
         case 1:
            subtype = decrypt_string.decrypt(new int[]{16981, 61, 60, 49, 49, 48, 59});
            break;
         case 2:
            subtype = decrypt_string.decrypt(new int[]{30717, 142, 149, 146, 138, 147});
            break;
         default:
            return null;
      }

      return buildMessage(decrypt_string.decrypt(new int[]{32889, 24, 21, 38, 22, 23, 48, 23, 56, 9, 9, 59, 11, 22, 14, 10, 28, 11, 60, 15, 28, 23, 13}), subtype, payloadMap);
   }

   public static void destroyWebView(WebView webView) {
      if (webView == null) {
         return;
      }

      // All teardown runs on the UI thread, in this order.
      AppLovinSdkUtils.runOnUiThread(() -> {
         ViewParent parent = webView.getParent();
         // Detaching from the parent comes first, since a WebView should be out of the view
         // hierarchy before destroy is called.
         if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(webView);
         }

         webView.removeAllViews();
         // Loads a fixed URL to replace the current content before pausing and destroying.
         AppLovinNetworkBridge.webviewLoadUrl(webView, decrypt_string.decrypt(new int[]{7145, 136, 139, 134, 156, 157, 211, 139, 133, 136, 135, 130}));
         webView.onPause();
         webView.destroyDrawingCache();
         // After destroy the WebView must not be used again, so callers should drop their
         // reference.
         webView.destroy();
      });
   }

   public static String buildStatusPayload(String type, Map payloadMap) {
      String subtype;
      // Same shape as buildPayload: two type names map to two subtypes, anything else returns
      // null, and type must be non-null.
      if (type.equals(decrypt_string.decrypt(new int[]{52195, 128, 140, 142, 205, 130, 147, 147, 211, 211, 143, 140, 149, 138, 141, 205, 134, 155, 151, 134, 145, 141, 130, 143, 188, 145, 134, 135, 138, 145, 134, 128, 151, 188, 144, 150, 128, 128, 134, 144, 144}))) {
         subtype = decrypt_string.decrypt(new int[]{44342, 69, 67, 85, 85, 83, 69, 69});
      } else if (type.equals(decrypt_string.decrypt(new int[]{30419, 176, 188, 190, 253, 178, 163, 163, 227, 227, 191, 188, 165, 186, 189, 253, 182, 171, 167, 182, 161, 189, 178, 191, 140, 161, 182, 183, 186, 161, 182, 176, 167, 140, 181, 178, 186, 191, 166, 161, 182}))) {
         subtype = decrypt_string.decrypt(new int[]{58702, 40, 47, 39, 34, 59, 60, 43});
      } else {
         return null;
      }

      return buildMessage(decrypt_string.decrypt(new int[]{15381, 116, 121, 74, 122, 123, 80, 109, 97, 112, 103, 123, 116, 121, 71, 112, 113, 124, 103, 112, 118, 97, 80, 99, 112, 123, 97}), subtype, payloadMap);
   }

   public static String buildErrorPayload(String type, Map payloadMap) {
      String subtype;
      // Two type names pick the subtype; any other value returns null, and a null type throws at
      // equals.
      if (type.equals(decrypt_string.decrypt(new int[]{62690, 129, 141, 143, 204, 131, 146, 146, 210, 210, 142, 141, 148, 139, 140, 204, 146, 144, 135, 142, 141, 131, 134, 189, 145, 151, 129, 129, 135, 145, 145}))) {
         subtype = decrypt_string.decrypt(new int[]{59287, 228, 226, 244, 244, 242, 228, 228});
      } else if (type.equals(decrypt_string.decrypt(new int[]{11467, 168, 164, 166, 229, 170, 187, 187, 251, 251, 167, 164, 189, 162, 165, 229, 187, 185, 174, 167, 164, 170, 175, 148, 173, 170, 162, 167, 190, 185, 174}))) {
         subtype = decrypt_string.decrypt(new int[]{4364, 106, 109, 101, 96, 121, 126, 105});
      } else {
         return null;
      }

      return buildMessage(decrypt_string.decrypt(new int[]{42798, 79, 66, 113, 65, 64, 126, 92, 75, 66, 65, 79, 74, 107, 88, 75, 64, 90}), subtype, payloadMap);
   }
}
