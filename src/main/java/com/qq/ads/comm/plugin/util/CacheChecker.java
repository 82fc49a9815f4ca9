/*
 * Tells whether the plugin store holds a count above zero for a position id under a fixed key and
 * argument 3.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

public class CacheChecker {

  /**
   * store中posId对应的计数是否大于0
   */
  public static boolean isCached(String posId) {
    return PluginManager.getInstance().getStore().getCount(decrypt_string.decrypt(new int[]{8955, 149, 142, 149, 137, 152, 157, 156}), posId, 3) > 0;
  }
 
}
