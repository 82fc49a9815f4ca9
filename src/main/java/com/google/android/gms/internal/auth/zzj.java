/*
 * Handles incoming binder transactions for the zzk callback. Code 2 unmarshals a Status and then a
 * Bundle from the data parcel, calls zzc.zzb on it and passes both values to zzb. Any other code
 * returns false without reading.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.auth.zzc;
import com.google.android.gms.internal.auth.zzb;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

public abstract class zzj
        extends zzb
        implements zzk
{
	public zzj()
	{
		super(decrypt_string.decrypt(new int[]{9997, 110, 98, 96, 35, 106, 98, 98, 106, 97, 104, 35, 108, 99, 105, 127,
				98, 100, 105, 35, 106, 96, 126, 35, 108, 120, 61, 61, 121, 101, 35, 108, 110, 110, 98, 120, 99, 121, 35,
				105, 108, 121, 108, 35, 68, 79, 120, 99, 105, 97, 104, 78, 108, 97, 97, 111, 108, 110, 102}));
	}

	@Override
	protected final boolean zza(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException
	{
		if (code == 2)
		{
			// The reads must follow the order in which the values were written, Status first and
			// then Bundle, or the parcel is misparsed.
			Status status = (Status) zzc.zza(data, Status.CREATOR);
			Bundle bundle = (Bundle) zzc.zza(data, Bundle.CREATOR);
			// Runs only after both values are read and before the callback, so zzb sees finished
			// objects.
			zzc.zzb(data);
			zzb(status, bundle);
			return true;
		}
		return false;
	}
}
