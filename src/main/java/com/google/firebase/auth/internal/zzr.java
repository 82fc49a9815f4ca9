package com.google.firebase.auth.internal;

/**
 * One browser sign-in flow in progress: app name (zza), session id (zzb), provider id (zzc),
 * request URI (zzd) and tenant id (zze).
 */
public final class zzr {
    private final String zza;
    private final String zzb;
    private final String zzc;
    private final String zzd;
    private final String zze;

    public zzr(String appName, String sessionId, String providerId, String requestUri, String tenantId) {
        this.zza = appName;
        this.zzb = sessionId;
        this.zzc = providerId;
        this.zzd = requestUri;
        this.zze = tenantId;
    }

    public final String zza() {
        return this.zza;
    }

    public final String zzb() {
        return this.zzb;
    }

    public final String zzc() {
        return this.zzc;
    }

    public final String zzd() {
        return this.zzd;
    }

    public final String zze() {
        return this.zze;
    }
}
