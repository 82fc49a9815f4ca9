package com.google.android.gms.auth.api.phone;

import android.content.Context;

import com.google.android.gms.internal.auth_api_phone.zzab;
import com.google.android.gms.tasks.Task;

/** Starts listening for the verification SMS, through the SMS retriever service client. */
public class SmsRetrieverClient {
    private final zzab zza;

    SmsRetrieverClient(Context context) {
        this.zza = new zzab(context);
    }

    public Task<Void> startSmsRetriever() {
        return this.zza.zza();
    }

    public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
        return this.zza.zzb(senderPhoneNumber);
    }
}
