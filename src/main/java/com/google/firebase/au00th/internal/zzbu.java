package com.google.firebase.au00th.internal;

/**
 * Failure type that zzbz answers with a fixed successful result instead of an error.
 */
public final class zzbu extends Exception {
  public zzbu(String message) {
    super(message);
  }
}
