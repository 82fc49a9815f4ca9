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

	/**
	 * Reads a flag value message (zzhr) from its wire form.
	 */
	public final zzhr zza(byte[] data) throws zzfa
	{
		return zzhr.zzk(data);
	}
}
