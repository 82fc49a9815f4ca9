package com.valtevio.ydtxcore.util;

import java.io.Closeable;

/**
 * Closes a stream quietly: null is ignored and a close error is only printed.
 */
public final class CloseUtil {
  private CloseUtil() {
  }

  public static void close(Closeable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
