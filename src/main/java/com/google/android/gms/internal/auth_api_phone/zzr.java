package com.google.android.gms.internal.auth_api_phone;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

/**
 * Client of the SMS code autofill calls: the permission state (zzk), whether a request is going
 * on for a package (zzl) and starting the code retriever (zzm). Each runs on the zzw service.
 */
public final class zzr extends GoogleApi {
    private static final Api.ClientKey zza = new Api.ClientKey();
    private static final Api.AbstractClientBuilder zzb = new zzn();
    private static final Api zzc = new Api(zzr.class.getName(), zzb, zza);

    public zzr(Context context) {
        super(context, zzc, Api.ApiOptions.NoOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public final Task zza() {
        return doRead(TaskApiCall.builder().setFeatures(zzac.zzc).run(new zzk(this)).setMethodKey(1564).build());
    }

    public final Task zzb(String packageName) {
        return doRead(TaskApiCall.builder().setFeatures(zzac.zzc).run(new zzl(this, packageName)).setMethodKey(1565).build());
    }

    public final Task zzc() {
        return doWrite(TaskApiCall.builder().setFeatures(zzac.zzb).run(new zzm(this)).setMethodKey(1563).build());
    }
}
