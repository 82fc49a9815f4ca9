package com.google.android.gms.internal.auth;

/**
 * Suppliers (zzdj): one that always hands out the same instance (zzb), and one that asks another
 * supplier once, on first use, and keeps its answer (zza).
 */
public final class zzdn {
    private zzdn() {
    }

    public static zzdj zza(final zzdj delegate) {
        return new zzdj() {
            private volatile boolean zza;
            private Object zzb;

            @Override
            public Object zza() {
                if (!this.zza) {
                    synchronized (this) {
                        if (!this.zza) {
                            this.zzb = delegate.zza();
                            this.zza = true;
                        }
                    }
                }
                return this.zzb;
            }
        };
    }

    public static zzdj zzb(final Object instance) {
        return new zzdj() {
            @Override
            public Object zza() {
                return instance;
            }
        };
    }
}
