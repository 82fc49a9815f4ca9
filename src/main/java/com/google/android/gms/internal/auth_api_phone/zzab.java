package com.google.android.gms.internal.auth_api_phone;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

/**
 * The SMS retriever client: starting the retriever (zzx) and starting the user-consent flow for
 * an optional sender (zzy). Each runs on the zzw service.
 */
public final class zzab extends GoogleApi {
    private static final Api.ClientKey zza = new Api.ClientKey();
    private static final Api.AbstractClientBuilder zzb = new zzn();
    private static final Api zzc = new Api(zzab.class.getName(), zzb, zza);

    public zzab(Context context) {
        super(context, zzc, Api.ApiOptions.NoOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public final Task zza() {
        return doWrite(TaskApiCall.builder().run(new zzx(this)).setFeatures(zzac.zza).setMethodKey(1567).build());
    }

    public final Task zzb(String senderPhoneNumber) {
        return doWrite(TaskApiCall.builder().run(new zzy(this, senderPhoneNumber)).setFeatures(zzac.zza).setMethodKey(1568).build());
    }
}
