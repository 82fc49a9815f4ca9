package com.google.android.gms.internal.play_billing;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the billing protocol's messages. Each message answers zzx by step: 1 its initialized
 * flag, 3 its field layout (zzq), 4 a new empty instance, 5 a new builder, 6 its default
 * instance; every message class registers its default instance with zzt.
 */
public abstract class zzcs {
    private static final Map<Class<?>, zzcs> zza = new ConcurrentHashMap<Class<?>, zzcs>();

    protected static void zzt(Class type, zzcs defaultInstance) {
        zza.put(type, defaultInstance);
    }

    protected abstract Object zzx(int method, Object input, Object extra);

    /**
     * The field layout: the layout text and the field names, verifiers and nested classes it
     * refers to.
     */
    protected static Object zzq(zzcs defaultInstance, String info, Object[] objects) {
        return new Object[]{defaultInstance, info, objects};
    }

    protected static zzcz zzo() {
        return new zzcz();
    }

    protected static zzcx zzn() {
        return new zzcx();
    }

    /**
     * The registered default instance of a message class (its static block registers it).
     */
    static zzcs zzu(Class<?> type) {
        zzcs defaultInstance = zza.get(type);
        if (defaultInstance == null) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            defaultInstance = zza.get(type);
            if (defaultInstance == null) {
                throw new IllegalStateException("No default instance for " + type.getName());
            }
        }
        return defaultInstance;
    }

    /**
     * Parses a message of the default instance's class from its wire form.
     */
    protected static zzcs zzm(zzcs defaultInstance, byte[] data, zzcd registry) throws zzdc {
        zzef schema = zzef.zza(defaultInstance.getClass());
        zzcs message = schema.zzb();
        zzbu in = new zzbu(data, 0, data.length);
        schema.zzb(message, in, 0);
        if (!in.zza()) {
            throw zzdc.zzc();
        }
        return message;
    }

    /**
     * The message in its wire form.
     */
    public final byte[] zzk() {
        zzbx writer = new zzbx();
        try {
            zzef.zza(getClass()).zza(this, writer);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return writer.zza();
    }

    /**
     * A new builder starting from this message's default instance.
     */
    public final zzcn zzg() {
        return (zzcn) zzx(5, null, null);
    }
}
