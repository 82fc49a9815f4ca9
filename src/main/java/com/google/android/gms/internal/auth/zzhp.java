/*
 * Builds a seven-slot int table once, at class load, that gives each index 0 to 6 its own number
 * from 1 to 7; zzhq's package constructor also takes this type.
 */
package com.google.android.gms.internal.auth;

final class zzhp
{
	/**
	 * Final contents: index 3 holds 1, 4 holds 2, 2 holds 3, 5 holds 4, 6 holds 5, 0 holds 6 and 1
	 * holds 7.
	 */
	static final int[] zza = new int[7];

	static
	{
		zza[3] = 1;
		try
		{
			zza[4] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			zza[2] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			zza[5] = 4;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			zza[6] = 5;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			zza[0] = 6;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			zza[1] = 7;
		}
		catch (NoSuchFieldError e)
		{
		}
	}
}
