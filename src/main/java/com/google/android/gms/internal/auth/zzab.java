package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.common.decrypt_string;
import com.google.android.gms.accountauth.AccountChangeEventsRequest;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Task-based client. Each call checks its arguments, then runs as a write call with a required
 * feature and its own method key (1512 to 1517).
 */
final class zzab extends GoogleApi implements zzg {
    private static final Api.ClientKey zza = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder zzb = new zzv();
    private static final Api zzc = new Api(decrypt_string.decrypt(new int[]{1169, 214, 254, 254, 246, 253, 244, 208, 228, 229, 249, 194, 244, 227, 231, 248, 242, 244, 191, 208, 193, 216}), zzab.zzb, zzab.zza);
    private static final Logger zzd_2 = com.google.android.gms.auth.zzd.zza(decrypt_string.decrypt(new int[]{51560, 47, 7, 7, 15, 4, 13, 41, 29, 28, 0, 59, 13, 26, 30, 1, 11, 13, 43, 4, 1, 13, 6, 28}));
    private final Context zze_2;

    zzab(Context context) {
        super(context, zzc, Api.ApiOptions.NoOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
        this.zze_2 = context;
    }

    /**
     * Sets the task's result, or an ApiException when the status is not a success. If the task was
     * already completed, this only logs a warning.
     */
    static void zzf(Status status, Object result, TaskCompletionSource taskCompletionSource) {
        if (!TaskUtil.trySetResultOrApiException(status, result, taskCompletionSource)) {
            Logger logger = zzd_2;
            String decrypt = decrypt_string.decrypt(new int[]{58964, 0, 60, 49, 116, 32, 53, 39, 63, 116, 61, 39, 116, 53, 56, 38, 49, 53, 48, 45, 116, 55, 59, 57, 36, 56, 49, 32, 49, 122});
            Object[] objArr = new Object[0];
            logger.w(decrypt, objArr);
        }
    }

    @Override
    public final Task zzc(Account account, String str, Bundle bundle) {
        // The account must be non-null and the string non-empty. A failed check throws at once
        // instead of returning a failed task.
        Preconditions.checkNotNull(account, decrypt_string.decrypt(new int[]{5892, 69, 103, 103, 107, 113, 106, 112, 36, 106, 101, 105, 97, 36, 103, 101, 106, 106, 107, 112, 36, 102, 97, 36, 106, 113, 104, 104, 37}));
        Preconditions.checkNotEmpty(str, decrypt_string.decrypt(new int[]{28491, 24, 40, 36, 59, 46, 107, 40, 42, 37, 37, 36, 63, 107, 41, 46, 107, 37, 62, 39, 39, 106}));
        return doWrite(TaskApiCall.builder().setFeatures(com.google.android.gms.auth.zze.zzj).run(new zzs(this, account, str, bundle)).setMethodKey(1512).build());
    }

    @Override
    public final Task zze(String str) {
        // Only null is rejected here, so an empty string passes.
        Preconditions.checkNotNull(str, decrypt_string.decrypt(new int[]{52254, 93, 114, 119, 123, 112, 106, 62, 110, 127, 125, 117, 127, 121, 123, 62, 112, 127, 115, 123, 62, 125, 127, 112, 112, 113, 106, 62, 124, 123, 62, 112, 107, 114, 114, 63}));
        return doWrite(TaskApiCall.builder().setFeatures(com.google.android.gms.auth.zze.zzi).run(new zzq(this, str)).setMethodKey(1514).build());
    }

    @Override
    public final Task zzb(AccountChangeEventsRequest accountChangeEventsRequest) {
        Preconditions.checkNotNull(accountChangeEventsRequest, decrypt_string.decrypt(new int[]{13948, 14, 25, 13, 9, 25, 15, 8, 92, 31, 29, 18, 18, 19, 8, 92, 30, 25, 92, 18, 9, 16, 16, 82}));
        return doWrite(TaskApiCall.builder().setFeatures(com.google.android.gms.auth.zze.zzi).run(new zzu(this, accountChangeEventsRequest)).setMethodKey(1515).build());
    }

    @Override
    public final Task zzd(Account account) {
        Preconditions.checkNotNull(account, decrypt_string.decrypt(new int[]{7168, 97, 99, 99, 111, 117, 110, 116, 32, 99, 97, 110, 110, 111, 116, 32, 98, 101, 32, 110, 117, 108, 108, 46}));
        return doWrite(TaskApiCall.builder().setFeatures(com.google.android.gms.auth.zze.zzi).run(new zzr(this, account)).setMethodKey(1517).build());
    }

    @Override
    public final Task zza(zzbw accountTransferRequest) {
        // This path has no argument check, so the request goes to zzt exactly as given.
        return doWrite(TaskApiCall.builder().setFeatures(com.google.android.gms.auth.zze.zzj).run(new zzt(this, accountTransferRequest)).setMethodKey(1513).build());
    }
}
