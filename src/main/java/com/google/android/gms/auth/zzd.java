package com.google.android.gms.auth;

import com.common.decrypt_string;
import com.google.android.gms.common.logging.Logger;

public final class zzd {

  /**
   * Builds a Logger with a fixed decoded tag plus any caller-supplied tags.
   */
  public static Logger zza(String... tags)
  {
      return new Logger(decrypt_string.decrypt(new int[] {
              51293, 28, 40, 41, 53
          }), tags);
  }

}
