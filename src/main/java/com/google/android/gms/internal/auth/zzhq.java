/*
 * Final zzes subclass implementing zzfx; both constructors pass zzhr.zzb upward.
 */
package com.google.android.gms.internal.auth;

public final class zzhq extends zzes
        implements zzfx
{
	private zzhq()
	{
		super(zzhr.zzb);
	}

	zzhq(zzhp marker)
	{
		super(zzhr.zzb);
	}
}
