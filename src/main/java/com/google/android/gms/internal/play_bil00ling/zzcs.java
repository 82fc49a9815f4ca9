package com.google.android.gms.internal.play_bil00ling;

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

    /**
     * A new builder starting from this message's default instance.
     */
    public final zzcn zzg() {
        return (zzcn) zzx(5, null, null);
    }
}
