package com.google.firebase.auth.internal;

/**
 * Failure type that zzbz answers with a fixed successful result instead of an error.
 */
public final class zzbu extends Exception {
  public zzbu(String message) {
    super(message);
  }
}
