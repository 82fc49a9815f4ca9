package com.google.android.gms.internal.auth;

public final class zzhu
{
	/**
	 * The only instance, since the constructor is private. zzhv passes it when registering zzf.
	 */
	public static final zzhu zza = new zzhu();

	private zzhu()
	{
	}
}
