/*
 * Gives static access to three values through one shared instance, which wraps a new zzhv with
 * zzdn.zzb and then zzdn.zza, and casts each fetched value to zzht before reading it.
 */
package com.google.android.gms.internal.auth;

public final class zzhs
        implements zzdj
{
	private final zzdj zzb;

	public zzhs()
	{
		zzdj protoFlags = zzdn.zzb(new zzhv());
		this.zzb = zzdn.zza(protoFlags);
	}

	public static zzhr zzb()
	{
		return zza.zza().zza();
	}

	public static boolean zzd()
	{
		return zza.zza().zzb();
	}

	public static boolean zze()
	{
		return zza.zza().zzc();
	}

	private static final zzhs zza = new zzhs();

	@Override
	public final zzht zza()
	{
		return (zzht) this.zzb.zza();
	}
}
