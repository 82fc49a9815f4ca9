package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import java.util.Arrays;

/**
 * Growable builder: elements fill zza[0..zzb), and zzc marks an array that must be copied before
 * the next write.
 */
public class zzaf<E> extends zzai<E> {
  Object[] zza;

  int zzb = 0;

  boolean zzc;

  zzaf(int i) {
    zzae.zza(
        4,
        decrypt_string.decrypt(new int[]{
        23604, 93, 90, 93, 64, 93, 85, 88, 119, 85, 68, 85, 87, 93, 64, 77}));
    // Starting capacity is always 4, whatever i is.
    this.zza = new Object[4];
  }

  public zzaf<E> zza(E element) {
    zzu.zza(element);
    Object[] elements = this.zza;
    int newCapacity = zza(elements.length, this.zzb + 1);
    // The array is copied when it must grow or when zzc is set; the copy then belongs to this
    // builder, so the flag is cleared.
    if (newCapacity > elements.length || this.zzc) {
      this.zza = Arrays.copyOf(this.zza, newCapacity);
      this.zzc = false;
    } 
    this.zza[this.zzb++] = element;
    return this;
  }
  
}
