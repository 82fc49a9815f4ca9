package com.google.android.play.core.review;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Turns the binder of the bound review service into its interface.
 */
public interface zze {
    IInterface zza(IBinder binder);
}
