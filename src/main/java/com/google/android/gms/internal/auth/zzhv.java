/*
 * Implements zzht by reading values from fourteen static zzdc handles, all created at class load
 * from one zzcz builder, each with a default. zzc calls give double handles, zzd long ones, zze
 * boolean ones, and zzf gives the single handle that carries a zzhr message and a parser. Only
 * zzf, zzj and zzk are read here: zza returns zzf's value, and zzb and zzc return zzj's and zzk's
 * values.
 */
package com.google.android.gms.internal.auth;

import android.util.Base64;

import com.common.decrypt_string;
import com.google.android.gms.internal.auth.zzcr;
import com.google.android.gms.internal.auth.zzcz;
import com.google.android.gms.internal.auth.zzdc;

public final class zzhv
        implements zzht
{
	public static final zzdc zzb;
	public static final zzdc zze;
	public static final zzdc zzg;
	public static final zzdc zzm;
	public static final zzdc zzj;
	public static final zzdc zzk;
	public static final zzdc zzf;
	public static final zzdc zza;
	public static final zzdc zzc;
	public static final zzdc zzd;
	public static final zzdc zzh;
	public static final zzdc zzi;
	public static final zzdc zzl;
	public static final zzdc zzn;

	/**
	 * The cast holds because zzf is the one handle registered with a zzhr default and the zzhu.zza
	 * parser.
	 */
	@Override
	public final zzhr zza()
	{
		return (zzhr) zzf.zzb();
	}

	/**
	 * Unboxes zzj's value; zzj was registered with default false, and a null result would throw
	 * NullPointerException on unboxing.
	 */
	@Override
	public final boolean zzb()
	{
		return (Boolean) zzj.zzb();
	}

	/**
	 * Same unboxing as zzb, reading zzk, whose registered default is also false.
	 */
	@Override
	public final boolean zzc()
	{
		return (Boolean) zzk.zzb();
	}

	 static
	{
		// Creates the single builder used for every handle below, so it must run before any of
		// them; it is the zzcz instance that comes out of the zzb() and zza() chain.
		zzcz flagConfig = new zzcz(zzcr.zza(decrypt_string.decrypt(new int[]{35127, 84, 88, 90, 25, 80, 88, 88, 80, 91, 82,
				25, 86, 89, 83, 69, 88, 94, 83, 25, 80, 90, 68, 25, 86, 66, 67, 95, 104, 86, 84, 84, 88, 66, 89, 67}))).zzb().zza();
		// Double handle with default 0.0; zzn at the end is made the same way.
		zza = flagConfig.zzc(decrypt_string.decrypt(new int[]{34149, 2, 0, 17, 49, 10, 14, 0, 11, 55, 0, 3, 4, 6, 17, 10, 23,
				58, 58, 4, 6, 6, 10, 16, 11, 17, 58, 1, 4, 17, 4, 58, 22, 0, 23, 19, 12, 6, 0, 58, 22, 4, 8, 21, 9, 0,
				58, 21, 0, 23, 6, 0, 11, 17, 4, 2, 0}), 0.0);
		// Boolean handles: zzb, zzg and zzm default to true, while zze, zzj and zzk default to
		// false.
		zzb = flagConfig.zze(decrypt_string.decrypt(new int[]{18906, 189, 191, 174, 142, 181, 177, 191, 180, 136, 191, 188,
				187, 185, 174, 181, 168, 133, 133, 187, 185, 185, 181, 175, 180, 174, 133, 190, 187, 174, 187, 133, 169,
				191, 168, 172, 179, 185, 191, 133, 174, 181, 177, 191, 180, 155, 138, 147, 133, 175, 169, 187, 184, 182,
				191}), true);

		// Long handles: zzc, zzh and zzi default to 20, zzd defaults to 0 and zzl defaults to 120.
		zzc = flagConfig.zzd(decrypt_string.decrypt(new int[]{31808, 39, 37, 52, 20, 47, 43, 37, 46, 18, 37, 38, 33, 35, 52,
				47, 50, 31, 31, 33, 35, 35, 47, 53, 46, 52, 31, 45, 33, 46, 33, 39, 37, 50, 31, 52, 41, 45, 37, 47, 53,
				52, 31, 51, 37, 35, 47, 46, 36, 51}), 20L);
		zzd = flagConfig.zzd(decrypt_string.decrypt(new int[]{1695, 248, 250, 235, 203, 240, 244, 250, 241, 205, 250, 249,
				254, 252, 235, 240, 237, 192, 192, 254, 241, 251, 237, 240, 246, 251, 192, 246, 251, 192, 236, 247, 246,
				249, 235}), 0L);

		zze = flagConfig.zze(decrypt_string.decrypt(new int[]{30926, 169, 171, 186, 154, 161, 165, 171, 160, 156, 171, 168,
				175, 173, 186, 161, 188, 145, 145, 175, 187, 186, 166, 171, 160, 186, 167, 173, 175, 186, 161, 188, 145,
				162, 161, 169, 167, 173, 145, 167, 163, 190, 188, 161, 184, 171, 170}), false);
		// The key and the encoded default are decoded into locals first, because the default
		// message has to be parsed before the zzf handle can be created.
		String parserDecrypt = decrypt_string.decrypt(new int[]{57736, 239, 237, 252, 220, 231, 227, 237, 230, 218, 237, 238, 233,
				235, 252, 231, 250, 215, 215, 234, 228, 231, 235, 227, 237, 236, 215, 248, 233, 235, 227, 233, 239, 237,
				251});
		String defaultValueDecrypt = decrypt_string.decrypt(new int[]{47085, 174, 133, 163, 135, 143, 223, 221, 152, 180, 186, 216, 134,
				142, 128, 212, 157, 183, 174, 216, 223, 183, 186, 216, 134, 140, 186, 216, 131, 174, 132, 175, 135, 143,
				223, 221, 152, 183, 223, 212, 155, 183, 223, 149, 129, 161, 128, 171, 152, 183, 165, 167, 155, 140, 186,
				188, 152, 180, 181, 175, 154, 142, 148, 216, 153, 183, 186, 187, 221, 140, 186, 216, 131, 142, 154, 130,
				133, 180, 223, 212, 153, 161, 128, 137, 155, 143, 223, 137, 158, 183, 190, 216, 133, 143, 128, 191, 148,
				143, 223, 129, 134, 161, 128, 171, 154, 142, 165, 160, 152, 143, 186, 187, 151, 142, 223, 171, 131, 140,
				186, 216, 131});
		try
		{
			// Flags 3 in Base64.decode combine NO_PADDING (1) and NO_WRAP (2); zzhr.zzk then
			// parses the bytes into the default message, and zzhu.zza is passed so that stored
			// values are parsed in the same way.
			zzhr defaultValue = zzhr.zzk(Base64.decode(defaultValueDecrypt, 3));
			zzf = flagConfig.zzf(parserDecrypt, defaultValue, zzhu.zza);
		}
		catch (Exception e)
		{
			// A failure here, such as a parse error thrown by zzhr.zzk, becomes an AssertionError,
			// which makes class initialization fail, so zzhv cannot be used afterward.
			throw new AssertionError(e);
		}

		zzg = flagConfig.zze(decrypt_string.decrypt(new int[]{24928, 7, 5, 20, 52, 15, 11, 5, 14, 50, 5, 6, 1, 3, 20, 15, 18,
				63, 63, 3, 8, 9, 13, 5, 18, 1, 63, 7, 5, 20, 63, 20, 15, 11, 5, 14, 63, 5, 22, 15, 12, 22, 5, 4}), true);
		zzh = flagConfig.zzd(decrypt_string.decrypt(new int[]{59223, 48, 50, 35, 3, 56, 60, 50, 57, 5, 50, 49, 54, 52, 35,
				56, 37, 8, 8, 52, 59, 50, 54, 37, 8, 35, 56, 60, 50, 57, 8, 35, 62, 58, 50, 56, 34, 35, 8, 36, 50, 52,
				56, 57, 51, 36}), 20L);
		zzi = flagConfig.zzd(decrypt_string.decrypt(new int[]{39048, 239, 237, 252, 220, 231, 227, 237, 230, 218, 237, 238,
				233, 235, 252, 231, 250, 215, 215, 236, 237, 238, 233, 253, 228, 252, 215, 252, 233, 251, 227, 215, 252,
				225, 229, 237, 231, 253, 252, 215, 251, 237, 235, 231, 230, 236, 251}), 20L);
		zzj = flagConfig.zze(decrypt_string.decrypt(new int[]{43865, 62, 60, 45, 13, 54, 50, 60, 55, 11, 60, 63, 56, 58, 45,
				54, 43, 6, 6, 62, 56, 44, 53, 6, 56, 58, 58, 54, 44, 55, 45, 42, 6, 56, 41, 48, 6, 60, 47, 54, 53, 47,
				60, 61}), false);
		zzk = flagConfig.zze(decrypt_string.decrypt(new int[]{7836, 251, 249, 232, 200, 243, 247, 249, 242, 206, 249, 250,
				253, 255, 232, 243, 238, 195, 195, 251, 253, 233, 240, 195, 232, 243, 247, 249, 242, 195, 253, 236, 245,
				195, 249, 234, 243, 240, 234, 249, 248}), false);
		zzl = flagConfig.zzd(decrypt_string.decrypt(new int[]{1907, 20, 22, 7, 39, 28, 24, 22, 29, 33, 22, 21, 18, 16, 7, 28,
				1, 44, 44, 20, 22, 7, 44, 7, 28, 24, 22, 29, 44, 7, 26, 30, 22, 28, 6, 7, 44, 0, 22, 16, 28, 29, 23, 0}),
				120L);
		zzm = flagConfig.zze(decrypt_string.decrypt(new int[]{54150, 225, 227, 242, 210, 233, 237, 227, 232, 212, 227, 224,
				231, 229, 242, 233, 244, 217, 217, 225, 235, 245, 217, 231, 229, 229, 233, 243, 232, 242, 217, 231, 243,
				242, 238, 227, 232, 242, 239, 229, 231, 242, 233, 244, 217, 227, 240, 233, 234, 240, 227, 226}), true);
		zzn = flagConfig.zzc(decrypt_string.decrypt(new int[]{17197, 74, 72, 89, 121, 66, 70, 72, 67, 127, 72, 75, 76, 78,
				89, 66, 95, 114, 114, 74, 64, 94, 114, 76, 78, 78, 66, 88, 67, 89, 114, 76, 88, 89, 69, 72, 67, 89, 68,
				78, 76, 89, 66, 95, 114, 94, 76, 64, 93, 65, 72, 114, 93, 72, 95, 78, 72, 67, 89, 76, 74, 72}), 0.0);
	}
}
