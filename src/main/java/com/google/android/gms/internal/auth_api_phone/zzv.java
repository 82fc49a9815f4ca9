package com.google.android.gms.internal.auth_api_phone;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

/**
 * Client of the browser SMS code retriever: one call (zzs) that starts it on the zzw service.
 */
public final class zzv extends GoogleApi {
    private static final Api.ClientKey zza = new Api.ClientKey();
    private static final Api.AbstractClientBuilder zzb = new zzt();
    private static final Api zzc = new Api(zzv.class.getName(), zzb, zza);

    public zzv(Context context) {
        super(context, zzc, Api.ApiOptions.NoOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public final Task zza() {
        return doWrite(TaskApiCall.builder().setFeatures(zzac.zzd).run(new zzs(this)).setMethodKey(1566).build());
    }
}
