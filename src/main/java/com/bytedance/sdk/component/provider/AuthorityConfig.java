/*
 * Holds the content provider authority, built as a decoded prefix, the package name and a decoded
 * suffix, and rebuilds it from the live app context so it carries the host app's package name.
 */
package com.bytedance.sdk.component.provider;

import android.content.Context;

import com.bytedance.sdk.component.store.ContextHolder;
import com.common.decrypt_string;

public class AuthorityConfig {
  public static String packageName = "com.bytedance.openadsdk";
  public static String authority = decrypt_string.decrypt(new int[] { 1977, 218, 214, 215, 205, 220,
      215, 205, 131, 150, 150 }) + packageName + decrypt_string.decrypt(new int[] { 51238, 8, 114, 114, 107, 83, 74,
          82, 79, 118, 84, 73, 80, 79, 66, 67, 84 });

  static {
    // Runs once on class load; if no context exists yet, the defaults above stay until refresh is
    // called again.
    refresh();
  }

  public static void refresh() {
    Context context = ProviderStore.getContext();
    if (context == null) {
      context = ContextHolder.getContext();
    }
    if (context != null) {
      packageName = context.getPackageName();
      authority = decrypt_string.decrypt(new int[] { 16585, 170, 166, 167, 189, 172, 167, 189,
          243, 230, 230 }) + packageName + decrypt_string.decrypt(new int[] { 21775, 33, 91, 91, 66, 122, 99, 123, 102,
              95, 125, 96, 121, 102, 107, 106, 125 });
    }
  }
}
