package com.google.android.gms.internal.firebase_auth_api;

import java.util.Iterator;

public final class zzw implements zzz {
   private zzf zza;

   public zzw(zzf source) {
      this.zza = source;
   }

   @Override
   public final Iterator zza(zzt splitter, CharSequence sequence) {
      zzf finder = this.zza;
      return new zzy(splitter, sequence, finder);
   }
}
