/*
 * Declares one abstract zza for each request type, 23 in all, so Java picks the overload from the
 * request's static type. Each callback is a zzafw typed with the response that request yields, and
 * no behaviour is defined here.
 */
package com.google.android.gms.internal.firebase_auth_api;

/**
 * One overload per request type. Each reports its typed response, or Void, to the given callback.
 */
public abstract class zzafu {
    /**
     * The zzagw this yields is the type zzafi accepts only in state 3 and stores in zzl.
     */
    public abstract void zza(zzagt request, zzafw<zzagw> callback);

    public abstract void zza(zzagv request, zzafw<Void> callback);

    public abstract void zza(zzagy request, zzafw<zzagx> callback);

    public abstract void zza(zzaha request, zzafw<zzagz> callback);

    public abstract void zza(zzahc request, zzafw<zzahb> callback);

    public abstract void zza(zzahj request, zzafw<zzahm> callback);

    /**
     * Its zzahw matches what zzafi stores in zzj, in state 1 or, with account info, in state 2.
     */
    public abstract void zza(zzahk request, zzafw<zzahw> callback);

    public abstract void zza(zzahn request, zzafw<zzahq> callback);

    public abstract void zza(zzahp request, zzafw<zzahs> callback);

    public abstract void zza(zzahu request, zzafw<zzaht> callback);

    public abstract void zza(zzaid request, zzafw<zzaig> callback);

    /**
     * zzaih is the response zzafi accepts in any state without storing anything.
     */
    public abstract void zza(zzaif request, zzafw<zzaih> callback);

    public abstract void zza(zzaik request, zzafw<zzaij> callback);

    public abstract void zza(zzaim request, zzafw<zzail> callback);

    public abstract void zza(zzain request, zzafw<zzaiq> callback);

    public abstract void zza(zzaip request, zzafw<zzais> callback);

    public abstract void zza(zzair request, zzafw<zzaiu> callback);

    public abstract void zza(zzajc request, zzafw<zzaje> callback);

    public abstract void zza(zzajd request, zzafw<zzajg> callback);

    public abstract void zza(zzajf request, zzafw<zzaji> callback);

    public abstract void zza(zzajh request, zzafw<zzajk> callback);

    public abstract void zza(zzajj request, zzafw<zzajm> callback);

    /**
     * A plain string request whose callback receives no response value.
     */
    public abstract void zza(String request, zzafw<Void> callback);
}
