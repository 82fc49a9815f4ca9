package com.google.android.play.core.review.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The review service: one call that starts the review flow for a package and answers on the
 * callback.
 */
public interface zzf extends IInterface {
    void zzc(String packageName, Bundle extras, zzh callback) throws RemoteException;
}
