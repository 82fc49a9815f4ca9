package com.google.android.gms.internal.play_billing;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the billing protocol's message builders. zza is the message being built; once zzf has
 * handed it out, the next change (zzi) works on a copy so the built message stays as it was.
 */
public class zzcn {
    private final zzcs zzb;
    protected zzcs zza;
    private boolean zzc;

    protected zzcn(zzcs defaultInstance) {
        this.zzb = defaultInstance;
        this.zza = defaultInstance == null ? null : (zzcs) defaultInstance.zzx(4, null, null);
    }

    /**
     * Called before every change to zza.
     */
    protected final void zzi() {
        if (this.zzc) {
            zzcs copy = (zzcs) this.zzb.zzx(4, null, null);
            for (Field field : this.zza.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(copy, field.get(this.zza));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            this.zza = copy;
            this.zzc = false;
        }
    }

    /**
     * The built message.
     */
    public final zzcs zzf() {
        this.zzc = true;
        return this.zza;
    }
}
