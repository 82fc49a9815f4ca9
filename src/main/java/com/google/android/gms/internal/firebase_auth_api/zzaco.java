/*
 * A checked exception that carries a message and, optionally, an underlying cause.
 */
package com.google.android.gms.internal.firebase_auth_api;

public final class zzaco extends Exception {

  public zzaco(String message) {
    super(message);
  }

  public zzaco(String message, Throwable cause) {
    super(message, cause);
  }
}
