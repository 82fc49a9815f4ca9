package com.google.android.play.core.review.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback the review service answers on.
 */
public interface zzh extends IInterface {
    void zzb(Bundle bundle) throws RemoteException;
}
