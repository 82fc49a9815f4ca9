/*
 * Wraps android.util.Log behind one shared tag and a global on/off switch. The level methods map
 * to levels 0–3 in a private dispatcher. That dispatcher formats with Locale.US only when
 * arguments are present, so a message containing '%' with no arguments is logged verbatim. The
 * Class overloads first merge the class's simple name and the format into a fixed pattern, then
 * pass the arguments on. Each method returns true only when it logged something.
 */
package com.valtevio.ydtxcore.util;

import android.util.Log;

import com.common.decrypt_string;

import java.util.Locale;

/**
 * 日志工具类
 */
public final class LogUtil {
  /**
   * Public mutable statics, so any caller can change the tag or silence all logging process-wide.
   */
  public static String TAG = "MiniCore";
  public static boolean enable = true;

  private static boolean logger(int lev, String fmt, Object... opt) {
    if ( !enable ) {
      return false;
    }

    String message;
    // A null format is replaced by fixed text rather than failing.
    if ( fmt == null ) {
      message = decrypt_string.decrypt(new int[]{30171, 181, 174, 183, 183});
    } else if ( opt == null || opt.length == 0 ) {
      message = fmt;
    } else {
      message = String.format(Locale.US, fmt, opt);
    }
    switch ( lev ) {
      case 0:
        Log.i(TAG, message);
        break;
      case 1:
        Log.d(TAG, message);
        break;
      case 2:
        Log.w(TAG, message);
        break;
      case 3:
        Log.e(TAG, message);
        break;
      // Levels outside 0–3 log nothing and return false.
      default:
        return false;
    }
    return true;
  }

  public static boolean info(String fmt, Object... opt) {
    return logger(0, fmt, opt);
  }

  public static boolean info(Class klass, String fmt, Object... opt) {
    // The simple name and fmt are substituted into the fixed pattern first; opt is applied to the
    // combined string later, in logger.
    String log = String.format(Locale.US, decrypt_string.decrypt(new int[]{64437, 238, 144, 198, 232, 149, 144, 198}), klass.getSimpleName(), fmt);
    return logger(0, log, opt);
  }

  public static boolean debug(String fmt, Object... opt) {
    return logger(1, fmt, opt);
  }

  public static boolean debug(Class klass, String fmt, Object... opt) {
    String log = String.format(Locale.US, decrypt_string.decrypt(new int[]{41630, 197, 187, 237, 195, 190, 187, 237}), klass.getSimpleName(), fmt);
    return logger(1, log, opt);
  }

  public static boolean warn(String fmt, Object... opt) {
    return logger(2, fmt, opt);
  }

  public static boolean warn(Throwable ex) {
    if ( !enable ) {
      return false;
    }
    // The Throwable overloads skip formatting and hand the exception to Log, so its stack trace is
    // logged.
    Log.w(TAG, ex);
    return true;
  }

  public static boolean error(String fmt, Object... opt) {
    return logger(3, fmt, opt);
  }

  public static boolean error(String fmt, Throwable ex) {
    if ( !enable ) {
      return false;
    }
    Log.e(TAG, fmt, ex);
    return true;
  }
}
