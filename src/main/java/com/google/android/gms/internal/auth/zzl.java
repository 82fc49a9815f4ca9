/*
 * Handles incoming binder transactions for the zzm callback in the same way zzj does, but with a
 * different payload. Code 2 unmarshals a Status and then an AccountChangeEventsResponse from the
 * data parcel, calls zzc.zzb on it and hands both to zzb. Any other code returns false, and the
 * reply parcel is never written.
 */
package com.google.android.gms.internal.auth;

import com.google.android.gms.internal.auth.zzm;
import com.google.android.gms.internal.auth.zzc;
import com.google.android.gms.internal.auth.zzb;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.accountauth.AccountChangeEventsResponse;
import com.google.android.gms.common.api.Status;

public abstract class zzl
        extends zzb
        implements zzm
{
	public zzl()
	{
		super(decrypt_string.decrypt(new int[]{50427, 152, 148, 150, 213, 156, 148, 148, 156, 151, 158, 213, 154, 149,
				159, 137, 148, 146, 159, 213, 156, 150, 136, 213, 154, 142, 203, 203, 143, 147, 213, 154, 152, 152, 148,
				142, 149, 143, 213, 159, 154, 143, 154, 213, 178, 188, 158, 143, 186, 152, 152, 148, 142, 149, 143, 184,
				147, 154, 149, 156, 158, 190, 141, 158, 149, 143, 136, 184, 154, 151, 151, 153, 154, 152, 144}));
	}

	@Override
	protected final boolean zza(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException
	{
		if (code == 2)
		{
			// Both values are read with their CREATOR objects in write order, Status first and
			// then AccountChangeEventsResponse; reordering these reads would misparse the parcel.
			Status status = (Status) zzc.zza(data, Status.CREATOR);
			AccountChangeEventsResponse accountChangeEventsResponse = (AccountChangeEventsResponse) zzc.zza(
					data, AccountChangeEventsResponse.CREATOR);
			zzc.zzb(data);
			// The callback comes last, after both reads and the zzc.zzb call on the parcel.
			zzb(status, accountChangeEventsResponse);
			return true;
		}
		// Codes other than 2 are left unread and reported as not handled by this method.
		return false;
	}
}
